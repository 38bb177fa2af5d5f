/*
 * Feedback screen: it takes its title from the extra that openActivity sets, shows a fixed prompt
 * label in the bar and hosts the feedback fragment in the content area.
 */
package com.solvolor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.UserFeedBackFragment;

public class UserFeedBackActivity extends AbsFragmentActivity
{
    public static final String ACTION = "com.solvolor.ui.activity.UserFeedBackActivity";
    public static void openActivity(Context context, String title)
    {
        Intent intent = new Intent(context, UserFeedBackActivity.class);
        intent.putExtra("extra_name_name", title);
        context.startActivity(intent);
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_name_name");
        setTitle(title);
        // Makes the prompt view visible and sets its text; taps on it reach the base class's
        // prompt listener.
        showPrompt("提交");
        UserFeedBackFragment fragment = new UserFeedBackFragment();
        // After recreation a restored fragment already exists, so the new instance is added only
        // on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }
}
