/*
 * Login button handler for UserLoginFragment: it copies both input fields into the fragment, then
 * either warns that one is blank or shows a progress dialog and starts the fragment's async load,
 * which LoginTask carries out.
 */
package com.solvolor.ui;

import android.view.View;

import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;

class LoginClickListener implements View.OnClickListener {
    final UserLoginFragment fragment;

    LoginClickListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The values are stored on the fragment because LoginTask reads them from there;
        // emptyToNull turns empty input into null for the check below.
        fragment.username = FileUtil.emptyToNull(fragment.usernameEdit.getText().toString());
        fragment.password = FileUtil.emptyToNull(fragment.passwordEdit.getText().toString());
        if (fragment.username == null  || fragment.password == null){
            ToastUtils.showShortToast(fragment.getActivity(), "\u8d26\u53f7\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        } else {
            ToastUtils.showProgressDialog(fragment.getActivity());
            fragment.loadDataAsync();
        }
    }
}
