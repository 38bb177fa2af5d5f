/*
 * Shows a login form with username and password fields and login and register buttons, whose
 * clicks go to LoginClickListener and RegisterClickListener. LoginTask is the loader, and it runs
 * once the views are set up. needsReceiver returning true asks the base class to deliver
 * broadcasts, and onBroadcastReceived only defers to the base behaviour.
 */
package com.solvolor.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;

public class UserLoginFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    EditText usernameEdit;
    EditText passwordEdit;
    private Button loginButton;
    private Button registerButton;
    private TextView hintText;
    public SharedPreferences sharedData;
    String username;
    String password;

    boolean initialized = false;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view, listeners or loader are set up.
        if (container == null) {
            return null;
        }

        View content = inflater.inflate(R.layout.setting_user_login, container, false);
        usernameEdit = (EditText) content.findViewById(R.id.username_edittext_activity_user_login);
        passwordEdit = (EditText) content.findViewById(R.id.password_edittext_activity_user_login);

        loginButton = (Button) content.findViewById(R.id.login_button_activity_user_login);
        loginButton.setOnClickListener(new LoginClickListener(this));

        registerButton = (Button) content.findViewById(R.id.register_button_activity_user_login);
        registerButton.setOnClickListener(new RegisterClickListener(this));

        // The task receives this fragment, so it can reach the edit texts and fields above.
        setLoader(new LoginTask(this));

        return content;
    }

    @Override
    protected void setupViews() {
        loadDataAsync(0, true);
    }

    @Override
    protected boolean needsReceiver() {
        return true;
    }

    @Override
    protected void onBroadcastReceived() {
        super.onBroadcastReceived();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
