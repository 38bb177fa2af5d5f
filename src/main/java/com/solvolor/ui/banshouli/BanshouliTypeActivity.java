/*
 * Opens the gift type picker. start() passes a title and the names of the types already chosen,
 * and onCreate sets the title, shows a confirm prompt and hosts a BanshouliTypeFragment with the
 * same list as its argument.
 */
package com.solvolor.ui.banshouli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

import java.util.ArrayList;

/**
 * 伴手礼类别列表。
 */
public class BanshouliTypeActivity extends AbsFragmentActivity {

    public static void start(Context context, String titleName, ArrayList<String> typeList) {
        Intent intent = new Intent(context, BanshouliTypeActivity.class);
        intent.putExtra("extra_name_name", titleName);
        intent.putStringArrayListExtra("typeList", typeList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String titleName = getIntent().getStringExtra("extra_name_name");
        ArrayList<String> typeList = getIntent().getStringArrayListExtra("typeList");

        setTitle(titleName);
        // BanshouliTypeFragment looks up the activity's prompt_tv view and attaches its confirm
        // listener there.
        showPrompt("确定");

        Fragment fragment = new BanshouliTypeFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("typeList", typeList);
        fragment.setArguments(args);

        // The fragment is added only on a fresh create, so a restore does not stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
            .add(R.id.content_lay, fragment).commit();
        }
    }

}
