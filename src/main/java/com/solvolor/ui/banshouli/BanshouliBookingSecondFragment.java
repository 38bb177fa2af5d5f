/*
 * Shows the payment step for a booking taken from the host activity's intent and pays for it
 * through UnionPay or Alipay. Once a channel is picked in a dialog and an order number is known,
 * dispatchPay routes on payType either to TradeNoTask, whose trade number goes to payWithUnionPay,
 * or to payWithAlipay, which builds and RSA-signs an order string. Each of the three AsyncTasks
 * posts a JSON string with basic-auth credentials read from shared preferences. A "success"
 * activity result is checked with the server by PayCheckTask, whose answer and the Alipay outcome
 * both reach mHandler; progressDialog is shared by every step and is dismissed only through
 * dismissProgress.
 */
package com.solvolor.ui.banshouli;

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

import com.solvolor.model.Booking;
import com.solvolor.model.PaymentConfig;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;
import com.solvolor.ui.alipay.AlipayConfig;
import com.solvolor.ui.alipay.RsaUtil;
import com.solvolor.ui.application.AppConfig;
import com.solvolor.httpcommon.HttpHelper;
import com.unionpay.UPPayAssistEx;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 订单详情第二步:支付
 * 
 */
public class BanshouliBookingSecondFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Booking shown and paid for, read from the intent extra "booking"; every builder below
	 * dereferences it without a null check.
	 */
	public Booking booking;
	public SharedPreferences sharedData;
	/**
	 * Shared by the whole payment flow; dismissProgress dismisses it and sets it back to null so a
	 * new dialog can take its place.
	 */
	public ProgressDialog progressDialog = null;

	/**
	 * Basic-auth credentials for every HttpHelper call, loaded from shared preferences and null
	 * when never stored; username also goes into the Alipay notify URL.
	 */
	String username;
	String password;

	// 生成订单的入参
	private String orderNum;
	// 上一次订单号
	private String lastOrderNum;
	// 支付方式
	int payType;

	/**
	 * Trade number from the last TradeNoTask reply; null when that reply was not valid JSON.
	 */
	private String tradeNo;
	// 支付配置
	PaymentConfig payHelper = new PaymentConfig();

	/**
	 * Returns null without a container. Otherwise inflates the layout, reads the booking and fills
	 * each label: the count label gets the count unit appended, the unit price and total get the
	 * money unit prepended, and the total appears in two labels.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.banshouli_booking_second, container, false);

		booking = (Booking) getActivity().getIntent().getSerializableExtra("booking");
		sharedData = getActivity().getSharedPreferences("my_data.properties",
				Activity.MODE_PRIVATE);

		String moneyUnit = getString(R.string.money_unit);
		String numUnit = getString(R.string.booking_banshouli_num_unit);

		// 绑定控件
		TextView nameTV = (TextView) view.findViewById(R.id.booking_name);
		TextView typeTV = (TextView) view.findViewById(R.id.booking_proids);
		TextView numTV = (TextView) view.findViewById(R.id.booking_num_1);
		TextView stPriceTV = (TextView) view.findViewById(R.id.booking_price_1);
		TextView prePayPriceTV = (TextView) view.findViewById(R.id.booking_all_price);
		TextView prePayPriceTV2 = (TextView) view.findViewById(R.id.booking_all_price2);

		TextView orderLinkerTV = (TextView) view.findViewById(R.id.booking_contact);
		TextView orderPhoneTV = (TextView) view.findViewById(R.id.booking_telephone);
		TextView orderAddrTV = (TextView) view.findViewById(R.id.booking_address);
		TextView orderRemarkTV = (TextView) view.findViewById(R.id.booking_memo);

		booking = (Booking) getActivity().getIntent().getSerializableExtra("booking");

		// 绑定值
		nameTV.setText(booking.getName());
		typeTV.setText(booking.getProIdStr());

		numTV.setText(String.valueOf(booking.getPeopleNum()) + numUnit);
		stPriceTV.setText(moneyUnit + String.valueOf(booking.getPrice()));
		prePayPriceTV.setText(moneyUnit + String.valueOf(booking.getTotalPrice()));
		prePayPriceTV2.setText(moneyUnit + String.valueOf(booking.getTotalPrice()));
		orderLinkerTV.setText(booking.getContact());
		orderPhoneTV.setText(booking.getTelephone());
		orderAddrTV.setText(booking.getAddress());
		orderRemarkTV.setText(booking.getRemark());

		// Read here, before any payment request can start, because all three request tasks send
		// these values as basic-auth credentials.
		username = sharedData.getString("username", null);
		password = sharedData.getString("password", null);

		// prompt_tv belongs to the host activity's layout, so it is found through getActivity()
		// rather than through the inflated view.
		TextView promptTV = (TextView) getActivity().findViewById(R.id.prompt_tv);
		promptTV.setOnClickListener(new BookingLoginClickListener(this));

		// BookingInfoLoadTask is given this fragment; setupViews then starts loading through the
		// inherited loadDataAsync.
		setLoader(new BookingInfoLoadTask(this));

		return view;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	/**
	 * Serializes the booking as a JSON object of text values: numbers pass through String.valueOf,
	 * so a people count of 3 is sent as "3". A JSONException is only printed, and the fields put
	 * before it are still returned.
	 */
	@Override
	public String before() {
		JSONObject page = new JSONObject();
		try {
			page.put("id", booking.getId());
			page.put("proname", booking.getName());
			page.put("num", String.valueOf(booking.getPeopleNum()));
			page.put("sprice", String.valueOf(booking.getPrice()));
			page.put("allprice", String.valueOf(booking.getTotalPrice()));
			page.put("linker", booking.getContact());
			page.put("linktel", booking.getTelephone());
			page.put("linkerbak", booking.getRemark());
			page.put("address", booking.getAddress());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return page.toString();
	}

	/**
	 * 显示支付方式对话框
	 */
	final void showPayTypeDialog() {
		// A tap on an entry is handled by OrderGenerateClickListener, which is given this
		// fragment; the entry names come from AppConfig.PAY_CHANNEL_NAMES.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("请选择支付方式");
		builder.setItems(AppConfig.PAY_CHANNEL_NAMES, new OrderGenerateClickListener(this)).show();
	}

	/**
	 * Body of the trade-number request. orderNum must already be set, which dispatchPay does just
	 * before it starts TradeNoTask.
	 */
	public String buildOrderJson() {
		JSONObject page = new JSONObject();
		try {
			page.put("ordernum", orderNum);

			page.put("orderdesc", booking.getName());
			page.put("price", String.valueOf(booking.getTotalPrice()));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return page.toString();
	}

	/**
	 * 组装结果回调数据
	 * 
	 * @param cb
	 *            阿里返回字串，需要截取result={}，
	 * @param ordernum
	 *            订单号
	 */
	public String buildPayResultJson(String cb, String ordernum) {
		// Cuts two parts out of the Alipay callback text: everything after result={ up to and
		// including &success="true", and the text between &sign=" and the next "}. For
		// result={partner="p"&success="true"&sign_type="RSA"&sign="abc"} this gives
		// partner="p"&success="true" and abc; &sign_type=" does not match &sign=" because of the
		// underscore.
		String result = null;
		String sign = null;

		// 提取result及sign字串
		int resultStart = "&success=\"true\"".length();
		int resultEnd = "result={".length();

		int signEnd = "&sign=\"".length();

		int resultIndex = cb.indexOf("result={") + resultEnd;
		// The end index adds back the 15-character success marker so that the marker stays in the
		// result. If the marker is absent, indexOf gives -1, the end becomes 14, and substring
		// throws whenever that is below the start index.
		result = cb.substring(resultIndex, cb.indexOf("&success=\"true\"", resultIndex) + resultStart);
		int signIndex = cb.indexOf("&sign=\"") + signEnd;
		sign = cb.substring(signIndex, cb.indexOf("\"}", signIndex));

		JSONObject page = new JSONObject();
		try {
			page.put("resultString", result);
			page.put("signString", sign);
			page.put("ordernum", ordernum);
			page.put("type", "3");
			page.put("paytype", "1");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return page.toString();
	}

	/**
	 * Body for the pay-check call; handlePayResult passes "2" as payType together with
	 * lastOrderNum.
	 */
	public String buildPayTypeJson(String payType, String ordernum) {
		JSONObject page = new JSONObject();
		try {
			page.put("paytype", payType);
			page.put("ordernum", ordernum);
			page.put("type", "3");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return page.toString();
	}

	/**
	 * Stores the order number first so that buildOrderJson and buildAlipayOrderString can read it.
	 * payType 0 shows a progress dialog and fetches a trade number for UnionPay, 1 goes to Alipay,
	 * and any other value does nothing.
	 */
	public void dispatchPay(String resultOrdernum) {

		orderNum = resultOrdernum;
		switch (payType) {
			case 0:
				// 显示等待提示
				progressDialog = com.solvolor.ui.alipay.DialogUtil.showProgress(getActivity(), null,
						"正在获取流水号,请稍后...", false, true);

				// 银联支付
				new TradeNoTask("https://api.example/unionpay/get_tradeno")
						.execute(new String[] { buildOrderJson() });
				break;
			case 1:
				// 支付宝
				payWithAlipay(resultOrdernum);
				break;
		}

	}

	/**
	 * 支付宝支付模块
	 * 
	 * @param resultOrdernum
	 *            订单号
	 */
	public void payWithAlipay(String resultOrdernum) {

		this.orderNum = resultOrdernum;

		com.solvolor.ui.alipay.AlipayEnv env = new com.solvolor.ui.alipay.AlipayEnv(getActivity());

		// 支付环境不可用时不继续
		if (!env.isAvailable()) {
			// When the Alipay environment is unavailable, the attempt ends here with no message or
			// dialog.
			return;
		}

		// 检查是否已经配置了partner或者seller
		if (!isAlipayConfigured()) {

			// Without both partner and seller ids the user gets this dialog and payment stops.
			com.solvolor.ui.alipay.DialogUtil.showDialog(getActivity(), "提示",
					"缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
					R.drawable.infoicon);
			return;
		}

		// Builds the order string, RSA-signs it, URL-encodes the signature and appends it in
		// quotes followed by sign_type, so the final text ends in
		// &sign="<encoded>"&sign_type="RSA". Because sign_type is added after signing, it is not
		// part of the signed content.
		try {
			// 构造支付订单参数列表
			String orderInfo = buildAlipayOrderString();

			// 构造支付订单参数信息
			String info = orderInfo;

			// 对支付参数信息进行签名
			String sign = signContent(getSignTypeParam(), info);

			// 对签名进行编码
			sign = URLEncoder.encode(sign);

			// 组装完成的订单信息
			info += "&sign=" + "\"" + sign + "\"" + "&" + getSignTypeParam();

			com.solvolor.ui.alipay.AlipayPayer payer = new com.solvolor.ui.alipay.AlipayPayer();
			// mHandler is handed to the payer so the outcome arrives later as a message; the
			// boolean only decides whether the paying progress dialog is shown below.
			boolean result = payer.pay(info, mHandler, 1, getActivity());

			if (result) {
				// 对话框关闭
				dismissProgress();

				// 显示等待提示
				progressDialog = com.solvolor.ui.alipay.DialogUtil.showProgress(getActivity(), null, "正在支付",
						false, true);
			}

		} catch (Exception ex) {
			Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The null check and reset let every path call this, even twice in a row; an exception from
	 * dismiss is printed and swallowed.
	 */
	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查是否已经配置了partner或者seller
	 */
	private boolean isAlipayConfigured() {
		String partner = AlipayConfig.PARTNER_ID;
		String seller = AlipayConfig.SELLER_ID;
		// Both ids must be non-null and non-empty; if either is missing, the check fails.
		return (partner != null && partner.length() > 0) && (seller != null && seller.length() > 0);
	}

	/**
	 * 对支付参数信息进行签名
	 */
	String signContent(String signType, String content) {
		// Signs the content with RsaUtil and the configured private key.
		return RsaUtil.sign(content, AlipayConfig.PRIVATE_KEY);
	}

	/**
	 * 获取签名参数方式
	 */
	String getSignTypeParam() {
		// Returns sign_type="RSA" in the same quoted key="value" form used by every field of the
		// order string.
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * build the order info for pay
	 * 
	 */
	String buildAlipayOrderString() {
		// Joins partner, seller, out_trade_no, subject, body, total_fee and notify_url, in that
		// order, as key="value" pairs separated by &, taking values from the config ids, orderNum
		// and the booking.
		String desc = null;
		String newOrderNum  = orderNum ;
		// 去除订单号最后一个"."之后的部分
		int index = newOrderNum.lastIndexOf(".");
		// Only the part before the last dot is sent as out_trade_no, so A123.2 becomes A123; a
		// number without a dot is sent unchanged.
		if(index != -1){
			newOrderNum = newOrderNum.substring(0, index);
		}

		desc = FileUtil.emptyToNull(booking.getName());
		String orderInfo = "partner=\"" + AlipayConfig.PARTNER_ID + "\"";
		orderInfo += "&";
		orderInfo += "seller=\"" + AlipayConfig.SELLER_ID + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=\"" + newOrderNum + "\"";
		orderInfo += "&";
		orderInfo += "subject=\"" + desc + "\"";
		orderInfo += "&";
		// The body repeats name, contact, phone, total and remark; a null remark is replaced by an
		// empty string instead of being passed to stripQuoted.
		orderInfo += "body=\"购买" + desc + ",姓名: " + FileUtil.stripQuoted(booking.getContact()) + ",电话: "
				+ booking.getTelephone() + ",总价格: " + booking.getTotalPrice() + ",备注: "
				+ (booking.getRemark() != null ? FileUtil.stripQuoted(booking.getRemark()) : "") + "\"";
		orderInfo += "&";
		orderInfo += "total_fee=\"" + booking.getTotalPrice() + "\"";
		orderInfo += "&";
		// username is concatenated as it is, so a missing one appears as the text null in the URL.
		orderInfo += "notify_url=\"https://api.example/alipay/notify?username=" + username + "\"";
		return orderInfo;
	}

	int queryPayStatus(Activity context, String ordernum, int retries) {
		return 0;
	}


	/**
	 * 银联支付模块
	 * 
	 * @param tn
	 *            交易流水号
	 */
	public void payWithUnionPay(String tn) {

		// A null or empty trade number leads to the network-error dialog instead. TradeNoTask
		// passes one after a failed request, an invalid reply or a reply without a trade field.
		if (tn != null && tn.length() != 0) {

			// 显示等待提示
			dismissProgress();
			progressDialog = com.solvolor.ui.alipay.DialogUtil.showProgress(getActivity(), null, "正在支付",
					false, true);

			int result = UPPayAssistEx.startPay(getActivity(), null, null, tn, "00");
			// Return values 2 and -1 are treated as the payment plugin being absent: the progress
			// dialog is dismissed and the user is asked to install the plugin.
			if (result == 2 || result == -1) {

				dismissProgress();

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				builder.setNegativeButton("确定", new UnionPayClickListener(this));
				builder.setPositiveButton("取消", new CancelDialogClickListener(this));
				builder.create().show();
			}

			// Runs on every non-empty path, so the paying progress dialog is dismissed once
			// startPay returns; after the earlier call it does nothing, because progressDialog is
			// already null.
			dismissProgress();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定", new DismissDialogClickListener(this));
			builder.create().show();
		}
	}

	/**
	 * Receives the Alipay outcome from AlipayPayer and, from PayCheckTask, messages with what =
	 * 200 that hold the server's code string.
	 */
	private Handler mHandler = new PayResultHandler(this);

	/**
	 * 处理支付结果
	 */
	private void handlePayResult(int requestCode, int resultCode, Intent data) {
		// Reached through onActivityResult. The progress dialog is dismissed first, so even a null
		// Intent leaves no dialog behind.
		dismissProgress();
		if (data == null) {
			return;
		}

		String msg = "";
		// Reads the pay_result extra. A success result is sent to the server for checking against
		// lastOrderNum, the number last set by OrderNumTask.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			// 向服务器校验支付结果
			new PayCheckTask("https://api.example/user/checkandupd")
					.execute(new String[] { buildPayTypeJson("2", lastOrderNum) });
			return;
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		// fail and cancel get their own messages; any other value shows this dialog with an empty
		// message.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new CloseDialogClickListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handlePayResult(requestCode, resultCode, data);
	}

	/**
	 * Posts params[0] and, on a parsable reply, stores its ordernum in both orderNum and
	 * lastOrderNum before handing it to dispatchPay; lastOrderNum is what the later pay check
	 * sends.
	 */
	final class OrderNumTask extends AsyncTask {
		private String url = "";

		public OrderNumTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The cast needs execute to have been given a String[]; varargs then passes that array
			// through unchanged.
			return request((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResponse((String) result);
		}

		protected String request(String... params) {
			String result = null;
			try {
				// Any exception from the post is printed and becomes null, which onResponse
				// reports with a toast.
				result = HttpHelper.postWithBasicAuth(url, params[0], username, password);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void onResponse(String result) {
			super.onPostExecute(result);

			// 关闭连接对话框
			dismissProgress();

			if (result != null) {
				try {
					JSONObject jb = new JSONObject(result);
					// optString returns an empty string when ordernum is absent, and that empty
					// number still goes to dispatchPay.
					orderNum = jb.optString("ordernum");
					lastOrderNum = orderNum;

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
					return;
				}

				// 处理支付
				dispatchPay(orderNum);
			} else {
				Toast.makeText(getActivity(), R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/********************************************* 以下为交易流水号获取任务模块 ****************************************************/
	private final class TradeNoTask extends AsyncTask {
		/**
		 * Endpoint given at construction. The task posts buildOrderJson's body there and hands the
		 * trade number it gets back to payWithUnionPay.
		 */
		private String url = "";

		public TradeNoTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return request((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResponse((String) result);
		}

		protected String request(String... params) {
			String result = null;
			try {
				result = HttpHelper.postWithBasicAuth(url, params[0], username, password);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		/**
		 * Every outcome ends in payWithUnionPay. A null result or invalid JSON passes null, and a
		 * missing trade field passes an empty string; both show the network-error dialog.
		 */
		protected void onResponse(String result) {
			super.onPostExecute(result);

			// 关闭连接对话框
			dismissProgress();

			if (result != null) {
				try {
					JSONObject jb = new JSONObject(result);
					tradeNo = jb.optString("trade");

				} catch (JSONException e) {
					e.printStackTrace();
					tradeNo = null;
				}

				// 处理银联支付
				payWithUnionPay(tradeNo);
			} else {
				payWithUnionPay(null);
			}
		}
	}

	/********************************************* 以下为支付校验模块 ****************************************************/
	private final class PayCheckTask extends AsyncTask {
		/**
		 * Endpoint given at construction. The task posts the pay-check body there and forwards the
		 * server's code to mHandler.
		 */
		private String url = "";

		public PayCheckTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return request((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResponse((String) result);
		}

		protected String request(String... params) {
			String result = null;
			try {
				result = HttpHelper.postWithBasicAuth(url, params[0], username, password);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void onResponse(String result) {
			super.onPostExecute(result);

			// 关闭连接对话框
			dismissProgress();

			// A null result or invalid JSON ends quietly once the progress dialog is dismissed,
			// and no message reaches mHandler.
			if (result != null) {
				// 通知UI线程
				try {

					JSONObject jb = new JSONObject(result);
					String code = jb.optString("code");

					// what = 200 marks this as the pay-check answer for mHandler; code is
					// optString's value, which is an empty string when absent.
					Message mg = new Message();
					mg.what = 200;
					mg.obj = code;
					mHandler.sendMessage(mg);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

}
