/*
 * Fragment for editing a stored user's nickname, telephone and sex. createContentView reads the
 * saved values from the my_data.properties preferences into fields and the form, and registers
 * UpdateInfoTask as the loader. setupViews starts one load at once. On submit, the input is
 * validated, sex is taken from the radio buttons and a new load is started. before() serializes
 * the current nick, the stored password, telephone and sex as a JSON string.
 */
package com.solvolor.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateInfoFragment extends BaseFragment implements View.OnClickListener{
	private EditText nameEdit;
	private EditText telephoneEdit;
	public RadioButton maleRadio;
	public RadioButton femaleRadio;
	public SharedPreferences sharedData;
	public String username;
	public String password;
	public String nick;
	public String telephone;
	public String sex;
	boolean submitted = false;
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		// Returning null when there is no container skips inflation and all later setup, including
		// setLoader.
		if (container == null) {
			return null;
		}
		contentView = inflater.inflate(R.layout.setting_update_user, container,
				false);
		sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		// Each missing preference key defaults to an empty string, so these fields are never null
		// after this point.
		nick = sharedData.getString("nick", "");
		password = sharedData.getString("password", "");
		username = sharedData.getString("username", "");
		telephone = sharedData.getString("telephone", "");
		sex = sharedData.getString("sex", "");
		nameEdit = (EditText) contentView.findViewById(R.id.user_name_edit_activity_user_register);
		nameEdit.setText(nick);
		telephoneEdit = (EditText) contentView.findViewById(R.id.user_telephone_edit_activity_user_register);
		telephoneEdit.setText(telephone);
		maleRadio = (RadioButton) contentView.findViewById(R.id.user_sex_men_radio);
		femaleRadio = (RadioButton) contentView.findViewById(R.id.user_sex_women_radio);
		// Any stored sex other than the male value, including the empty default, checks the female
		// button.
		if (sex.equals("男")) {
			maleRadio.setChecked(true);
		}else {
			femaleRadio.setChecked(true);
		}
		Button submitButton = (Button) contentView.findViewById(R.id.action_submit);
		submitButton.setText(R.string.submit);
		submitButton.setOnClickListener(this);
		setLoader(new UpdateInfoTask(this));
		return contentView;		
	}
	@Override
	public String before() {
		JSONObject localJSONObject = new JSONObject();
		// A JSONException is only logged, and whatever was put before it is still returned.
		try {
			localJSONObject.put("nick", nick);
			localJSONObject.put("password", password);
			localJSONObject.put("telephone", telephone);
			localJSONObject.put("sex", sex);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return localJSONObject.toString();
		
	}
	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_submit:
			nick = FileUtil.cleanInput(nameEdit.getText().toString());
			telephone = FileUtil.cleanInput(telephoneEdit.getText().toString());
			// Checks run in order: missing input, then a nickname of one character or fewer, then
			// a telephone that is not 11 characters starting with 1. For example, 12345678901
			// passes and 1234567890 fails on length.
			if (nick == null || telephone == null) {
				Toast.makeText(getActivity(), R.string.message_title, Toast.LENGTH_SHORT).show();
			} else if (nick.length() <= 1) {
				Toast.makeText(getActivity(), R.string.user_name_verify, Toast.LENGTH_SHORT).show();
			} else 	if (telephone.length() != 11 || !telephone.startsWith("1")) {
				Toast.makeText(getActivity(), R.string.user_telephone_error, Toast.LENGTH_SHORT).show();
								
			} else {
				// sex changes only after validation has passed; the empty string covers the case
				// where neither button is checked.
				if (maleRadio.isChecked()) {
					sex = "男";
				} else if (femaleRadio.isChecked()) {
					sex = "女";
				} else {
					sex = "";
				}
				ToastUtils.showProgressDialog(getActivity());
				UserUpdateInfoFragment.this.loadDataAsync();
			}
			break;

		default:
			break;
		}
		
	}
}
