/*
 * Gson TypeToken subclass giving Gson the GonglueDetail type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.GonglueDetail;

class DataPaser$41
  extends com.google.gson.reflect.TypeToken<GonglueDetail>
{
  DataPaser$41(ApiClient apiClient) {}
}
