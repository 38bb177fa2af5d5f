/*
 * Hosts the spot introduction screen. start() packs the name, content text, product ids and sale
 * time into the launching intent. onCreate reads these values back, sets the title and a voice
 * prompt, and copies the same values into the arguments of a new SighteeingIntroductionFragment.
 * The fragment is added only on first creation, because after a restore the fragment manager
 * brings back the earlier fragment and adding another would stack a second copy.
 */
package com.solvolor.ui.sightseeing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 景点介绍
 * @see SighteeingIntroductionFragment
 */
public class SighteeingIntroductionActivity extends AbsFragmentActivity {
	
	public static final String ACTION = "com.solvolor.ui.sightseeing.SighteeingIntroductionActivity";
	
    /**
     * These extra keys must match the ones that onCreate and SighteeingIntroductionFragment read
     * back; "extra_name_name" carries the title.
     */
    public static void start(Context context, String name, String content_info, String proids, String sale_time) {
        Intent intent = new Intent(context, SighteeingIntroductionActivity.class);
        intent.putExtra("extra_name_name", name);
        intent.putExtra("content_info", content_info);
        intent.putExtra("proids", proids);
        intent.putExtra("sale_time", sale_time);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("extra_name_name");
        String content_info = getIntent().getStringExtra("content_info");
        String proids = getIntent().getStringExtra("proids");
        String sale_time = getIntent().getStringExtra("sale_time");
        
        this.setTitle(name);
        showPrompt("语音");

        // The fragment this activity shows reads the same keys from the activity's intent, not
        // from these arguments.
        Fragment fragment = new SighteeingIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("extra_name_name", name);
        args.putString("content_info", content_info);
        args.putString("proids", proids);
        args.putString("sale_time", sale_time);
        fragment.setArguments(args);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
    }
}
