/*
 * Gson TypeToken subclass giving Gson the UserSettings type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.UserSettings;

class DataPaser$49
  extends com.google.gson.reflect.TypeToken<UserSettings>
{
  DataPaser$49(ApiClient apiClient) {}
}
