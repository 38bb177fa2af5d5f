/*
 * Gson TypeToken subclass capturing ArrayList<AppDetail> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.AppDetail;

import java.util.ArrayList;

class DataPaser$1
  extends com.google.gson.reflect.TypeToken<ArrayList<AppDetail>>
{
  DataPaser$1(ApiClient apiClient) {}
}
