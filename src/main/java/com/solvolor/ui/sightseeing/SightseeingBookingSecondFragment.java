/*
 * Shows a read-only summary of a sightseeing Booking and drives payment for it. pay() routes on
 * payType: 0 asks the server for a UnionPay trade number through TradeNoTask and then calls
 * payWithUnionPay, while 1 builds, signs and hands an order string to AlipayPayer. Each AsyncTask
 * posts its JSON body with the username and password that createContentView reads from
 * preferences, so that method must run first. Results come back through onActivityResult or
 * mHandler. orderNum, lastOrderNum, tradeNo and progressDialog are shared across these steps.
 */
package com.solvolor.ui.sightseeing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.httpcommon.HttpHelper;
import com.solvolor.model.Booking;
import com.solvolor.model.PaymentConfig;
import com.solvolor.ui.R;
import com.solvolor.ui.alipay.AlipayConfig;
import com.solvolor.ui.alipay.AlipayEnv;
import com.solvolor.ui.alipay.AlipayPayer;
import com.solvolor.ui.alipay.DialogUtil;
import com.solvolor.ui.alipay.RsaUtil;
import com.solvolor.ui.application.AppConfig;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SightseeingBookingSecondFragment  extends BaseFragment implements View.OnClickListener {

	String username, password;
	public ProgressDialog progressDialog = null;
	
	public Booking booking;
	public SharedPreferences sharedData;
	
	private String orderNum;
	
	/**
	 * Copied from orderNum only when OrderNoTask parses an order number; handlePayResult sends
	 * this value after a "success" pay_result.
	 */
	private String lastOrderNum;
	private String tradeNo;
	/**
	 * In pay(), 0 selects the UnionPay path and 1 the Alipay path; any other value does nothing.
	 */
	int payType;
	PaymentConfig paymentConfig = new PaymentConfig();


	/**
	 * Handed to AlipayPayer.pay together with the code 1, and sent ErCodeTask's what-200 message
	 * carrying the raw server reply.
	 */
	private Handler mHandler = new PaymentResultHandler(this);
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View mainView = null;
		// No container means no view, and then booking, sharedData and the credentials stay unset.
		if (container == null) {
			return null;
		} else {
			mainView = inflater.inflate(R.layout.sightseeing_booking_second,
					container, false);
			Intent intent = getActivity().getIntent();
			// The Booking is read from the activity's intent, not from the fragment arguments the
			// host activity also sets.
			booking = (Booking) intent.getSerializableExtra("booking");	
			sharedData = getActivity().getSharedPreferences("my_data.properties", android.content.Context.MODE_PRIVATE);
			
			String moneyUnit = getString(R.string.money_unit);
			
			TextView name =(TextView)mainView.findViewById(R.id.booking_name);
			TextView proIds = (TextView)mainView.findViewById(R.id.booking_id);
			TextView startDate = (TextView)mainView.findViewById(R.id.booking_start_date);	
			TextView num1 = (TextView)mainView.findViewById(R.id.booking_num_1);
			TextView price1 = (TextView)mainView.findViewById(R.id.booking_price_1);
			TextView allPrice = (TextView)mainView.findViewById(R.id.booking_all_price);
			TextView contact = (TextView)mainView.findViewById(R.id.booking_contact);
			TextView telephone = (TextView)mainView.findViewById(R.id.booking_telephone);
			TextView memo = (TextView)mainView.findViewById(R.id.booking_memo);
			

			
			name.setText(booking.getName());
			proIds.setText(booking.getId());
			startDate.setText(booking.getStartDate());
			num1.setText(String.valueOf(booking.getPeopleNum()));
			price1.setText(moneyUnit + String.valueOf(booking.getPrice()));
			allPrice.setText(moneyUnit + String.valueOf(booking.getTotalPrice()));
			contact.setText(booking.getContact());
			telephone.setText(booking.getTelephone());
			memo.setText(booking.getRemark());
			
			// Null when absent; every request task sends these as basic-auth credentials.
			username = sharedData.getString("username", null);
			password = sharedData.getString("password", null);
			
			TextView submitTv = (TextView) getActivity()
					.findViewById(R.id.prompt_tv);
			
			submitTv.setOnClickListener(new BookingLoginCheckClickListener(this));
			
			setLoader(new BookingUserTaskCallback(this));
		}

		return mainView;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	@Override
	public void onClick(View v) {


	}

	
	final void showPayTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择支付方式")
               .setItems(AppConfig.PAY_CHANNEL_NAMES, new BookingOrderDialogListener(this))
               .show ();//显示对话框
	}

	/**
	 * Serializes the booking into the JSON request body for the base fragment's data load; numeric
	 * fields go in as strings.
	 */
	@Override
	public String before() {

		JSONObject holder = new JSONObject();
		try {

			holder.put("proids", booking.getId());
			holder.put("jdname", booking.getName());
			holder.put("godate", booking.getStartDate());
			holder.put("num", String.valueOf(booking.getPeopleNum()));
			holder.put("sprice", String.valueOf(booking.getPrice()));
			holder.put("allprice", String.valueOf(booking.getTotalPrice()));
			holder.put("linker", booking.getContact());
			holder.put("linktel", booking.getTelephone());


		} catch (JSONException je) {
			je.printStackTrace();
		}
		String params = holder.toString();
		return params;
	}
	
	/**
	 * Payload for the trade-number request: the current orderNum, the booking name as description
	 * and the total price as a string.
	 */
	public String buildOrderJson() {


		JSONObject holder = new JSONObject();
		try {
			holder.put("ordernum", orderNum);
			holder.put("orderdesc", booking.getName());
			holder.put("price", String.valueOf(booking.getTotalPrice()));

		} catch (JSONException je) {
			je.printStackTrace();
		}
		String params = holder.toString();

		return params;
	}
	
	/**
	 * Pulls the signed part out of a payment response and wraps it as JSON with paytype "1". For
	 * example, result={a=1&success="true"&sign="xyz"} gives resultString a=1&success="true" (the
	 * success marker is kept) and signString xyz. All three markers must be present, otherwise
	 * indexOf returns -1 and substring can throw.
	 */
	public String buildPayParamsJson(String creditDiscountedResp, String ordernum) {

		int start = creditDiscountedResp.indexOf("result={");
		int len = "result={".length();
		int end = creditDiscountedResp.indexOf("&success=\"true\"", start + len);
		String result = creditDiscountedResp.substring(start + len, end
				+ "&success=\"true\"".length());
		int start1 = creditDiscountedResp.indexOf("&sign=" + "\"");
		int len1 = ("&sign=" + "\"").length();
		int end1 = creditDiscountedResp.indexOf("\"}", start1 + len1);
		String sign = creditDiscountedResp.substring(start1 + len1, end1);
		JSONObject holder = new JSONObject();
		try {
			holder.put("resultString", result);
			holder.put("signString", sign);
			holder.put("ordernum", ordernum);
			holder.put("paytype", "1");

		} catch (JSONException je) {
			je.printStackTrace();
		}
		String params = holder.toString();

		return params;
	}
	
	/**
	 * Body for the post-payment request: the given pay type and order number.
	 */
	public String buildErCodeJson(String paytype, String ordernum) {

		JSONObject holder = new JSONObject();
		try {
			holder.put("paytype", paytype);
			holder.put("ordernum", ordernum);
			System.out.print("ordernum" + orderNum);
		} catch (JSONException je) {
			je.printStackTrace();
		}
		String params = holder.toString();

		return params;
	}
	
	/**
	 * Stores the order number first so buildOrderJson and buildAlipayOrderInfo see it.
	 */
	public void pay(String ordernum) {
		orderNum = ordernum;
		switch (payType) {
			case 0:
				// The progress dialog stays up until TradeNoTask.onResult dismisses it.
				progressDialog = DialogUtil.showProgress(getActivity(), null,
						"正在获取流水号,请稍后...", false, true);
				new TradeNoTask("https://t.tourism-portal.example/unionpay/get_tradeno")
						.execute(new String[]{buildOrderJson()});

				break;
			case 1:
				payWithAlipay(ordernum);
				break;
			default:
				break;
		}
	}
	
	public void payWithAlipay(String ordernum) {
		orderNum = ordernum;
		AlipayEnv env = new AlipayEnv(this.getActivity());
		if (env.isAvailable()) {
			// Both partner and seller ids must be non-empty; otherwise a dialog is shown and
			// nothing is sent. When AlipayEnv reports unavailable, the method returns without any
			// message.
			if (!hasPartnerConfig()) {
				DialogUtil.showDialog(this.getActivity(), "提示", "缺少partner或者seller，请在src/com/alipay/android/appDemo4" +
						"/PartnerConfig.java中增加。", R.drawable.infoicon);
				return;
			}
				
			try {
				// Order matters: the signature covers the order info alone, and only then are the
				// URL-encoded sign and the sign_type pair appended, ending the string with
				// &sign="..."&sign_type="RSA".
				String info = buildAlipayOrderInfo();
				String sign = sign(getSignType(), info);
				sign = URLEncoder.encode(sign);
				info += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
				System.out.print("info:" +info);
				AlipayPayer payer = new AlipayPayer();
				// A true return swaps any earlier progress dialog for a paying one; exceptions
				// while building, signing or paying show a remote-call-failed toast instead.
				if (payer.pay(info, mHandler, 1, this.getActivity())){
					dismissProgress();
					progressDialog = DialogUtil.showProgress(this.getActivity(), null,
							"正在支付", false, true);
				}
				
			} catch (Exception ex) {
				Toast.makeText(this.getActivity(), R.string.remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
    void dismissProgress() {
    	// Clears the field after dismissing so repeated calls do nothing; exceptions from dismiss
    	// are only logged.
    	try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	private boolean hasPartnerConfig() {
		String partner = AlipayConfig.PARTNER_ID;
		String seller = AlipayConfig.SELLER_ID;
		if ((partner != null && partner.length() > 0) &&
				(seller != null && seller.length() > 0)) {
			return true;
		} else {
			return false;
		}
	}
	
    String sign(String type, String content) {
    	return RsaUtil.sign(content, AlipayConfig.PRIVATE_KEY);
    }
    
    String getSignType() {
    	return "sign_type=\"RSA\"";
    }

    
    /**
     * create the order info.
     *
     */
    String buildAlipayOrderInfo() {
		// Everything from the last dot of the order number on is cut, so "A123.5" becomes "A123";
		// a number without a dot is kept whole.
		String ordernum = orderNum;
		int pos = ordernum.lastIndexOf(".");
		if (pos != -1) {
			ordernum = ordernum.substring(0, pos);
		}

        //描述信息  

        String orderSpec = FileUtil.normalizeText(booking.getName());
		// Contact and remark pass through FileUtil.stripQuoted and the name through normalizeText
		// before being placed inside quoted values; a null remark becomes an empty string.
		String body = "购买" + orderSpec + ",姓名: " + FileUtil.stripQuoted(booking.getContact()) + ",电话: " + booking.getTelephone() + ",总价格: " + booking.getTotalPrice() +
				",备注: " + ((booking.getRemark() != null) ? FileUtil.stripQuoted(booking.getRemark()) : "");

        //商品标题
        String subject = orderSpec;

        //商品描述
        String detail = body;

        //商品价格
        String price = String.valueOf(booking.getTotalPrice());
        
        String callBackUrl = "http://t.tourism-portal.example/alipay/notify" + "?username=" + username;
        // Builds key="value" pairs joined by &, in the order partner, seller, out_trade_no,
        // subject, body, total_fee, notify_url; the notify URL carries the username as a query
        // parameter.
        String orderInfo = "partner=" + "\"" +AlipayConfig.PARTNER_ID + "\"";
        orderInfo += "&";
        orderInfo += "seller=" + "\"" + AlipayConfig.SELLER_ID + "\"";

        orderInfo += "&";
        orderInfo += "out_trade_no=" + "\"" + ordernum + "\"";

        orderInfo += "&";
        orderInfo += "subject=" + "\"" + subject + "\"";
        orderInfo += "&";
        orderInfo += "body=" + "\"" + detail + "\"";

        orderInfo += "&";
        orderInfo += "total_fee=" + "\"" + price + "\"";
        
        orderInfo += "&";
        orderInfo += "notify_url=" + "\"" + callBackUrl + "\"";

        return orderInfo;
    }

    
    public void payWithUnionPay(String tradeNo) {
    	// A null or empty trade number means the request or its parse failed, and only an error
    	// dialog is shown.
    	if (tradeNo != null && tradeNo.length() != 0) {
			dismissProgress();
			progressDialog = DialogUtil.showProgress(getActivity(), null, "正在支付",
					false, true);
			// Starts the UnionPay plug-in with the trade number and mode "00"; return codes 2 and
			// -1 lead to the install prompt below, and the progress dialog is dismissed in every
			// case afterwards.
			int retCode = UPPayAssistEx.startPay(getActivity(), null, null,
					tradeNo, "00");

			if (retCode == 2 || retCode == -1) {
				dismissProgress();
				// 如用户未安装银联支付控件则提示
				AlertDialog.Builder unionPayDialog = new AlertDialog.Builder(getActivity());
				unionPayDialog.setTitle("提示");
				unionPayDialog.setMessage("完成购买需要安装银联支付控件，是否安装？");
				unionPayDialog.setNegativeButton("确定", new UnionPayDialogListener(this));
				unionPayDialog.setPositiveButton("取消", new BookingSecondCancelListener(this));
				unionPayDialog.create().show();
			}
			dismissProgress();
		} else {
			// 返回空时表明获取tn的时候网络连接失败请重试
			AlertDialog.Builder payDialog = new AlertDialog.Builder(getActivity());
			payDialog.setTitle("错误提示");
			payDialog.setMessage("网络连接失败,请重试!");
			payDialog.setNegativeButton("确定", new BookingSecondDismissListener(this));
			payDialog.create().show();
		}
    }
    
    
    int getPayStatus(Activity activity, String result, int requestCode) {
		return 0;
    }
    
    /**
     * Only "success" triggers ErCodeTask with pay type "2" and lastOrderNum. "fail" and "cancel"
     * get their own messages, and any other status shows the result dialog with an empty message.
     * Null data does nothing beyond dismissing progress.
     */
    private void handlePayResult(int requestCode, int resultCode, Intent data) {
		dismissProgress();
		// status为支付结果，请以此为依据判断支付状态
		String msg = "";
		if (null != data) {
			String status = data.getExtras().getString("pay_result");
			if (status.equalsIgnoreCase("success")) {
				new ErCodeTask("https://t.tourism-portal.example/ercode").execute(new String[]{buildErCodeJson("2", lastOrderNum)});
			} else {
				if (status.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
				} else if (status.equalsIgnoreCase("cancel")) {
					msg = "用户取消了支付";
				}
				AlertDialog.Builder payDialog = new AlertDialog.Builder(
						getActivity());
				payDialog.setTitle("支付结果通知");
				payDialog.setMessage(msg);
				payDialog.setInverseBackgroundForced(true);
				payDialog.setNegativeButton("确定", new BookingSecondCloseListener(this));
				payDialog.create().show();

			}
		}
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handlePayResult(requestCode, resultCode, data);
	}
    
    
    /**
     * Posts a JSON body to its url; on a reply with an ordernum field it stores that value in both
     * orderNum and lastOrderNum before calling pay(). A null reply or unparseable JSON only shows
     * a toast, and a missing ordernum key yields an empty string that still goes to pay().
     */
    final class OrderNoTask extends AsyncTask {

		private String url = "";

		public OrderNoTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return doRequest((String[]) params);
		}

		// 请求数据
		protected String doRequest(String... params) {
			String isPay = null;
			// params must hold at least one String, the request body; HttpHelper failures are
			// caught and turned into a null result.
			try {
				isPay = HttpHelper.postWithBasicAuth(url, params[0], username,
						password);
			} catch (Exception e) {
				e.printStackTrace();
				isPay = null;
			}

			return isPay;
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((String) result);
		}

		// 返回数据
		protected void onResult(String ordernums) {
			super.onPostExecute(ordernums);
			dismissProgress();
			if (ordernums != null) {
				try {
					JSONObject holder = new JSONObject(ordernums);
					orderNum = holder.optString("ordernum");				
					lastOrderNum = orderNum;
				} catch (JSONException je) {
					je.printStackTrace();
					Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				pay(orderNum);
			} else {
				Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same request shape as OrderNoTask; the reply's trade field becomes tradeNo and goes to
	 * payWithUnionPay. A missing field gives an empty string, and a null reply or JSON error
	 * passes null, both ending in the network error dialog.
	 */
	private final class TradeNoTask extends AsyncTask {

		private String url = "";

		public TradeNoTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return doRequest((String[]) params);
		}

		// 请求数据
		protected String doRequest(String... params) {
			String isPay = null;
			try {
				isPay = HttpHelper.postWithBasicAuth(url, params[0], username,
						password);
			} catch (Exception e) {
				e.printStackTrace();
				isPay = null;
			}

			return isPay;
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((String) result);
		}

		// 返回数据
		protected void onResult(String tradenos) {
			super.onPostExecute(tradenos);
			dismissProgress();
			if (tradenos != null) {
				try {
					JSONObject holder = new JSONObject(tradenos);
					tradeNo = holder.optString("trade");					

				} catch (JSONException je) {
					je.printStackTrace();
					tradeNo = null;
				}
				payWithUnionPay(tradeNo);
			} else {
				payWithUnionPay(null);
			}
		}
	}
	
	/**
	 * Posts the post-payment body; any reply that parses as JSON is forwarded unchanged to
	 * mHandler as message what 200, while a null reply or a parse error ends with only the
	 * progress dialog dismissed.
	 */
	private final class ErCodeTask extends AsyncTask {

		private String url = "";

		public ErCodeTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return doRequest((String[]) params);
		}

		// 请求数据
		protected String doRequest(String... params) {
			String isPay = null;
			try {
				isPay = HttpHelper.postWithBasicAuth(url, params[0], username,
						password);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return isPay;
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((String) result);
		}

		// 返回数据
		protected void onResult(String Code) {
			super.onPostExecute(Code);
			dismissProgress();
			if (Code != null) {
				try {
					JSONObject holder = new JSONObject(Code);
					holder.optString("code");
					Message msg = new Message();
					msg.what = 200;
					msg.obj = Code.toString();
					mHandler.sendMessage(msg);

				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
		}
	}
}
