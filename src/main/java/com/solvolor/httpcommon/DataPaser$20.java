/*
 * Gson TypeToken subclass capturing ArrayList<TravelGuide> so its generic element type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.TravelGuide;

import java.util.ArrayList;

class DataPaser$20
  extends com.google.gson.reflect.TypeToken<ArrayList<TravelGuide>>
{
  DataPaser$20(ApiClient apiClient) {}
}
