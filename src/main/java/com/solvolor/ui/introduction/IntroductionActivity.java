/*
 * Hosts the introduction list: openActivity packs a display name into the intent, and onCreate
 * reads it back as the window title and places an IntroductionFragment in the content_lay
 * container.
 */
package com.solvolor.ui.introduction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/***
 * 介绍列表activity
 */
public class IntroductionActivity extends AbsFragmentActivity {
    public static final String ACTION = "com.solvolor.ui.introduction.IntroductionActivity";
    /**
     * Callers supply the title text, which travels under the "extra_name_name" key that onCreate
     * reads.
     */
    public static void openActivity(Context context, String name){
        Intent intent=new Intent(context, IntroductionActivity.class);
        intent.putExtra("extra_name_name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name=getIntent().getStringExtra("extra_name_name");
        setTitle(name);
        IntroductionFragment fragment=new IntroductionFragment();
        // The fragment is added only on first creation; after a restore the fragment manager
        // re-attaches the earlier one, so adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }

}
