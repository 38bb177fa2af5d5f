/*
 * Collects a booking (quantity, name, phone) and pays for it. createContentView reads the price,
 * id and free flag from the host intent and the user's stored id, phone, name and credentials from
 * the "my_data.properties" preferences, then registers BookingOrderLoader. The booking button
 * validates input, computes the total, makes an order number and starts the loader behind a
 * progress dialog. TradeTask turns a server trade token into a payment launch through
 * startPayment, and a successful payment result in onActivityResult runs BookingTask, which
 * confirms the booking and closes this screen and any open KaguanCouponActivity.
 */
package com.solvolor.ui.kaguan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.ToastUtils;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.httpcommon.HttpHelper;
import com.solvolor.ui.R;
import com.solvolor.ui.alipay.DialogUtil;
import com.solvolor.ui.application.Myapplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class KaguanBookingFragment extends BaseFragment implements View.OnClickListener {
	EditText numberInput;
	private EditText nameInput;
	private EditText phoneInput;
	TextView totalMoneyView;
	/**
	 * Unit price string from the intent; onClick divides price times quantity by 100, so a price
	 * of "2500" and quantity 3 show 75.0.
	 */
	String unitPrice;
	/**
	 * Taken from the trade response's "trade" field and handed to startPayment.
	 */
	private String tradeToken;
	private Button bookingButton;
	/**
	 * Computed on each valid submit and sent as "price" by buildOrderJson.
	 */
	String totalPrice;
	String telephone;
	String freeGoUid;
	String  username;
	String password;
	boolean isFree;
	String contentId;
	String bookingCode;
	String nameText;
	String  orderNum;
	String numberText;
	String  titleName;
	public SharedPreferences sharedData;
	boolean active = true;
	/**
	 * Only one progress dialog is tracked at a time; dismissProgress closes it and clears this
	 * field.
	 */
	public ProgressDialog progressDialog = null;
	private String state = "";
	private String name;
	String emptyText="";
	private String pendingValue;
	String extraValue;
	@Override
	protected View createContentView(LayoutInflater inflater,
										   ViewGroup container, Bundle savedInstanceState) {
		if (container == null)
			return null;
		View view = inflater.inflate(R.layout.kaguan_booking_activity, container,
				false);

		// Values come from the host activity's intent rather than getArguments; a missing isFree
		// counts as free.
		isFree=getActivity().getIntent().getBooleanExtra("isFree", true);
		unitPrice=getActivity().getIntent().getStringExtra("salaPrice");
		contentId=getActivity().getIntent().getStringExtra("contentId");
		titleName=getActivity().getIntent().getStringExtra("titleName");
		// Each missing preference falls back to an empty string, so the name and phone fields
		// start blank for a user with nothing stored.
		sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		freeGoUid = sharedData.getString("freegouid", "");
		telephone=sharedData.getString("telephone","");
		username=sharedData.getString("username","");
		password=sharedData.getString("password","");
		name=sharedData.getString("nick","");
		numberInput = (EditText) view.findViewById(R.id.booking_num);
		nameInput= (EditText) view.findViewById(R.id.booking_name_edit);
		nameInput.setText(name);
		phoneInput= (EditText) view.findViewById(R.id.booking_phone_edit);
		phoneInput.setText(telephone);
		totalMoneyView= (TextView) view.findViewById(R.id.booking_totalmoney);
		 bookingButton= (Button) view.findViewById(R.id.booking);
		bookingButton.setOnClickListener(this);
		// A free booking is fixed at one unit with a zero total, and the quantity field is locked.
		if(isFree){
			numberInput.setText("1");
			totalMoneyView.setText(getActivity().getString(R.string.money_unit)+"0");
			numberInput.setEnabled(false);
		}
		numberInput.setOnFocusChangeListener(new NumberFocusListener(this));

		setLoader(new BookingOrderLoader(this));


		return view;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.booking:

				numberText = numberInput.getText().toString();
				nameText = nameInput.getText().toString();
				telephone = phoneInput.getText().toString();

				// Checks run in order: quantity present, then a phone of exactly 11 characters
				// starting with "1", then a quantity of digits only; the first failure shows its
				// message and stops the submit.
				if (!numberText.equals("")) {
					if(telephone.length() == 11 && telephone.startsWith("1")){
						if (numberText.length() > 0) {
							// "[0-9]*" also matches an empty string, but the empty case was
							// rejected above, so any match here has at least one digit.
							Pattern p = Pattern.compile("[0-9]*");
							Matcher m = p.matcher(numberText);
							if (m.matches()) {
								// Example: unitPrice "2500" and quantity "3" give 2500*3/100 =
								// 75.0, shown after the money unit as "75.0"; a null or
								// non-numeric unitPrice makes parseDouble throw.
								totalPrice = String.valueOf(
										Double.parseDouble(unitPrice) * Double.parseDouble(numberText) / 100);
								totalMoneyView.setText(getActivity().getString(R.string.money_unit)+totalPrice);
							} else {
								ToastUtils.showShortToast(getActivity(),"输入的数量不合法");
								// An invalid quantity is cleared so the user types it again.
								numberInput.setText("");
								return;
							}
						}
						// Each submit gets a new order number: "KW" followed by the current
						// millisecond timestamp.
						orderNum = "KW" + System.currentTimeMillis();
						progressDialog = DialogUtil.showProgress(getActivity(), null, "正在提交订单,请稍后...", false, true);
						loadDataAsync();
					} else {
						Toast.makeText(getActivity(), R.string.user_telephone_error, Toast.LENGTH_SHORT).show();
					}
				} else {
					ToastUtils.showShortToast(getActivity(),"请输入数量");
				}
				break;

		}

	}

	/**
	 * Any dismiss failure is only logged, and the field is cleared so a later call does nothing.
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
	 * Serialises the current order as "ordernum", "orderdesc" and "price"; price is the string
	 * from the last valid submit, and a put failure only logs, keeping the fields already added.
	 */
	public String buildOrderJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("ordernum", orderNum);
			json.put("orderdesc", titleName);
			json.put("price", totalPrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	protected void setupViews() {
		// The first load passes 0 and true, while the booking button calls the no-argument form.
		loadDataAsync(0,true);
	}
	/**
	 * A null or empty token shows a network-error dialog; otherwise the previous progress dialog
	 * is replaced by a payment one and the payment control is launched in mode "00".
	 */
	public void startPayment(String tn) {
		if (tn != null && tn.length() != 0) {
			dismissProgress();
			progressDialog = DialogUtil.showProgress(getActivity(), null, "正在支付", false, true);
			int payFlag = com.unionpay.UPPayAssistEx.startPay(getActivity(), null, null, tn, "00");
			// 支付控件不可用时提示安装
			if (payFlag == 2 || payFlag == -1) {
				dismissProgress();
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				builder.setNegativeButton("确定", new InstallPluginListener(this));
				builder.setPositiveButton("取消", new CancelInstallListener(this));
				builder.create().show();
			}
			// This runs on every launch path, so the "正在支付" dialog closes as soon as startPay
			// returns, whatever flag it gave.
			dismissProgress();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定", new NetworkErrorListener(this));
			builder.create().show();
		}
	}

	/**
	 * Request and result codes are ignored; only the "pay_result" extra is read. "success" starts
	 * BookingTask, "fail" and "cancel" show their messages, and any other value shows an empty
	 * toast; a null data intent only closes the dialog.
	 */
	private void handlePayResult(int requestCode, int resultCode, Intent data) {
		dismissProgress();
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
					new BookingTask().execute(new String[0]);
			} else {
				if (str.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
				} else if (str.equalsIgnoreCase("cancel")) {
					msg = "用户取消了支付";
				}
				ToastUtils.showShortToast(getActivity(),msg);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result that reaches this fragment is treated as a payment result.
		super.onActivityResult(requestCode, resultCode, data);
		handlePayResult(requestCode, resultCode, data);
	}

	/**
	 * Requests a trade token: the background step sends payType and the first parameter with the
	 * stored username and password, and the result step starts payment with the returned "trade"
	 * value.
	 */
	final class TradeTask extends AsyncTask {

		private String payType="";

		@Override
		protected Object doInBackground(Object... params) {
			// The parameters must form a String array with at least one element, since both the
			// cast and params[0] depend on it.
			return requestTrade((String[]) params);
		}

		public TradeTask(String pay) {
			payType = pay;
		}


		@Override
		protected void onPostExecute(Object result) {
			onTradeResult((String) result);
		}

		protected String requestTrade(String... params) {
			String content;
			try {
				content =  HttpHelper.postWithBasicAuth(payType, params[0], username,password);
			} catch (Exception e) {
				e.printStackTrace();
				content = null;
			}
			return content;
		}

		protected void onTradeResult(String content) {
			super.onPostExecute(content);
			dismissProgress();
			// A detached fragment has no activity to show dialogs on, so the result is dropped.
			if (getActivity() == null) {
				return;
			}

			if (content != null) {
				try {
					JSONObject jsonObj = new JSONObject(content);
					// optString returns "" when "trade" is absent, and startPayment treats that
					// the same as null.
					tradeToken = jsonObj.optString("trade");
				} catch (JSONException e) {
					e.printStackTrace();
					tradeToken = null;
				}
				startPayment(tradeToken);
			} else {
				startPayment(null);
			}
		}
	}
	/**
	 * Confirms a paid booking with the stored user id, booking code and credentials, then closes
	 * the booking and coupon screens on success.
	 */
	final class BookingTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			// The parameters are cast but not read; handlePayResult starts this task with an empty
			// String array.
			return requestBooking((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onBookingResult((String) result);
		}

		protected String requestBooking(String... params) {
			String content=null;
			try {
				content =  ApiClient.getInstance().verifyCert(freeGoUid,bookingCode,username,password);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		}

		protected void onBookingResult(String content) {
			super.onPostExecute(content);
			dismissProgress();
			if (getActivity() == null) {
				return;
			}

			if (content != null) {
				try {
					JSONObject jsonObj = new JSONObject(content);
					String state=jsonObj.optString("errors");
					// Only the exact value "成功" in "errors" counts as success; any other value, or
					// JSON that fails to parse, shows nothing.
					if(state.equals("成功")){
						dismissProgress();
						ToastUtils.showShortToast(getActivity(),"预定成功！");
						getActivity().finish();
						// Closes the coupon screen that KaguanCouponActivity registered with
						// Myapplication when it was created.
						Myapplication.getInstance().finishActivityOfClass(KaguanCouponActivity.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A null reply, from a thrown exception or from the call itself, shows the retry
				// message.
				ToastUtils.showShortToast(getActivity(),"订单确认失败,请重试!");
			}
		}
	}
}
