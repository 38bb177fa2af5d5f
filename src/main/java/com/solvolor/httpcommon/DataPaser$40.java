/*
 * Gson TypeToken subclass giving Gson the Product type to deserialize into.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Product;

class DataPaser$40
  extends com.google.gson.reflect.TypeToken<Product>
{
  DataPaser$40(ApiClient apiClient) {}
}
