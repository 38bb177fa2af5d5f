/*
 * Gson TypeToken subclass capturing ArrayList<Line> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Line;

import java.util.ArrayList;

class DataPaser$44
  extends com.google.gson.reflect.TypeToken<ArrayList<Line>>
{
  DataPaser$44(ApiClient apiClient) {}
}
