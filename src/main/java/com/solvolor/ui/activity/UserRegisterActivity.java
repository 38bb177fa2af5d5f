/*
 * Registration screen: opened with a title extra, it shows that title and hosts the register
 * fragment, with an empty arguments bundle, in the content area.
 */
package com.solvolor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.UserRegisterFragment;

public class UserRegisterActivity extends AbsFragmentActivity
{
    public static void openActivity(Context context, String title)
    {
        Intent intent = new Intent(context, UserRegisterActivity.class);
        intent.putExtra("extra_name_name", title);
        context.startActivity(intent);
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String title =getIntent().getStringExtra("extra_name_name");
        setTitle(title);
        Fragment fragment = new UserRegisterFragment();
        // The fragment gets a non-null but empty arguments bundle, so getArguments returns it
        // rather than null.
        fragment.setArguments(new Bundle());
        // Adding only on a fresh start avoids a duplicate fragment, since after recreation the
        // fragment manager restores the old one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }
}
