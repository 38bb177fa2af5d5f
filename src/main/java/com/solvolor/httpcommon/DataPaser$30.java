/*
 * Gson TypeToken subclass capturing ArrayList<HotelData> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.HotelData;

import java.util.ArrayList;

class DataPaser$30
  extends com.google.gson.reflect.TypeToken<ArrayList<HotelData>>
{
  DataPaser$30(ApiClient apiClient) {}
}
