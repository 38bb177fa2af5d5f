/*
 * Gson TypeToken subclass capturing ArrayList<NameHolder> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.NameHolder;

import java.util.ArrayList;

class DataPaser$2
  extends com.google.gson.reflect.TypeToken<ArrayList<NameHolder>>
{
  DataPaser$2(ApiClient apiClient) {}
}
