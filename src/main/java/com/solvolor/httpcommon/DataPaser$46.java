/*
 * Gson TypeToken subclass capturing ArrayList<Festival> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Festival;

import java.util.ArrayList;

class DataPaser$46
  extends com.google.gson.reflect.TypeToken<ArrayList<Festival>>
{
  DataPaser$46(ApiClient apiClient) {}
}
