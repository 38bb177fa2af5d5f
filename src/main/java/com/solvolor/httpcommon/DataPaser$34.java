/*
 * Gson TypeToken subclass giving Gson the Leisure type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Leisure;

class DataPaser$34
  extends com.google.gson.reflect.TypeToken<Leisure>
{
  DataPaser$34(ApiClient apiClient) {}
}
