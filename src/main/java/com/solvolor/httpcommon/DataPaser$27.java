/*
 * Gson TypeToken subclass capturing ArrayList<LeisureType> so its generic element type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.LeisureType;

import java.util.ArrayList;

class DataPaser$27
  extends com.google.gson.reflect.TypeToken<ArrayList<LeisureType>>
{
  DataPaser$27(ApiClient apiClient) {}
}
