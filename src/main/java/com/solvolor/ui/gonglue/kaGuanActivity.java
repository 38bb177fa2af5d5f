/*
 * Hosts a RecommendFragment under a caller-supplied title. openActivity() passes the title as the
 * extra "extra_name_name", and onCreate uses it as the screen title before adding the fragment to
 * content_lay.
 */
package com.solvolor.ui.gonglue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvolor.ui.R;
import com.solvolor.ui.RecommendFragment;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class kaGuanActivity extends AbsFragmentActivity {

    public static final String ACTION = "com.solvolor.ui.gonglue.kaGuanActivity";

    /**
     * Unlike GonglueInfoActivity.start(), no ID is passed, because the hosted fragment is built
     * without arguments.
     */
    public static void openActivity(Context context, String name) {
        Intent intent = new Intent(context, kaGuanActivity.class);
        intent.putExtra("extra_name_name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("extra_name_name");
        setTitle(name);

        RecommendFragment contentFragment = new RecommendFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only when there is no saved state, since after recreation the
        // fragment manager restores the one already added.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.content_lay, contentFragment).commit();
        }
    }
}
