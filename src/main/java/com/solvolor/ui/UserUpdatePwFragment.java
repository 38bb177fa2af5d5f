/*
 * Fragment for changing the stored user's password. createContentView loads the saved profile and
 * password from the my_data.properties preferences, binds three password fields and registers
 * UpdatePwTask as the loader. setupViews starts one load at once. On submit, the old password must
 * equal the stored one, and the new one must match its confirmation and have at least six
 * characters before a load starts. before() sends the stored profile fields with newPassword in
 * the password slot.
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
import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdatePwFragment extends BaseFragment implements
		View.OnClickListener {
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	public SharedPreferences sharedData;
	public String username;
	public String password;
	public String nick;
	public String telephone;
	public String sex;
	public String oldPassword;
	public String newPassword;
	public String confirmPassword;
	boolean submitted = false;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView = null;
		// Returning null when there is no container skips inflation, the preference reads and
		// setLoader.
		if (container == null) {
			return null;
		}
		contentView = inflater.inflate(R.layout.setting_update_password,
				container, false);
		sharedData = getActivity().getSharedPreferences("my_data.properties",
				Context.MODE_PRIVATE);
		nick = sharedData.getString("nick", "");
		password = sharedData.getString("password", "");
		username = sharedData.getString("username", "");
		telephone = sharedData.getString("telephone", "");
		sex = sharedData.getString("sex", "");
		// The ids carry registration-form names, but here they bind the old, new and confirm
		// password fields in that order.
		oldPasswordEdit = (EditText) contentView
				.findViewById(R.id.user_name_edit_activity_user_register);
		newPasswordEdit = (EditText) contentView
				.findViewById(R.id.gender_hint_activity_user_register);
		confirmPasswordEdit = (EditText) contentView
				.findViewById(R.id.user_telephone_edit_activity_user_register);
		Button submitButton = (Button) contentView
				.findViewById(R.id.action_submit);
		submitButton.setText(R.string.submit);
		submitButton.setOnClickListener(this);
		setLoader(new UpdatePwTask(this));
		return contentView;
	}

	@Override
	public String before() {
		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("nick", nick);
			// Until onClick has set newPassword it is null, and org.json's put with a null value
			// leaves the password key out.
			localJSONObject.put("password", newPassword);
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
			oldPassword = FileUtil.cleanInput(oldPasswordEdit.getText().toString());
			newPassword = FileUtil.cleanInput(newPasswordEdit.getText().toString());
			confirmPassword = FileUtil.cleanInput(confirmPasswordEdit.getText()
					.toString());
			// Checks run in order: old password against the stored one, then new against
			// confirmation, then length. For example, matching new passwords of 5 characters still
			// fail.
			if (!oldPassword.equals(password)) {
				Toast.makeText(getActivity(), "原密码出错", Toast.LENGTH_SHORT)
						.show();
			} else if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(getActivity(), R.string.user_pass_not_same,
						Toast.LENGTH_SHORT).show();
			} else if (newPassword.length() < 6) {
				Toast.makeText(getActivity(), R.string.user_pwd_length_verify,
						Toast.LENGTH_SHORT).show();
			} else {
				ToastUtils.showProgressDialog(getActivity());
				UserUpdatePwFragment.this.loadDataAsync();
			}
			break;

		default:
			break;
		}

	}
}
