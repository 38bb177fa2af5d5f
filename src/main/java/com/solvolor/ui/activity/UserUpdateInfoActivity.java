/*
 * Profile-edit screen: openActivity puts the title under the shared "extra_name_name" key, and
 * onCreate shows it in the bar and hosts the update-info fragment in the content area.
 */
package com.solvolor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.UserUpdateInfoFragment;

public class UserUpdateInfoActivity extends AbsFragmentActivity
{
    public static final String ACTION = "com.solvolor.ui.activity.UserUpdateInfoActivity";
    public static void openActivity(Context context, String title)
    {
        Intent intent = new Intent(context, UserUpdateInfoActivity.class);
        intent.putExtra("extra_name_name", title);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String title =getIntent().getStringExtra("extra_name_name");
        setTitle(title);
        UserUpdateInfoFragment fragment = new UserUpdateInfoFragment();
        // Runs only on a fresh start; after recreation the restored fragment is kept and this new
        // instance is never added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }
}
