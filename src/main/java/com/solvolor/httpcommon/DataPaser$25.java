/*
 * Gson TypeToken subclass capturing ArrayList<RestaurantFilter> so its generic element type
 * survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.RestaurantFilter;

import java.util.ArrayList;

class DataPaser$25
  extends com.google.gson.reflect.TypeToken<ArrayList<RestaurantFilter>>
{
  DataPaser$25(ApiClient apiClient) {}
}
