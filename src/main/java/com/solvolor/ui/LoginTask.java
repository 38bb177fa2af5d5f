/*
 * Loader that runs the login for UserLoginFragment and handles the outcome. Its first
 * loadInBackground call only sets the fragment's initialized flag. Each later call logs in with
 * the username and password that LoginClickListener stored on the fragment, then closes the
 * progress dialog that the click opened. onLoadFinished saves the returned user to shared
 * preferences and closes the activity on success, or otherwise shows a message.
 */
package com.solvolor.ui;

import android.content.Context;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.UserSettings;

class LoginTask implements BaseFragment.FragmentLoader {
    final UserLoginFragment fragment;

    LoginTask(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
        if (fragmentResult != null) {
            UserSettings user = (UserSettings)fragmentResult.result;
            if (user != null) {
                // Success is when the error field equals "success" after passing through
                // emptyToNull; any other value keeps the user on the screen and shows the text
                // from getImage() as a toast.
                if (user.getError().equals(FileUtil.emptyToNull("success"))) {
                    fragment.sharedData = fragment.getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the login is saved before finish closes the
                    // activity. UpdateInfoTask and UpdatePwTask later rewrite the nick, telephone,
                    // sex and password keys in this same file, so these key names must stay in
                    // step with theirs.
                    fragment.sharedData.edit().putString("type", "user").putString("ids", user.getFile()).putString("username", user.getUsername()).putString("password", user.getPassword()).putString("nick", user.getTelephone()).putString("sex", user.getSex()).putString("telephone", user.getSuccess()).putString("weiboid", user.getWeiboId()).putString("showmap", user.getNick()).putString("introduction", user.getMessage()).putString("freegouid", user.getSignature()).commit();
                    fragment.getActivity().finish();
                }
                else {
                    ToastUtils.showShortToast(fragment.getActivity(), user.getImage());
                }
            }
            else if (!fragmentResult.success) {
                ToastUtils.showShortToast(fragment.getActivity(), "\u767b\u5f55\u5931\u8d25");
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult fragmentResult = this.fragment.new FragmentResult();
        // The first call only marks the fragment as ready; later calls perform the login.
        if(fragment.initialized) {
            UserSettings user = ApiClient.getInstance().login(fragment.username, fragment.password);
            // The dialog is dismissed before the null check, so it closes whether or not a user
            // came back.
            ToastUtils.dismissProgressDialog(fragment.getActivity());
            if(user != null) {
                fragmentResult.result = user;
                fragmentResult.success = true;
            }
        }
        else {
            fragmentResult.result = null;
            fragmentResult.success = true;
            fragment.initialized = true;
        }

        return fragmentResult;
    }
}
