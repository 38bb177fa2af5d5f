/*
 * Gson TypeToken subclass giving Gson the Line type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Line;

class DataPaser$39
  extends com.google.gson.reflect.TypeToken<Line>
{
  DataPaser$39(ApiClient apiClient) {}
}
