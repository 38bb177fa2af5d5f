/*
 * Shows a ticket detail whose fields come from two sources: the UserTicket in the host activity's
 * intent, read in createContentView, and a CorpInfo held in ticketDetail. createContentView finds
 * all views, reads stored values from shared preferences and registers a YhjTicketLoader built on
 * this fragment. setupViews starts the base fragment's asynchronous load with no arguments.
 * bindDetail then fills the views from ticketDetail and userTicket, so it needs both in place and
 * the views found first.
 */
package com.solvolor.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.model.UserTicket;
import com.solvolor.model.CorpInfo;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.BFullImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 
 * @description 门票详情
 */
@SuppressLint("SimpleDateFormat")
public class UserTicketsIdYhjFragment extends BaseFragment implements OnClickListener {

	/** host:port of the QR-code gateway; the system property "solvolor.qr.gateway" points it elsewhere. */
	static final String QR_GATEWAY = System.getProperty("solvolor.qr.gateway", "203.0.113.1:9002");

	private String moneyUnit;

	public BFullImageView codeImageView;
	/**
	 * Starts as an empty CorpInfo, so the field itself is never null, but bindDetail needs its
	 * values set before it runs.
	 */
	CorpInfo ticketDetail = new CorpInfo();
	UserTicket userTicket;

	public SharedPreferences sharedData;
	String userId;

	String username, password;

	// 名称
	private TextView nameView;
	// 描述
	private TextView descView;
	// 预定时间
	private TextView orderTimeView;
	// 预定编号
	private TextView orderNumView;
	// 数量
	private TextView numberView;
	// 单价
	private TextView priceView;
	// 总价
	private TextView totalPriceView;
	// 有效期
	private TextView explainTimeView;
	// 消费码
	private TextView codeView;
	// 状态
	private TextView stateView;
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		View contentView = inflater.inflate(R.layout.user_tickets_id_yhj,container, false);

		// Private preferences file; each key missing from it reads as an empty string.
		sharedData = getActivity().getSharedPreferences("my_data.properties",Context.MODE_PRIVATE);
		userId = sharedData.getString("freegouid", "");

		username = sharedData.getString("username", "");
		password = sharedData.getString("password", "");

		moneyUnit = getString(R.string.money_unit);

		// 初始化view
		nameView = (TextView) contentView.findViewById(R.id.booking_name);
		descView = (TextView) contentView.findViewById(R.id.booking_desc);
		orderTimeView = (TextView) contentView
				.findViewById(R.id.kaguan_order_time);
		orderNumView = (TextView) contentView
				.findViewById(R.id.booking_order_num);
		numberView = (TextView) contentView.findViewById(R.id.booking_number);
		priceView = (TextView) contentView.findViewById(R.id.booking_price);
		totalPriceView = (TextView) contentView
				.findViewById(R.id.booking_all_price);
		explainTimeView = (TextView) contentView
				.findViewById(R.id.kaguan_explant_time);
		codeView = (TextView) contentView.findViewById(R.id.consumer_code);
		stateView = (TextView) contentView.findViewById(R.id.consumer_state);
		codeImageView= (BFullImageView) contentView.findViewById(R.id.codeurl_img);

		Intent intent = getActivity().getIntent();
		userTicket = (UserTicket) intent.getSerializableExtra("com.solvolor.pojo.data.UserTickets");
		setLoader(new YhjTicketLoader(this));
		return contentView;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	// 绑定数据
	final void bindDetail() {

		// The category must be a decimal integer string or parseInt throws. 0 to 4, 11 and 12 each
		// pick a state string, e.g. "11" shows my_order_state_yhj_6; any other number leaves the
		// state text unchanged.
		if (ticketDetail.getCorpCategory() != null) {
			switch (Integer.parseInt(ticketDetail.getCorpCategory())) {
			case 0:
				stateView.setText(R.string.my_order_state_yhj_1);
				break;
			case 1:
				stateView.setText(R.string.my_order_state_yhj_2);
				break;
			case 2:
				stateView.setText(R.string.my_order_state_yhj_3);
				break;
			case 3:
				stateView.setText(R.string.my_order_state_yhj_4);
				break;
			case 4:
				stateView.setText(R.string.my_order_state_yhj_5);
				break;
			case 11:
				stateView.setText(R.string.my_order_state_yhj_6);
				break;
			case 12:
				stateView.setText(R.string.my_order_state_yhj_7);
				break;
			}
		}
		// getCorpKind() is appended to the URL as it is and also shown as the consumer code at the
		// end.
		codeImageView.setUrl("http://" + QR_GATEWAY + "/igateway/genTDCode?content="
				+ ticketDetail.getCorpKind());

		username = sharedData.getString("username", "");
		password = sharedData.getString("password", "");

		moneyUnit = getString(R.string.money_unit);
		// 名称
		nameView.setText(ticketDetail.getCorpAddress());
		// 描述
		descView.setText(ticketDetail.getCorpScore());
		String order_time = "";
		String explant_time = "";
		// Dates arrive as eight digits (year, month, day) and are shown with dashes as yyyy-MM-dd.
		SimpleDateFormat from = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat to = new SimpleDateFormat("yyyy-MM-dd");

		// Null or empty values skip parsing; a value that fails to parse prints the stack trace
		// and leaves the text empty.
		if (ticketDetail.getCorpTag() != null && !ticketDetail.getCorpTag().equals("")) {
			try {
				order_time = to.format(from.parse(ticketDetail.getCorpTag()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (ticketDetail.getCorpFax() != null && !ticketDetail.getCorpFax().equals("")) {
			try {
				explant_time = to.format(from.parse(ticketDetail.getCorpFax()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 订单时间
		orderTimeView.setText(order_time);
		// 订单
		orderNumView.setText(userTicket.getLinker());
		// 数量
		numberView.setText(userTicket.getAllNum()+"");

		// 单价
		priceView.setText(moneyUnit+(Double.parseDouble(ticketDetail.getCorpPhone())/100)+"");
		// 总价
		totalPriceView.setText(moneyUnit+userTicket.getCPrice()+"");
		explainTimeView.setText(explant_time);

		// Same value as used for the QR image content above.
		codeView.setText(ticketDetail.getCorpKind());
	}

	@Override
	public void onClick(View v) {

	}

}
