/*
 * Gson TypeToken subclass capturing ArrayList<Product> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Product;

import java.util.ArrayList;

class DataPaser$47
  extends com.google.gson.reflect.TypeToken<ArrayList<Product>>
{
  DataPaser$47(ApiClient apiClient) {}
}
