/*
 * Gson TypeToken subclass giving Gson the Sightseeing type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Sightseeing;

class DataPaser$28
  extends com.google.gson.reflect.TypeToken<Sightseeing>
{
  DataPaser$28(ApiClient apiClient) {}
}
