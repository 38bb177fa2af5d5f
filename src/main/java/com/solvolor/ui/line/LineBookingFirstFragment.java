/*
 * Builds the first booking form for a product: start date, adult and child counts, contact name
 * and phone, a memo, and a terms toggle. createContentView binds the views, fills in defaults
 * (today, one adult, no children, and the saved nick and telephone), and registers a loader
 * callback. setupViews then starts the background load. Taps go through onClick to dialogs, and
 * the dialog listeners receive this fragment so they can act on its fields. Submission is wired to
 * a listener on the host activity's prompt view.
 */
package com.solvolor.ui.line;

import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.booking.BookingNoticeActivity;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class LineBookingFirstFragment extends BaseFragment implements View.OnClickListener {
	Booking booking;// 产品对象
	EditText nameEdit, telEdit, memoEdit;// 预订人的相关信息
	private ImageView agreeRadio;// 阅读条款单选框
	private LayoutInflater mInflater;// 动态加载Layout的
	Button startDateButton, peopleNumButton, childNumButton;// 旅游开始日期按钮,成人,儿童人数按钮
	int adultCount = 1, childCount = 0;// 预订的成人数和儿童数
	private int year, month, dayOfMonth;// 日期的年,月,日的变量
	private String startDateLabel;// 旅游开始日期的初始文字
	String peopleNumLabel;// 预订成人的文字，按钮上显示
	String childNumLabel;// 预订儿童的文字，按钮上显示
	String peopleUnit;// 预订人数的单位
	/**
	 * startDate holds the date as year-MM-dd with zero padding. For example, the 7th of March
	 * gives year-03-07.
	 */
	String startDate, emptyText = "";// 预订的开始日期
	boolean agreed;// 是否同意预约条款
	private Calendar calendar;// 获得预约的日期
	
	public SharedPreferences sharedData;// 偏好设置文件
	

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to inflate into, so no view is returned and none of
		// the fields below are set.
		if (container == null)
			return null;
		View view = inflater.inflate(R.layout.line_booking_first, container, false);
		mInflater = LayoutInflater.from(getActivity());
		// The contact defaults come from this private preferences file, read under the keys nick
		// and telephone further down.
		sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		// The Booking is read from the host activity's Intent extra. booking.getName() and getId()
		// below need it to be non-null.
		booking = (Booking) getActivity().getIntent().getSerializableExtra("booking");
		
		// 点击主布局时隐藏键盘
		LinearLayout mainLay = (LinearLayout) view.findViewById(R.id.main_layout);
		mainLay.setOnClickListener(this);	
		
		// 设置预约提交按钮
		TextView submitBut = (TextView) getActivity().findViewById(R.id.prompt_tv);
		submitBut.setOnClickListener(new BookingSubmitClickListener(this));		
		
		/** 初始化日期条目,成人,儿童按钮 **/
		startDateButton = (Button) view.findViewById(R.id.start_date_btn);
		startDateButton.setOnClickListener(this);
		peopleNumButton = (Button) view.findViewById(R.id.people_num_btn);
		peopleNumButton.setOnClickListener(this);
		childNumButton = (Button) view.findViewById(R.id.child_num_btn);
		childNumButton.setOnClickListener(this);
		// 预订人的信息姓名,电话
		nameEdit = (EditText) view.findViewById(R.id.booking_name_edit);
		telEdit = (EditText) view.findViewById(R.id.booking_tel_edit);
		
		// 是否同意预订条款
		agreeRadio = (ImageView) view.findViewById(R.id.agree_radio);
		agreeRadio.setOnClickListener(this);
		// Terms start as accepted. Each tap on the toggle flips agreed and swaps the radio image
		// between on and off.
		agreed = true;
		memoEdit = (EditText) view.findViewById(R.id.memo_edit);
		
		TextView nameTv = (TextView) view.findViewById(R.id.name);
		TextView idTv = (TextView) view.findViewById(R.id.id);
		
		startDateLabel = getString(R.string.booking_start_date);
		peopleNumLabel = getString(R.string.booking_man_num);
		childNumLabel = getString(R.string.booking_child_num);
		peopleUnit = getString(R.string.booking_people_unit);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// 月份和日期不足两位时补零
		month = calendar.get(Calendar.MONTH) + 1;
		String monthStr = month < 10 ? "0" + month : String.valueOf(month);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		String dayOfMonthStr = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
		// 默认开始日期为今天
		startDate = year + "-" + monthStr + "-" + dayOfMonthStr;
		startDateButton.setText(startDateLabel + startDate);
		peopleNumButton.setText(peopleNumLabel + adultCount + peopleUnit);
		childNumButton.setText(childNumLabel + childCount + peopleUnit);
		Button bookNotice = (Button) view.findViewById(R.id.booking_notice_btn);
		bookNotice.setOnClickListener(this);

		// 如果已经登陆了，则会自动填写联系人姓名，和联系人的电话
		String nickName = sharedData.getString("nick", null);
		String telephone = sharedData.getString("telephone", null);		
		// 绑定到界面上
		nameEdit.setText(nickName);
		telEdit.setText(telephone);

		nameTv.setText(booking.getName());
		idTv.setText(booking.getId());
		
		// Registers the callback object used by this fragment's background loads, such as the one
		// started in setupViews.
		setLoader(new BookingFirstTaskCallback(this));
		
		return view;
	}

	@Override
	protected void setupViews() {
		 loadDataAsync(0, true);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 如果单击了主布局,则会自动隐藏键盘
		case R.id.main_layout:
			hideKeyboard(view);
			break;
		// 单击成人数
		case R.id.people_num_btn:
			// The adult button passes type 1 and the child button passes type 2. The type goes on
			// to PeopleCountDialogListener.
			showNumPicker(1);
			break;

		// 是否同意协议时
		case R.id.agree_radio:
			if (agreed) {
				agreeRadio.setBackgroundResource(R.drawable.global_radio_off);
				agreed = false;
			} else {
				agreeRadio.setBackgroundResource(R.drawable.global_radio_on);
				agreed = true;
			}
			break;
		// 通告
		case R.id.booking_notice_btn:
			Intent intent = new Intent(getActivity(), BookingNoticeActivity.class);
			intent.putExtra("noticeType", 20);
			startActivity(intent);
			break;

		case R.id.start_date_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View view1 = View.inflate(getActivity(), R.layout.date_dialog, null);
			final DatePicker datePicker = (DatePicker) view1.findViewById(R.id.date_picker);
			builder.setView(view1);
			// The picker opens on today's date. DatePicker.init takes the zero-based
			// Calendar.MONTH as is, so unlike the default start date no +1 is added here.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH), null);
			builder.setTitle("选取时间");
			// DatePickerClickListener gets the fragment and the picker so it can read the chosen
			// date when OK is tapped. The dialog has no negative button.
			builder.setPositiveButton("确  定", new DatePickerClickListener(this, datePicker));
			builder.create().show();
			break;
		case R.id.child_num_btn:
			showNumPicker(2);
			break;

		}
	}

	/**
	 * Shows a dialog with a number field for adults (type 1) or children (type 2). OK goes to
	 * PeopleCountDialogListener with the type, the field and the dialog view. Back goes to
	 * CancelDialogListener.
	 */
	private void showNumPicker(int type) {
		View view = mInflater.inflate(R.layout.dialog_update_nums, null);
		final EditText peopleNumEdit = (EditText) view.findViewById(R.id.people_num_edit);
		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		ab.setTitle(R.string.booking_people_num_title)
		.setView(view)
		.setPositiveButton(R.string.button_ok, 
			new PeopleCountDialogListener(this, type, peopleNumEdit, view))
		.setNegativeButton(R.string.back_btn, new CancelDialogListener(this))
		.create();
		ab.show();

		// About 300 ms after the dialog is shown, ShowKeyboardTask runs on a Timer thread, which
		// gives the dialog time to appear first. The Timer is cancelled in finally, so its thread
		// ends after this single run even if the task throws.
		final Timer timer = new Timer();
		final ShowKeyboardTask keyboardTask = new ShowKeyboardTask(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					keyboardTask.run();
				} finally {
					timer.cancel();
				}
			}
		}, 300);
	}
}
