/*
 * Opens the gift detail screen. start() packs a title and a product id into the Intent, and
 * onCreate reads them back, sets the title and hosts a BanshouliInfoFragment in content_lay,
 * passing the id as its argument.
 */
package com.solvolor.ui.banshouli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 伴手礼详情
 */
public class BanshouliInfoActivity extends AbsFragmentActivity {

    public static final String ACTION = "com.solvolor.ui.banshouli.BanshouliInfoActivity";

    /**
     * 打开
     */
    public static void start(Context context, String titleName, String proId) {
        Intent intent = new Intent(context, BanshouliInfoActivity.class);
        intent.putExtra("extra_name_name", titleName);
        // These keys must match the ones read in onCreate; BanshouliInfoFragment also reads "ID"
        // directly from this intent.
        intent.putExtra("ID", proId);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String titleName = getIntent().getStringExtra("extra_name_name");
        String proId = getIntent().getStringExtra("ID");

        setTitle(titleName);

        BanshouliInfoFragment detailFragment = new BanshouliInfoFragment();
        Bundle args = new Bundle();
        args.putString("ID", proId);
        detailFragment.setArguments(args);

        // The fragment is added only on a fresh create, because after a restore the fragment
        // manager re-adds the saved fragment and adding again would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
            .add(R.id.content_lay, detailFragment).commit();
        }
    }
}
