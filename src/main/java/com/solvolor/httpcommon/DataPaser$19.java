/*
 * Gson TypeToken subclass capturing ArrayList<Sightseeing> so its generic element type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Sightseeing;

import java.util.ArrayList;

class DataPaser$19
  extends com.google.gson.reflect.TypeToken<ArrayList<Sightseeing>>
{
  DataPaser$19(ApiClient apiClient) {}
}
