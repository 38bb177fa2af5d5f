/*
 * Shows the first booking form and tracks what the user enters. createContentView inflates the
 * form, makes this fragment the click handler for the background, the count button, the agreement
 * toggle and the notice button, and fills name and phone from stored preferences. It also wires
 * the activity's submit text to BookingSubmitClickListener and registers BookFirstInitTask as the
 * loader, which setupViews then starts. The fields are package-visible, so helper classes in this
 * package that are given this fragment, such as PeopleCountConfirmListener, can read and update
 * them.
 */
package com.solvolor.ui.banshouli;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.booking.BookingNoticeActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 预订第一步详情
 */
public class BanshouliBookFirstFragment extends BaseFragment implements View.OnClickListener {
	
	Booking booking;
	Button peopleNumBtn;
	EditText nameEdit, telEdit, addressEdit, memoEdit;
	/**
	 * The count starts at 1 and is shown as numLabel + peopleNum + numUnit, so the first text is
	 * numLabel followed by "1" and numUnit.
	 */
	int peopleNum = 1;
	String numLabel;
	String numUnit;
	/**
	 * Agreement flag, flipped by the agree_radio toggle; onClick changes it together with the
	 * radio icon so the two stay in step.
	 */
	boolean agreed;
	private ImageView agreeRadio;
	private LayoutInflater mInflater;
	
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		switch(id) {
		// A tap on the form background hides the soft keyboard.
		case R.id.main_layout:
			hideKeyboard(view);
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
		
		case R.id.booking_notice_btn:
			Intent intent = new Intent(getActivity(), BookingNoticeActivity.class);
			intent.putExtra("noticeType", 22);
			startActivity(intent);
			break;
		}
		
	}
	
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With no container, no view is built and every view field stays null.
		if(container == null) return null;
		
		View main = inflater.inflate(R.layout.banshouli_booking_first, container, false);
		mInflater = LayoutInflater.from(getActivity());
		// The preferences are kept in the inherited sharedData field; the "nick" and "telephone"
		// keys are read from it below.
		sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		
		LinearLayout layout = (LinearLayout) main.findViewById(R.id.main_layout);
		layout.setOnClickListener(this);
		
		TextView nameTv = (TextView) main.findViewById(R.id.name);
		TextView proidsTv = (TextView) main.findViewById(R.id.proids);
		
		// The booking comes from the host activity's intent rather than from the fragment
		// arguments; the intent must carry it, since getName is called on it below with no null
		// check.
		booking = (Booking) getActivity().getIntent().getSerializableExtra("booking");
		
		peopleNumBtn = (Button) main.findViewById(R.id.people_num_btn);
		peopleNumBtn.setOnClickListener(this);
		nameEdit = (EditText) main.findViewById(R.id.booking_name_edit);
		telEdit = (EditText) main.findViewById(R.id.booking_tel_edit);
		addressEdit = (EditText) main.findViewById(R.id.booking_address);
		agreeRadio = (ImageView) main.findViewById(R.id.agree_radio);
		agreeRadio.setOnClickListener(this);
		// Each time the view is built, the agreement starts as accepted.
		agreed = true;
		memoEdit = (EditText) main.findViewById(R.id.memo_edit);
		
		numLabel = getActivity().getString(R.string.booking_banshouli_num);
		numUnit = getString(R.string.booking_banshouli_num_unit);
		peopleNumBtn.setText(numLabel + peopleNum + numUnit);
		
		Button bookingNoticeBtn = (Button) main.findViewById(R.id.booking_notice_btn);
		bookingNoticeBtn.setOnClickListener(this);
		
		// A null default is used, so a missing key leaves the text field empty.
		String preName = sharedData.getString("nick", null);
		String preTel = sharedData.getString("telephone", null);
		nameEdit.setText(preName);
		telEdit.setText(preTel);
		
		nameTv.setText(booking.getName());

		proidsTv.setText(booking.getProIdStr());
		
		//设置右上角的提交按钮
		TextView submitTv = (TextView) getActivity().findViewById(R.id.prompt_tv);
		// prompt_tv belongs to the activity layout set up by showPrompt, so the activity must have
		// created it before this view is built.
		submitTv.setOnClickListener(new BookingSubmitClickListener(this));
		
		// The loader is only registered here; setupViews starts it by calling loadDataAsync.
		setLoader(new BookFirstInitTask(this));
		return main;
	}
	
	@Override
	protected void setupViews() {
		
		loadDataAsync(0, true);
	}
	
	/**
	 * 显示修改预订人数对话框
	 */
	private void showPeopleNumDialog(){
		
		// The dialog layout is inflated with no parent; the dialog itself gives it a place through
		// setView.
		View layout = mInflater.inflate(R.layout.dialog_update_nums, null);
		
		EditText edit = (EditText)layout.findViewById(R.id.people_num_edit);
		TextView message = (TextView)layout.findViewById(R.id.people_num_edit_message);
		message.setText(getString(R.string.booking_banshouli_num));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.booking_banshouli_num_title)
			   .setView(layout)
			   .setPositiveButton(R.string.button_ok, new PeopleCountConfirmListener(this,edit,layout))
			   .setNegativeButton(R.string.back_btn, new EmptyDialogClickListener(this))
			   .create();
		
		builder.show();		
		
		// A one-shot Timer waits 300 ms so the dialog is up before ShowKeyboardTask runs; that
		// task runs on the Timer's own thread, not the UI thread, and the finally block cancels
		// the timer even if the task throws.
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
