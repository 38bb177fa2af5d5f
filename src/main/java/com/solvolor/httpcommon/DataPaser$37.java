/*
 * Gson TypeToken subclass giving Gson the Shopping type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Shopping;

class DataPaser$37
  extends com.google.gson.reflect.TypeToken<Shopping>
{
  DataPaser$37(ApiClient apiClient) {}
}
