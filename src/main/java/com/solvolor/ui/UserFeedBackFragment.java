/*
 * Shows a feedback form with a category picker, content, email and phone fields, and a submit
 * control that lives in the hosting activity's layout. The picker opens a list dialog of five
 * fixed categories and hands the choice to FeedbackTypeSelectListener. before() builds the JSON
 * request body from the public title, content, email and phone fields, not from the edit texts
 * directly.
 */
package com.solvolor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedBackFragment extends BaseFragment implements View.OnClickListener {
    EditText contentEdit;
    EditText emailEdit;
    EditText phoneEdit;
    TextView titleText;
    private LinearLayout titleSelector;

    /**
     * The dialog lists these items in this order, so a chosen index refers to this array.
     */
    final String[] feedbackTypes = { "旅游预订", "景点预订", "伴手礼预订", "用户服务", "其它" };

    public String title;
    public String content;
    public String email;
    public String phone;

    boolean submitted = false;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View content = inflater.inflate(R.layout.feedback, container, false);
        titleText = (TextView) content.findViewById(R.id.user_title);
        contentEdit = (EditText) content.findViewById(R.id.user_content_edit);
        emailEdit = (EditText) content.findViewById(R.id.user_email_edit);
        phoneEdit = (EditText) content.findViewById(R.id.user_phone_edit);
        titleSelector = (LinearLayout) content.findViewById(R.id.select_title);
        titleSelector.setOnClickListener(this);
        // Looked up in the activity rather than in content, so the activity's layout must already
        // contain prompt_tv when this runs.
        TextView submitText = (TextView) getActivity().findViewById(R.id.prompt_tv);
        submitText.setOnClickListener(new FeedbackSubmitListener(this));
        setLoader(new FeedbackLoader(this));

        return content;
    }

    @Override
    protected void setupViews() {
        loadDataAsync(0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_title:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(feedbackTypes, new FeedbackTypeSelectListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                break;
            default:
                break;
        }
    }

    @Override
    public String before() {
        // org.json's put removes the key when the value is null, so an unset title, content, email
        // or phone is left out of the body. "name" is always "user".
        JSONObject feedback = new JSONObject();
        try {
            feedback.put("name", "user");
            feedback.put("title", title);
            feedback.put("content", content);
            feedback.put("email", email);
            feedback.put("tel", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedback.toString();
    }

}
