/*
 * Opens the detail page of one introduction: startInfoActivity carries its title and id in the
 * intent, and onCreate sets the title and hands the id to an IntroductionInfoFragment as its "ID"
 * argument, which that fragment requires.
 */
package com.solvolor.ui.introduction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class IntroductionInfoActivity extends AbsFragmentActivity {
    public static void startInfoActivity(Context context,String name,String id){
        Intent intent=new Intent(context,IntroductionInfoActivity.class);
        intent.putExtra("extra_name_name",name);
        intent.putExtra("ID",id);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name=getIntent().getStringExtra("extra_name_name");
        String id=getIntent().getStringExtra("ID");
        setTitle(name);
        Fragment fragment=new IntroductionInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("ID",id);
        fragment.setArguments(bundle);
        // On recreation the restored fragment keeps its own arguments, so only the first creation
        // adds one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay,fragment).commit();
        }
    }
}
