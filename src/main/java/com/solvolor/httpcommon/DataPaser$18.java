package com.solvolor.httpcommon;

import com.solvolor.model.PaymentConfig;

/**
 * Captures PaymentConfig as a Gson type token for parsing one object.
 */
class DataPaser$18
  extends com.google.gson.reflect.TypeToken<PaymentConfig>
{
  DataPaser$18(ApiClient apiClient) {}
}
