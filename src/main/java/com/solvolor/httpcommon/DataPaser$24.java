/*
 * Gson TypeToken subclass capturing ArrayList<Item> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Item;

import java.util.ArrayList;

class DataPaser$24
  extends com.google.gson.reflect.TypeToken<ArrayList<Item>>
{
  DataPaser$24(ApiClient apiClient) {}
}
