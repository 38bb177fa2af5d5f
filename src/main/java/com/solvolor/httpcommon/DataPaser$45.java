/*
 * Gson TypeToken subclass capturing List<UserTicket> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.UserTicket;

import java.util.List;

class DataPaser$45
  extends com.google.gson.reflect.TypeToken<List<UserTicket>>
{
  DataPaser$45(ApiClient apiClient) {}
}
