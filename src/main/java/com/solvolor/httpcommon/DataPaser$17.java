/*
 * Gson TypeToken subclass giving Gson the AppVersion type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.AppVersion;

class DataPaser$17
  extends com.google.gson.reflect.TypeToken<AppVersion>
{
  DataPaser$17(ApiClient apiClient) {}
}
