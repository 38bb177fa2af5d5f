/*
 * Gson TypeToken subclass capturing ArrayList<Subject> so its generic type survives.
 */
package com.solvolor.httpcommon;

import com.solvolor.model.Subject;

import java.util.ArrayList;

class DataPaser$4
  extends com.google.gson.reflect.TypeToken<ArrayList<Subject>>
{
  DataPaser$4(ApiClient apiClient) {}
}
