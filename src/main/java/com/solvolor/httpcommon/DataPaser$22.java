/*
 * Gson TypeToken subclass capturing ArrayList<Leisure> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Leisure;

import java.util.ArrayList;

class DataPaser$22
  extends com.google.gson.reflect.TypeToken<ArrayList<Leisure>>
{
  DataPaser$22(ApiClient apiClient) {}
}
