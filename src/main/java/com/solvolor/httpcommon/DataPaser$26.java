/*
 * Gson TypeToken subclass capturing ArrayList<ProductType> so its generic element type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.ProductType;

import java.util.ArrayList;

class DataPaser$26
  extends com.google.gson.reflect.TypeToken<ArrayList<ProductType>>
{
  DataPaser$26(ApiClient apiClient) {}
}
