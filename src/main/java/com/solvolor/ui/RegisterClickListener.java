/*
 * Handler for the register link on the login screen: it opens UserRegisterActivity from the
 * fragment's activity and passes it a fixed string.
 */
package com.solvolor.ui;

import android.view.View;

import com.solvolor.ui.activity.UserRegisterActivity;

class RegisterClickListener implements View.OnClickListener {
    final UserLoginFragment fragment;

    RegisterClickListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UserRegisterActivity.openActivity(fragment.getActivity(), "\u767b\u5f55");
    }
}
