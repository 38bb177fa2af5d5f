/*
 * Gson TypeToken subclass giving Gson the plain String type to deserialize into.
 */
package com.solvolor.httpcommon;

class DataPaser$48
  extends com.google.gson.reflect.TypeToken<String>
{
  DataPaser$48(ApiClient apiClient) {}
}
