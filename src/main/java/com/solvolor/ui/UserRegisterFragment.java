/*
 * Shows a registration form that checks its input on submit and then runs the RegisterTask loader.
 * onClick copies the inputs into the public fields. before() serializes those fields, so the body
 * holds the values from the last submit that passed every check.
 */
package com.solvolor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterFragment extends BaseFragment implements View.OnClickListener {
    private EditText userNameEdit;
    private EditText passwordEdit;
    private EditText repeatPasswordEdit;
    private EditText telephoneEdit;
    private EditText nickEdit;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private ImageView avatarView;

    public String telephone;
    public String nick;
    public String sex;
    public String username;
    public String password;

    boolean submitted = false;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View content = inflater.inflate(R.layout.setting_user_register, container, false);

        userNameEdit = (EditText) content.findViewById(R.id.user_name_edit_activity_user_register);
        passwordEdit = (EditText) content.findViewById(R.id.user_pass_edit_activity_user_register);
        repeatPasswordEdit = (EditText) content.findViewById(R.id.user_repeat_pass_edit_activity_user_register);
        telephoneEdit = (EditText) content.findViewById(R.id.user_telephone_edit_activity_user_register);
        nickEdit = (EditText) content.findViewById(R.id.user_nick_edit_activity_user_register);
        maleRadio = (RadioButton) content.findViewById(R.id.user_sex_men_radio);
        femaleRadio = (RadioButton) content.findViewById(R.id.user_sex_women_radio);
        
        Button submit = (Button) content.findViewById(R.id.action_submit);
        submit.setText(R.string.submit);
        submit.setOnClickListener(this);
        
        setLoader(new RegisterTask(this));

        return content;
    }

    /**
     * Keys whose value is null, such as an empty nick, are left out by org.json. weiboid is always
     * sent as an empty string.
     */
    @Override
    public String before() {
        JSONObject object = new JSONObject();
        try {
            object.put("username", username);
            object.put("password", password);
            object.put("telephone", telephone);
            object.put("nick", nick);
            object.put("sex", sex);
            object.put("weiboid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void setupViews() {
        loadDataAsync(0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_submit:
                // emptyToNull can return null. The first check below treats that as a missing
                // required field, and nick is not required.
                username = FileUtil.emptyToNull(userNameEdit.getText().toString());
                password = FileUtil.emptyToNull(passwordEdit.getText().toString());
                String repeatPassword = FileUtil.emptyToNull(repeatPasswordEdit.getText().toString());
                telephone = FileUtil.emptyToNull(telephoneEdit.getText().toString());
                nick = FileUtil.emptyToNull(nickEdit.getText().toString());

                // The checks run in order, and the first one that fails shows its toast and stops.
                // A username must be longer than 4 characters, so "abcd" fails and "abcde" passes.
                // A password needs at least 6. The telephone must be 11 characters starting with
                // "1", so "23456789012" fails on the prefix and "1234567890" fails on the length.
                if (username == null || password == null || repeatPassword == null || telephone == null) {
                    Toast.makeText(getActivity(), R.string.message_title, Toast.LENGTH_SHORT).show();
                } else if (username.length() <= 4) {
                    Toast.makeText(getActivity(), R.string.user_name_verify, Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(getActivity(), R.string.user_pwd_length_verify, Toast.LENGTH_SHORT).show();
                } else if (!password.equals(repeatPassword)) {
                    Toast.makeText(getActivity(), R.string.user_pass_not_same, Toast.LENGTH_SHORT).show();
                } else if (telephone.length() != 11 || !telephone.startsWith("1")) {
                    Toast.makeText(getActivity(), R.string.user_telephone_error, Toast.LENGTH_SHORT).show();
                } else {
                    // With neither radio checked, sex is an empty string, so the "sex" key is
                    // still sent.
                    if (maleRadio.isChecked()) {
                        sex = "男";
                    } else if (femaleRadio.isChecked()) {
                        sex = "女";
                    } else {
                        sex = "";
                    }
                    // The progress dialog opens before the loader starts. Nothing in this class
                    // closes it.
                    ToastUtils.showProgressDialog(getActivity());
                    loadDataAsync();
                }
                break;

            default:
                break;
        }
    }

}
