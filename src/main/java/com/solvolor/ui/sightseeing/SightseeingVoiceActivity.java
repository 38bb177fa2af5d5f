/*
 * Opens the voice list screen for a set of product ids. start puts the title and "proids" into the
 * intent, and onCreate copies both into the arguments of a new SightseeingVoiceFragment added to
 * content_lay. On recreation onCreate returns after setting the title, because the fragment
 * manager restores the fragment together with its arguments.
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

public class SightseeingVoiceActivity extends AbsFragmentActivity {

    public static final String ACTION = "com.solvolor.ui.sightseeing.SightseeingVoiceActivity";

    public static void start(Context context, String title, String proids) {
        Intent intent = new Intent(context, SightseeingVoiceActivity.class);
        intent.putExtra("extra_name_name", title);
        intent.putExtra("proids", proids);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("extra_name_name");
        String proids = getIntent().getStringExtra("proids");
        setTitle(name);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new SightseeingVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_name_name", name);
        bundle.putString("proids", proids);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.content_lay, fragment);
        transaction.commit();
    }
}
