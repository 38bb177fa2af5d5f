/*
 * Gson TypeToken subclass giving Gson the Restaurant type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Restaurant;

class DataPaser$36
  extends com.google.gson.reflect.TypeToken<Restaurant>
{
  DataPaser$36(ApiClient apiClient) {}
}
