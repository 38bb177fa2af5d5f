/*
 * Builds the first booking step for a sightseeing item. It shows the item's name and id from the
 * Booking in the hosting activity's intent and pre-fills the contact name and phone from the
 * "my_data.properties" preferences. It also lets the user pick a start date, a head count and an
 * agreement toggle. createContentView wires every view and listener and must run before onClick,
 * which uses the buttons, labels and agreeRadio it stores. The people-count, submit and loader
 * callbacks are separate classes that each receive this fragment as their reference.
 */
package com.solvolor.ui.sightseeing;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class SightseeingBookingFirstFragment  extends BaseFragment implements View.OnClickListener {

	Button startDateButton, peopleNumButton;
	
	private String startDateLabel;
	String peopleNumLabel, peopleUnit;
	String startDate;
	/**
	 * Stays empty until the user presses OK in the date dialog; the default date shown on first
	 * load is kept separately in startDate.
	 */
	String selectedDate = "";
	int peopleNum = 1;
	private Calendar calendar;
	private int startYear, startMonth, startDay;
	private LayoutInflater mInflater;
	public SharedPreferences sharedData;
	
	EditText nameEdit, telEdit, memoEdit;
	Booking booking;
	String linker = "";
	
	private ImageView agreeRadio;
	/**
	 * Starts true in createContentView and is flipped by each tap on agreeRadio, which also swaps
	 * its on/off drawable.
	 */
	boolean agreed ;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View mainView = null;
		// With no container there is nothing to attach to, so no view is built and none of the
		// fields or listeners below are set.
		if (container == null) {
			return null;
		} else {
			mainView = inflater.inflate(R.layout.sightseeing_booking_first,
					container, false);
			mInflater = LayoutInflater.from(getActivity());
			sharedData = getActivity().getSharedPreferences("my_data.properties", android.content.Context.MODE_PRIVATE);

			Intent intent = getActivity().getIntent();
			// The activity's intent must carry a Booking under "booking"; its getName and getId
			// feed the header views further down.
			booking = (Booking) intent.getSerializableExtra("booking");

			LinearLayout mainLay = (LinearLayout) mainView.findViewById(R.id.main_layout);
			mainLay.setOnClickListener(this);

			startDateButton = (Button) mainView.findViewById(R.id.start_date_btn);
			startDateButton.setOnClickListener(this);
			peopleNumButton = (Button) mainView.findViewById(R.id.people_num_btn);
			peopleNumButton.setOnClickListener(this);
			nameEdit = (EditText) mainView.findViewById(R.id.booking_name_edit);
			telEdit = (EditText) mainView.findViewById(R.id.booking_tel_edit);
			agreeRadio = (ImageView)mainView.findViewById(R.id.agree_radio);
			agreeRadio.setOnClickListener(this);
			agreed = true;
			memoEdit = (EditText) mainView.findViewById(R.id.memo_edit);

			TextView name = (TextView) mainView.findViewById(R.id.name);
			TextView id = (TextView) mainView.findViewById(R.id.proids);

			startDateLabel = getString(R.string.booking_start_date);
			peopleNumLabel = getString(R.string.booking_people_num);
			peopleUnit = getString(R.string.booking_people_unit);
			calendar = Calendar.getInstance();
			startYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so 1 is added; the padding below then turns month 3
			// into "03" and day 7 into "07", giving the year-MM-dd text shown on the date button.
			startMonth = calendar.get(Calendar.MONTH) + 1;
			startDay = calendar.get(Calendar.DAY_OF_MONTH);
			String monthString = startMonth < 10 ? "0" + startMonth : String.valueOf(startMonth);
			String dayString = startDay < 10 ? "0" + startDay : String.valueOf(startDay);
			startDate = startYear + "-" + monthString + "-" + dayString;
			startDateButton.setText(startDateLabel + startDate);
			peopleNumButton.setText(peopleNumLabel + peopleNum + peopleUnit);
			
			
			Button bookingNoticeBtn = (Button) mainView.findViewById(R.id.booking_notice_btn);
			bookingNoticeBtn.setOnClickListener(this);
			
			// Missing preference keys yield null, which leaves the fields empty.
			String nick = sharedData.getString("nick", null);
			String tel = sharedData.getString("telephone", null);
			nameEdit.setText(nick);
			telEdit.setText(tel);
			name.setText(booking.getName());
			id.setText(booking.getId());
			
			// prompt_tv is looked up in the activity's layout rather than this fragment's, so the
			// host activity must supply that view.
			TextView submitTv = (TextView) getActivity()
					.findViewById(R.id.prompt_tv);			
			submitTv.setOnClickListener(new BookingSubmitClickListener(this));
			setLoader(new BookingFirstTaskCallback(this));
		}

		return mainView;
	}

	@Override
	protected void setupViews() {
		super.loadDataAsync(0, true);
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder;
		AlertDialog dialog;

		// 为活动设置日期或者人数
		switch (v.getId()) {
		case R.id.start_date_btn:
			builder = new AlertDialog.Builder(getActivity());
			View datePickerView = View.inflate(getActivity(), R.layout.date_dialog, null);
			final DatePicker datePicker = (DatePicker) datePickerView.findViewById(R.id.date_picker);
			builder.setView(datePickerView);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			DatePicker.OnDateChangedListener dateListener = null;
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			// Opens the picker on the current day; no change listener is attached because the
			// value is only read when OK is pressed.
			datePicker.init(year, month, day, dateListener);
			builder.setTitle("选取时间");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// DatePicker months are zero-based like Calendar's, hence the +1 before the
					// same zero-padding as the default date; dismissing the dialog without OK
					// leaves selectedDate and the button text unchanged.
					int month = datePicker.getMonth() + 1;
					int day = datePicker.getDayOfMonth();
					String monthString = month < 10 ? "0" + month : String.valueOf(month);
					String dayString = day < 10 ? "0" + day : String.valueOf(day);
					selectedDate = datePicker.getYear() + "-" + monthString + "-" + dayString;

					startDateButton.setText(startDateLabel + selectedDate);
				}
			});
			dialog = builder.create();
			dialog.show();
			break;
		case R.id.people_num_btn:
			showPeopleNumDialog();
			break;
			
		case R.id.agree_radio:
			if(agreed) {
				agreeRadio.setBackgroundResource(R.drawable.global_radio_off);
				agreed = false;
			} else {
				agreeRadio.setBackgroundResource(R.drawable.global_radio_on);
				agreed = true;
			}
			break;
		case R.id.main_layout:
			hideKeyboard(v);
			break;
		case R.id.booking_notice_btn:
			Intent intent = new Intent(getActivity(), BookingNoticeActivity.class);
			// The notice screen receives the fixed noticeType 21 as an extra.
			intent.putExtra("noticeType", 21);
			startActivity(intent);
			break;
		}
	}

	private void showPeopleNumDialog() {
		View inputView = mInflater.inflate(R.layout.dialog_update_nums, null);
		final EditText numInput = (EditText) inputView.findViewById(R.id.people_num_edit);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.booking_people_num_title).setView(inputView)
				.setPositiveButton(R.string.button_ok, new PeopleNumDialogListener(this, numInput, inputView))
				.setNegativeButton(R.string.back_btn, new EmptyDialogClickListener(this)).create();
		builder.show();
		// A one-shot Timer fires SoftInputTimerTask about 300 ms after the dialog is shown; the
		// task runs on the Timer's own thread, and the finally block cancels the timer so its
		// thread ends even if the task throws.
		final Timer timer = new Timer();
		final TimerTask softInputTask = new SoftInputTimerTask(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					softInputTask.run();
				} finally {
					timer.cancel();
				}
			}
		}, 300);
	}
}
