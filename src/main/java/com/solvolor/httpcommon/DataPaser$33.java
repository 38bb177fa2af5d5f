/*
 * Gson TypeToken subclass giving Gson the HotelData type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.HotelData;

class DataPaser$33
  extends com.google.gson.reflect.TypeToken<HotelData>
{
  DataPaser$33(ApiClient apiClient) {}
}
