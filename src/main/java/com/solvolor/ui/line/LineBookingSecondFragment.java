/*
 * Shows a tour-line booking taken from the host activity's intent and takes it through payment.
 * OrderNumTask, on a non-empty "ordernum", calls startPayment, which picks a channel from payType.
 * For payType 1 it builds and signs an order string and hands it to AlipayPayer with mHandler. For
 * payType 0 it fetches a trade number with TradeNoTask and passes it to the UnionPay plugin. That
 * plugin reports back through onActivityResult; on "success", StateQueryTask posts the paytype
 * JSON and forwards the returned state to mHandler as message 200. All tasks share orderNum, the
 * stored credentials and the one progressDialog slot that dismissProgress clears.
 */
package com.solvolor.ui.line;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.solvolor.model.Booking;
import com.solvolor.model.PaymentConfig;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;
import com.solvolor.httpcommon.HttpHelper;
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

public class LineBookingSecondFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * One slot for whichever progress dialog is showing; each path replaces it only after clearing
	 * it through dismissProgress.
	 */
	public ProgressDialog progressDialog = null;
	PaymentConfig orderForm = new PaymentConfig();

	/**
	 * Receives the Alipay result, posted with what 1 from startAlipayPayment, and the state query
	 * result with what 200.
	 */
	private Handler mHandler = new PayResultHandler(this);

	public SharedPreferences sharedData;
	public Booking booking;
	/**
	 * Written by OrderNumTask and by both start methods; read by buildOrderJson, buildPayTypeJson
	 * and buildOrderInfo, so it must be set before any of them runs.
	 */
	String orderNum;
	private String tradeNo;
	/**
	 * Read from preferences in createContentView and sent as basic-auth credentials by every task;
	 * null when nothing is stored.
	 */
	String username;
	String password;

	private ProgressDialog loadingDialog;

	/**
	 * 1 selects the Alipay path, 0 the UnionPay path; startPayment ignores any other value.
	 */
	int payType;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.line_booking_second, container, false);
		// The activity must carry a serializable "booking" extra; every line below dereferences
		// it.
		booking = (Booking) getActivity().getIntent().getSerializableExtra("booking");
		sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		String unit = getString(R.string.money_unit);
		String peopleUnit = getString(R.string.booking_people_unit);

		TextView bookingName = (TextView) view.findViewById(R.id.booking_name);
		TextView bookingId = (TextView) view.findViewById(R.id.booking_id);
		TextView bookingStartDate = (TextView) view.findViewById(R.id.booking_start_date);
		TextView bookingNumAdult = (TextView) view.findViewById(R.id.booking_num_1);
		TextView bookingNumChild = (TextView) view.findViewById(R.id.booking_num_2);
		TextView bookingPriceAdult = (TextView) view.findViewById(R.id.booking_price_1);
		TextView bookingPriceChild = (TextView) view.findViewById(R.id.booking_price_2);
		TextView bookingAllPriceAdult = (TextView) view.findViewById(R.id.booking_all_price_1);
		TextView bookingAllPriceChild = (TextView) view.findViewById(R.id.booking_all_price_2);
		TextView bookingAllPrice = (TextView) view.findViewById(R.id.booking_all_price);
		TextView bookingContact = (TextView) view.findViewById(R.id.booking_contact);
		TextView bookingTelephone = (TextView) view.findViewById(R.id.booking_telephone);
		TextView bookingMemo = (TextView) view.findViewById(R.id.booking_memo);
		bookingName.setText(booking.getName());
		bookingId.setText(booking.getId());
		bookingStartDate.setText(booking.getStartDate());
		bookingNumAdult.setText(booking.getAdultCount() + peopleUnit);
		bookingNumChild.setText(booking.getChildCount() + peopleUnit);
		bookingPriceAdult.setText(unit + booking.getAdultPrice());
		bookingPriceChild.setText(unit + booking.getChildPrice());
		// Subtotals are count times unit price, e.g. 2 adults at 300 shows the unit followed by
		// 600; the grand total comes from getTotalPrice, not from adding these.
		bookingAllPriceAdult.setText(unit + booking.getAdultCount() * booking.getAdultPrice());
		bookingAllPriceChild.setText(unit + booking.getChildCount() * booking.getChildPrice());
		bookingAllPrice.setText(unit + booking.getTotalPrice());
		bookingContact.setText(booking.getContact());
		bookingTelephone.setText(booking.getTelephone());
		bookingMemo.setText(booking.getRemark());
		username = sharedData.getString("username", null);
		password = sharedData.getString("password", null);
		// prompt_tv is looked up in the activity's layout, not in this fragment's view, so the
		// host layout must contain it.
		TextView userInfoTv = (TextView) getActivity().findViewById(R.id.prompt_tv);
		userInfoTv.setOnClickListener(new LoginCheckClickListener(this));
		setLoader(new UserInfoTaskCallback(this));
		return view;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	@Override
	public void onClick(View v) {

	}

	private final class TradeNoTask extends AsyncTask {
		private String url = "";

		public TradeNoTask(String url) {
			this.url = url;
		}

		/**
		 * Any exception becomes a null result, which handleResponse reports with the
		 * remote_call_failed toast.
		 */
		protected String postRequest(String... params) {
			String result;
			try {
				result = HttpHelper.postWithBasicAuth(url, params[0], username, password);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void handleResponse(String result) {
			super.onPostExecute(result);
			dismissProgress();
			if (result != null) {
				try {
					JSONObject res = new JSONObject(result);
					// optString gives "" for a missing key, so a reply without "trade" ends with
					// no toast and no payment.
					tradeNo = res.optString("trade");
				} catch (JSONException e) {
					e.printStackTrace();
					tradeNo = null;
				}
				// Only a non-empty trade number moves on to the UnionPay plugin.
				if (tradeNo != null && !tradeNo.equals("")) {
					ToastUtils.showShortToast(getActivity(), "\u9884\u5b9a\u6210\u529f,\u7a0d\u540e\u4f1a\u6709\u5de5\u4f5c\u4eba\u5458\u4e0e\u60a8\u8054\u7cfb");
					startUnionPay(tradeNo);
				}
			} else {
				Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return postRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}
	}

	/**
	 * Works like TradeNoTask but reads "ordernum" and continues into startPayment, which selects
	 * the channel.
	 */
	final class OrderNumTask extends AsyncTask {
		private String url = "";

		public OrderNumTask(String url) {
			this.url = url;
		}

		protected String postRequest(String... params) {

			String result;
			try {
				result = HttpHelper.postWithBasicAuth(url, params[0], username, password);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void handleResponse(String result) {
			super.onPostExecute(result);
			dismissProgress();
			if (result != null) {
				try {
					JSONObject res = new JSONObject(result);
					orderNum = res.optString("ordernum");
				} catch (JSONException e) {
					e.printStackTrace();
					orderNum = null;
				}
				// An empty or missing order number stops here silently, as the trade number does.
				if (orderNum != null && !orderNum.equals("")) {
					ToastUtils.showShortToast(getActivity(), "\u9884\u5b9a\u6210\u529f,\u7a0d\u540e\u4f1a\u6709\u5de5\u4f5c\u4eba\u5458\u4e0e\u60a8\u8054\u7cfb");
					startPayment(orderNum);
				}
			} else {
				Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return postRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}
	}

	/**
	 * Lets the user pick a payment channel.
	 */
	final void showPaymentChooser() {
		// Item clicks go to OrderConfirmDialogListener, and item indexes follow the order of
		// AppConfig.PAY_CHANNEL_NAMES.
		AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
		dlg.setTitle("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
		dlg.setItems(AppConfig.PAY_CHANNEL_NAMES, new OrderConfirmDialogListener(this)).show();
	}

	/**
	 * Builds the booking request JSON.
	 */
	@Override
	public String before() {
		// Counts and prices go out as their String.valueOf text, so 2 adults becomes "2", and the
		// total uses getTotalPrice.
		JSONObject json = new JSONObject();
		try {
			json.put("id", booking.getId());
			json.put("linename", booking.getName());
			json.put("godate", booking.getStartDate());
			json.put("mnum", String.valueOf(booking.getAdultCount()));
			json.put("mprice", String.valueOf(booking.getAdultPrice()));
			json.put("cnum", String.valueOf(booking.getChildCount()));
			json.put("cprice", String.valueOf(booking.getChildPrice()));
			json.put("allprice", String.valueOf((booking.getTotalPrice())));
			json.put("linker", booking.getContact());
			json.put("linktel", booking.getTelephone());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Builds the JSON used to request a trade number.
	 */
	public String buildOrderJson() {
		// Reads the orderNum field, which startPayment stores before it starts TradeNoTask.
		JSONObject json = new JSONObject();
		try {
			json.put("ordernum", orderNum);
			json.put("orderdesc", booking.getName());
			json.put("price", String.valueOf(booking.getTotalPrice()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public String buildPayTypeJson(String type) {
		// The "type" entry is fixed at "1"; the UnionPay success path passes "2" as paytype.
		JSONObject json = new JSONObject();
		try {
			json.put("paytype", type);
			json.put("ordernum", orderNum);
			json.put("type", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Starts payment for the given order with the selected channel.
	 */
	public void startPayment(String orderNum) {
		// Stored before branching so the JSON and order-string builders used on either path see
		// this number.
		this.orderNum = orderNum;
		switch (payType) {
		case 1:
			startAlipayPayment(orderNum);
			break;
		case 0:
			// This dialog stays up until TradeNoTask.handleResponse calls dismissProgress.
			progressDialog = DialogUtil.showProgress(getActivity(), null, "\u6b63\u5728\u83b7\u53d6\u6d41\u6c34\u53f7,\u8bf7\u7a0d\u540e...", false, true);
			new TradeNoTask("https://t.tourapp.example/unionpay/get_tradeno").execute(new String[] { buildOrderJson() });
			break;
		default:
			break;
		}

	}

	public void startAlipayPayment(String orderNum) {
		this.orderNum = orderNum;
		AlipayEnv env = new AlipayEnv(getActivity());
		// When AlipayEnv reports unavailable, nothing happens and no message is shown.
		if (env.isAvailable()) {
			if (!hasPartnerAndSeller()) {
				DialogUtil.showDialog(getActivity(), "\u63d0\u793a",
						"\u7f3a\u5c11partner\u6216\u8005seller\uff0c\u8bf7\u5728src/com/alipay/android/appDemo4/PartnerConfig.java\u4e2d\u589e\u52a0\u3002", R.drawable.infoicon);
			} else {
				try {
					String orderInfo = buildOrderInfo();
					// The signature covers orderInfo exactly as built and is URL-encoded. The sent
					// text is orderInfo, then &sign="<encoded>", then &sign_type="RSA".
					String sign = URLEncoder.encode(signContent(getSignType(), orderInfo));
					String info = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
					AlipayPayer payer = new AlipayPayer();
					// The handler gets the result with what 1; the "paying" dialog replaces the
					// current one only when pay returns true.
					boolean payResult = payer.pay(info, mHandler, 1, getActivity());
					if (payResult) {
						dismissProgress();
						progressDialog = DialogUtil.showProgress(getActivity(), null, "\u6b63\u5728\u652f\u4ed8", false, true);
					}
				} catch (Exception e) {
					// Any exception while building, signing or starting payment ends in the same
					// failure toast.
					Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	void dismissProgress() {
		// Exceptions from dismiss are caught and logged, and the slot is nulled only after a
		// dismiss that did not throw.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Checks that both partner and seller are configured
	private boolean hasPartnerAndSeller() {
		String partner = AlipayConfig.PARTNER_ID;
		String seller = AlipayConfig.SELLER_ID;
		// A null or empty partner or seller id counts as missing.
		if (partner == null || partner.length() <= 0 || seller == null || seller.length() <= 0) {
			return false;
		}
		return true;
	}

	// Signs the content with the configured private key
	String signContent(String signType, String content) {
		return RsaUtil.sign(content, AlipayConfig.PRIVATE_KEY);
	}

	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	// Builds the Alipay order string: quoted key/value pairs joined with '&'
	String buildOrderInfo() {
		// Drops everything from the last '.' on, e.g. "A1024.3" becomes "A1024"; a number without
		// a dot is kept whole.
		String orderNo = orderNum;
		final int position = orderNo.lastIndexOf(".");
		if (position != -1) {
			orderNo = orderNo.substring(0, position);
		}
		// The sanitized name is used both as the subject and inside the body.
		String productName = FileUtil.sanitize(booking.getName());
		String orderInfo = "partner=" + "\"" + AlipayConfig.PARTNER_ID + "\"";
		orderInfo += "&";
		orderInfo += "seller=" + "\"" + AlipayConfig.SELLER_ID + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + orderNo + "\"";
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + productName + "\"";
		orderInfo += "&";
		// Contact and remark pass through FileUtil.stripQuoted before being put between the
		// quotes; a null remark becomes "".
		orderInfo += "body=" + "\"" + "\u8d2d\u4e70" + productName + ",\u59d3\u540d: " + FileUtil.stripQuoted(booking.getContact()) + ",\u7535\u8bdd: " + booking.getTelephone()
				+ ",\u603b\u4ef7\u683c: " + booking.getTotalPrice() + ",\u5907\u6ce8: " + ((booking.getRemark() != null) ? FileUtil.stripQuoted(booking.getRemark()) : "")
				+ "\"";
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + booking.getTotalPrice() + "\"";
		orderInfo += "&";
		// The username is appended to the notify URL as it stands.
		orderInfo += "notify_url=" + "\"" + "http://t.tourapp.example/alipay/notify?username=" + username + "\"";
		return orderInfo;
	}


	public void startUnionPay(String tn) {
		// A null or empty trade number gets an error dialog instead of starting the plugin.
		if (tn == null || tn.length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("\u9519\u8bef\u63d0\u793a");
			builder.setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
			builder.setNegativeButton("\u786e\u5b9a", new DismissDialogListener(this));
			builder.create().show();
		} else {
			dismissProgress();
			progressDialog = DialogUtil.showProgress(getActivity(), null, "\u6b63\u5728\u652f\u4ed8", false, true);
			// The "00" mode string goes to the plugin as is; return codes 2 and -1 lead to the
			// install prompt, and every other code falls into default.
			int nSPRet = UPPayAssistEx.startPay(getActivity(), null, null, tn, "00");
			switch (nSPRet) {
			default:
				break;
			// plugin needs an upgrade or is not installed
			case 2:
			case -1:
				dismissProgress();
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("\u63d0\u793a");
				builder.setMessage("\u5b8c\u6210\u8d2d\u4e70\u9700\u8981\u5b89\u88c5\u94f6\u8054\u652f\u4ed8\u63a7\u4ef6\uff0c\u662f\u5426\u5b89\u88c5\uff1f");
				builder.setNegativeButton("\u786e\u5b9a", new UnionPayDialogListener(this));
				builder.setPositiveButton("\u53d6\u6d88", new DismissDialogListener2(this));
				builder.create().show();
				break;
			}
			// Runs for every return code, so the dialog shown just before startPay closes as soon
			// as the call returns.
			dismissProgress();
		}
	}

	int getPayStatus(Activity context, String tn, int mode) {
		return 0;
	}

	private void handlePayResult(int requestCode, int resultCode, Intent data) {
		// The outcome comes only from the "pay_result" extra of data; a null data only clears the
		// progress dialog.
		String msg = "";
		dismissProgress();
		if (null != data) {
			// "success", "fail" or "cancel"
			String str = data.getExtras().getString("pay_result");
			// Success asks the server to confirm with paytype "2"; "fail" and "cancel" get their
			// own message, and any other value shows the dialog with an empty message.
			if (str.equalsIgnoreCase("success")) {
				new StateQueryTask("https://t.tourapp.example/user/checkandupd").execute(new String[] { buildPayTypeJson("2") });
			} else {
				if (str.equalsIgnoreCase("fail")) {
					msg = "\u652f\u4ed8\u5931\u8d25\uff01";
				} else if (str.equalsIgnoreCase("cancel")) {
					msg = "\u7528\u6237\u53d6\u6d88\u4e86\u652f\u4ed8";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("\u652f\u4ed8\u7ed3\u679c\u901a\u77e5");
				builder.setMessage(msg);
				builder.setInverseBackgroundForced(true);
				builder.setNegativeButton("\u786e\u5b9a", new DismissDialogListener3(this));
				builder.create().show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed to handlePayResult, whatever its request code.
		super.onActivityResult(requestCode, resultCode, data);
		handlePayResult(requestCode, resultCode, data);
	}

	final class StateQueryTask extends AsyncTask {
		private String url = "";

		public StateQueryTask(String url) {
			this.url = url;
		}

		protected String postRequest(String... params) {
			// A null response or unparsable JSON ends the task with no message to the user.
			String result = null;
			try {
				result = HttpHelper.postWithBasicAuth(url, params[0], username, password);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResponse(String result) {
			super.onPostExecute(result);
			dismissProgress();
			if (result != null) {
				try {
					JSONObject res = new JSONObject(result);
					// optString makes a missing "states" key arrive at the handler as "".
					String state = res.optString("states");

					Message msg = new Message();
					msg.what = 200;
					msg.obj = state;
					mHandler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return postRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

	}

	/**
	 * Extracts the result and sign parts of the Alipay payback string and
	 * wraps them in JSON together with the order number.
	 */
	public String parseAlipayResult(String payback, String ordernum) {
		// Both markers must be present. For result={a=1&success="true"&sign="xyz"}, resultString
		// is a=1&success="true" and signString is xyz; the end of the result part keeps the
		// success marker.
		int beginResultIndex = payback.indexOf("result={");
		int endResultIndex = payback.indexOf("&success=\"true\"", beginResultIndex + "result={".length());
		String resultString = payback.substring(beginResultIndex + "result={".length(), endResultIndex
				+ "&success=\"true\"".length());
		int beginSignIndex = payback.indexOf("&sign=\"");
		int endSignIndex = payback.indexOf("\"}", beginSignIndex + "&sign=\"".length());
		String signString = payback.substring(beginSignIndex + "&sign=\"".length(), endSignIndex);
		JSONObject json = new JSONObject();
		try {
			json.put("resultString", resultString);
			json.put("signString", signString);
			json.put("ordernum", ordernum);
			json.put("type", "1");
			json.put("paytype", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
