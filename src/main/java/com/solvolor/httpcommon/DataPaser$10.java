/*
 * Gson TypeToken subclass capturing List<PropertyLink> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.PropertyLink;

import java.util.List;

class DataPaser$10
  extends com.google.gson.reflect.TypeToken<List<PropertyLink>>
{
  DataPaser$10(ApiClient apiClient) {}
}
