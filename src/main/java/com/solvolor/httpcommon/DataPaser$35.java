/*
 * Gson TypeToken subclass giving Gson the Festival type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Festival;

class DataPaser$35
  extends com.google.gson.reflect.TypeToken<Festival>
{
  DataPaser$35(ApiClient apiClient) {}
}
