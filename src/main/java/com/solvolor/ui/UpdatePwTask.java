/*
 * Loader that sends a password change from UserUpdatePwFragment and interprets the JSON reply. The
 * first loadInBackground call only sets the submitted flag. Later calls send the request with
 * before() and the fragment's username and password, close the progress dialog and return the
 * reply, or "0" if the reply is null. A status of at least 1 stores newPassword in shared
 * preferences and closes the activity; anything else shows the error toast.
 */
package com.solvolor.ui;

import android.content.Context;
import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.ToastUtils;
import com.solvolor.httpcommon.ApiClient;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePwTask implements BaseFragment.FragmentLoader {
    final UserUpdatePwFragment fragment;

    UpdatePwTask(UserUpdatePwFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
        if(fragmentResult != null) {
            String result = (String)fragmentResult.result;
            if(result != null) {
                // Starting at 0 means any unparseable reply, including the "0" substitute, counts
                // as a failure.
                int status = 0;
                try {
                    JSONObject object = new JSONObject(result);
                    Iterator keys = object.keys();
                    while(true) {
                        if(!keys.hasNext()) {
                            break;
                        }

                        String key = keys.next().toString();
                        String value = object.getString(key);
                        // Keys match case-insensitively, and the last "status" or "error" key
                        // visited wins, because "error" forces 0. For example, {"status":"1"}
                        // succeeds, while {"error":"e"} fails.
                        if(key.equalsIgnoreCase("status")) {
                            status = Integer.parseInt(value);
                        }

                        if(!key.equalsIgnoreCase("error")) {
                            continue;
                        }

                        status = 0;
                    }
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                if(status < 1) {
                    Toast.makeText(fragment.getActivity(), R.string.user_update_error, Toast.LENGTH_LONG).show();
                }
                else {
                    // The preferences object is opened lazily if the fragment does not hold it
                    // yet.
                    if(fragment.sharedData == null) {
                        fragment.sharedData = fragment.getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
                    }

                    // Only the password key changes; it takes the fragment's newPassword, so the
                    // login saved by LoginTask matches the new value.
                    fragment.sharedData.edit().putString("password", fragment.newPassword).commit();
                    Toast.makeText(fragment.getActivity(), R.string.user_update_success, Toast.LENGTH_LONG).show();
                    fragment.getActivity().finish();
                }
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult fragmentResult = fragment.new FragmentResult();
        // The first call only marks the fragment as ready; later calls send the update.
        if(fragment.submitted) {
            String response = ApiClient.getInstance().updateUser(fragment.before(), fragment.username, fragment.password);
            ToastUtils.dismissProgressDialog(fragment.getActivity());
            // After this substitution the result is never null, so every submitted request reaches
            // the JSON check in onLoadFinished.
            if(response == null) {
                response = "0";
            }

            fragmentResult.result = response;
            fragmentResult.success = true;
        }
        else {
            fragmentResult.result = null;
            fragmentResult.success = true;
            fragment.submitted = true;
        }

        return fragmentResult;
    }
}
