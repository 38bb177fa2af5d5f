/*
 * Gson TypeToken subclass capturing ArrayList<Introduction> so its generic element type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Introduction;

import java.util.ArrayList;

class DataPaser$5
  extends com.google.gson.reflect.TypeToken<ArrayList<Introduction>>
{
  DataPaser$5(ApiClient apiClient) {}
}
