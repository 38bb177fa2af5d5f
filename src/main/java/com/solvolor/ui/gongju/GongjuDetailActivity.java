/*
 * Hosts GongjuDetailFragment in content_lay and titles the screen with the name given to
 * openActivity; GongjuFragment opens it from the ferry terminal row.
 */
package com.solvolor.ui.gongju;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class GongjuDetailActivity extends AbsFragmentActivity {

    public static final String ACTION = "com.solvolor.ui.gongju.GongjuDetailActivity";

    /**
     * The extra key written here is the one onCreate reads for the title.
     */
    public static void openActivity(Context context, String name) {
        Intent intent = new Intent(context, GongjuDetailActivity.class);
        intent.putExtra("extra_name_name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("extra_name_name"));
        GongjuDetailFragment fragment = new GongjuDetailFragment();
        // Only a fresh start adds the fragment; after recreation the manager brings back its own
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_lay, fragment).commit();
        }
    }
}
