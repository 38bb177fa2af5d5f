/*
 * Gson TypeToken subclass capturing ArrayList<Hotspot> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Hotspot;

import java.util.ArrayList;

class DataPaser$32
  extends com.google.gson.reflect.TypeToken<ArrayList<Hotspot>>
{
  DataPaser$32(ApiClient apiClient) {}
}
