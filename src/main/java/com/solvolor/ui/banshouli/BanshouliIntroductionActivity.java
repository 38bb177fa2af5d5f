/*
 * Opens the gift feature screen. start() puts a title and a whole Product into the Intent, and
 * onCreate reads them back, sets the title, shows a prompt and hosts a
 * BanshouliIntroductionFragment with the Product as its argument.
 */
package com.solvolor.ui.banshouli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.model.Product;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 伴手礼详情
 */
public class BanshouliIntroductionActivity extends AbsFragmentActivity {

    public static final String ACTION = "com.solvolor.ui.banshouli.BanshouliIntroductionActivity";

    /**
     * 打开
     */
    public static void start(Context context, String titleName, Product banshouli) {
        Intent intent = new Intent(context, BanshouliIntroductionActivity.class);
        intent.putExtra("extra_name_name", titleName);
        intent.putExtra("banshouli", banshouli);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String titleName = getIntent().getStringExtra("extra_name_name");
        // The extra is read back as Serializable, so the Product given to start() must be
        // serializable.
        Product banshouli = (Product) getIntent().getSerializableExtra("banshouli");

        setTitle(titleName);
        showPrompt(getString(R.string.feedback_submit));

        BanshouliIntroductionFragment detailFragment = new BanshouliIntroductionFragment();
        
		Bundle args = new Bundle();
		args.putSerializable("banshouli", banshouli);
		detailFragment.setArguments(args);

        // The fragment is added only on a fresh create, so a restored activity keeps its single
        // saved fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.content_lay, detailFragment).commit();
        }
    }

}
