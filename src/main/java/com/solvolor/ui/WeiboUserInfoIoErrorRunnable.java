package com.solvolor.ui;

import android.widget.Toast;

import com.solvolor.business.weibo.MyRequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoIoErrorRunnable
implements Runnable
{
  private final MysiteFragment$4$3 userInfoListener;
  private final IOException ioException;

  WeiboUserInfoIoErrorRunnable(MysiteFragment$4$3 userInfoListener, IOException ioException)
  {
    this.userInfoListener = userInfoListener;
    this.ioException = ioException;
  }

  @Override
  public void run()
  {
    try
    {
      userInfoListener.this$1.this$0.weiboBound = false;
      String str1 = userInfoListener.this$1.this$0.getActivity().getString(R.string.weibosdk_get_user_failed);
      JSONObject localJSONObject = new JSONObject(ioException.getMessage());
      String str2 = localJSONObject.optString("error_code");
      String str3 = MyRequestListener.ERROR_CODE_MAP.get(str2);
      if (str3 == null)
        str3 = "";
      Toast.makeText(userInfoListener.this$1.this$0.getActivity(), str1 + str3, Toast.LENGTH_LONG).show();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
