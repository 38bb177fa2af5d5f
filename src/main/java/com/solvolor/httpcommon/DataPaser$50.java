/*
 * Gson TypeToken subclass giving Gson the FeedbackResult type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.FeedbackResult;

class DataPaser$50
  extends com.google.gson.reflect.TypeToken<FeedbackResult>
{
  DataPaser$50(ApiClient apiClient) {}
}
