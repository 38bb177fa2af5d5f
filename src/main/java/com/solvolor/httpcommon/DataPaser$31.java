/*
 * Gson TypeToken subclass capturing ArrayList<Restaurant> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Restaurant;

import java.util.ArrayList;

class DataPaser$31
  extends com.google.gson.reflect.TypeToken<ArrayList<Restaurant>>
{
  DataPaser$31(ApiClient apiClient) {}
}
