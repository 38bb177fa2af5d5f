/*
 * Hosts the scenic-spot detail screen. start() puts a display name and an ID into the launch
 * intent. onCreate uses the name as the title, shows a 导航 prompt, and on first creation adds a
 * SightseeingInfoFragment, with the ID in its arguments, to content_lay.
 */
package com.solvolor.ui.sightseeing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 景点信息的承接.
 */
public class SightseeingInfoActivity extends AbsFragmentActivity {

    public static void start(Context cxt, String name, String id) {
        Intent it = new Intent(cxt, SightseeingInfoActivity.class);
        it.putExtra("extra_name_name", name);
        it.putExtra("ID", id);
        cxt.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("extra_name_name");
        String id = getIntent().getStringExtra("ID");

        setTitle(name);
        showPrompt("导航");

        // On recreation the fragment manager restores the fragment added earlier, so returning
        // here keeps a second copy from being added.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new SightseeingInfoFragment();
        Bundle b = new Bundle();
        b.putString("ID", id);
        fragment.setArguments(b);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.content_lay, fragment);
        ft.commit();
    }
}
