/*
 * Gson TypeToken subclass capturing List<CorpInfo> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.CorpInfo;

import java.util.List;

class DataPaser$6
  extends com.google.gson.reflect.TypeToken<List<CorpInfo>>
{
  DataPaser$6(ApiClient apiClient) {}
}
