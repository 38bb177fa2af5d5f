/*
 * Gson TypeToken subclass giving Gson the Notice type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Notice;

class DataPaser$38
  extends com.google.gson.reflect.TypeToken<Notice>
{
  DataPaser$38(ApiClient apiClient) {}
}
