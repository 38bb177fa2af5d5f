/*
 * Runnable that reports an IOException raised while fetching Weibo user info. It clears weiboBound
 * and parses the exception message as JSON. It then toasts the get-user failure string plus the
 * ERROR_CODE_MAP text for its error_code, or only the bare string when parsing fails.
 */
package com.solvolor.ui;

import android.widget.Toast;

import com.solvolor.business.weibo.MyRequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoIoErrorRunnable
implements Runnable
{
  private final MysiteFragment fragment;
  private final IOException ioException;

  WeiboUserInfoIoErrorRunnable(MysiteFragment fragment, IOException ioException)
  {
    this.fragment = fragment;
    this.ioException = ioException;
  }

  @Override
  public void run()
  {
    try
    {
      fragment.weiboBound = false;
      String str1 = fragment.getActivity().getString(R.string.weibosdk_get_user_failed);
      // String.valueOf turns a null message into the text "null". That text is not a JSON object,
      // so the catch shows the bare failure string instead of the constructor receiving null.
      JSONObject localJSONObject = new JSONObject(String.valueOf(ioException.getMessage()));
      String str2 = localJSONObject.optString("error_code");
      String str3 = MyRequestListener.ERROR_CODE_MAP.get(str2);
      if (str3 == null)
        str3 = "";
      Toast.makeText(fragment.getActivity(), str1 + str3, Toast.LENGTH_LONG).show();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.weibosdk_get_user_failed), Toast.LENGTH_LONG).show();
    }
  }
}
