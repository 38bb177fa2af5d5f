/*
 * Loader that sends the registration data built by UserRegisterFragment.before(). The first
 * loadInBackground call only sets the submitted flag. Later calls post the data, close the
 * progress dialog and return the response. onLoadFinished then shows a success toast and closes
 * the activity when a response arrived.
 */
package com.solvolor.ui;

import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.ToastUtils;
import com.solvolor.httpcommon.ApiClient;

class RegisterTask implements BaseFragment.FragmentLoader {
    final UserRegisterFragment fragment;

    RegisterTask(UserRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
        if(fragmentResult != null) {
            String result = (String)fragmentResult.result;
            // A null result, whether from the setup call or from a null response, shows nothing.
            // The duration 1 below equals Toast.LENGTH_LONG.
            if(result != null) {
                Toast.makeText(fragment.getActivity(), R.string.user_register_success, 1).show();
                fragment.getActivity().finish();
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult fragmentResult = fragment.new FragmentResult();
        // The first call only marks the fragment as ready; later calls send the registration.
        if(fragment.submitted) {
            String response = ApiClient.getInstance().register(fragment.before());
            ToastUtils.dismissProgressDialog(fragment.getActivity());
            if(response != null) {
                fragmentResult.result = response;
                fragmentResult.success = true;
            }
        }
        else {
            fragmentResult.result = null;
            fragmentResult.success = true;
            fragment.submitted = true;
        }

        return fragmentResult;
    }
}
