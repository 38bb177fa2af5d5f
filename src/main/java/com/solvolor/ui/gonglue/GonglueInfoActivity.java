/*
 * Opens one guide's detail screen. start() packs a title and an article ID into an Intent.
 * onCreate sets the screen title and adds a GonglueInfoFragment to content_lay, with the ID also
 * placed in that fragment's arguments.
 */
package com.solvolor.ui.gonglue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class GonglueInfoActivity extends AbsFragmentActivity {
    public static final String ACTION = "com.solvolor.ui.gonglue.GonglueInfoActivity";

    /**
     * name becomes the screen title and id identifies the guide to show. Both travel as string
     * extras.
     */
    public static void start(Context context, String name,String id) {
        Intent intent = new Intent(context, GonglueInfoActivity.class);
        intent.putExtra("extra_name_name",name);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra("extra_name_name");
        String id = getIntent().getStringExtra("ID");
        setTitle(name);

        Fragment contentFragment = new GonglueInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        contentFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adding the fragment only on a fresh start stops a duplicate from being stacked on the
        // one the fragment manager restores after recreation.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.content_lay, contentFragment).commit();
        }
    }
}
