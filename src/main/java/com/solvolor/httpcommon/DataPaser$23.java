/*
 * Gson TypeToken subclass capturing ArrayList<SightseeingType> so its generic element type
 * survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.SightseeingType;

import java.util.ArrayList;

class DataPaser$23
  extends com.google.gson.reflect.TypeToken<ArrayList<SightseeingType>>
{
  DataPaser$23(ApiClient apiClient) {}
}
