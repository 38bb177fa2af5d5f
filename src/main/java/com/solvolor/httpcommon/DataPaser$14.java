/*
 * Gson TypeToken subclass giving Gson the CorpInfo type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.CorpInfo;

class DataPaser$14
  extends com.google.gson.reflect.TypeToken<CorpInfo>
{
  DataPaser$14(ApiClient apiClient) {}
}
