/*
 * Gson TypeToken subclass giving Gson the IntroductionDetailKeys type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.IntroductionDetailKeys;

class DataPaser$16
  extends com.google.gson.reflect.TypeToken<IntroductionDetailKeys>
{
  DataPaser$16(ApiClient apiClient) {}
}
