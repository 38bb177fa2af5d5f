/*
 * Gson TypeToken subclass capturing ArrayList<Shopping> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Shopping;

import java.util.ArrayList;

class DataPaser$21
  extends com.google.gson.reflect.TypeToken<ArrayList<Shopping>>
{
  DataPaser$21(ApiClient apiClient) {}
}
