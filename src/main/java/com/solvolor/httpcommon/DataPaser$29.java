/*
 * Gson TypeToken subclass capturing ArrayList<HotelService> so its generic element type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.HotelService;

import java.util.ArrayList;

class DataPaser$29
  extends com.google.gson.reflect.TypeToken<ArrayList<HotelService>>
{
  DataPaser$29(ApiClient apiClient) {}
}
