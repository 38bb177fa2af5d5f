/*
 * Hosts the coupon screen for one item and registers itself with Myapplication for its lifetime,
 * so KaguanBookingFragment can close it through finishActivityOfClass after a booking succeeds.
 * startCoupon passes the title and the item id, which reaches KaguanCouponFragment as its "id"
 * argument.
 */
package com.solvolor.ui.kaguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;
import com.solvolor.ui.application.Myapplication;

public class KaguanCouponActivity extends AbsFragmentActivity {
    public static final String ACTION = "com.solvolor.ui.kaguan.KaguanCouponActivity";
    public static void startCoupon(Context context, String name,String id){
        Intent intent=new Intent(context, KaguanCouponActivity.class);
        intent.putExtra("extra_name_name", name);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens on every creation, including after a restore; onDestroy removes
        // this instance again.
        Myapplication.getInstance().pushActivity(this);
        String name=getIntent().getStringExtra("extra_name_name");
        String id=getIntent().getStringExtra("id");
        setTitle(name);
        // Only the first creation adds the fragment, since a restored one keeps its saved
        // arguments.
        if (savedInstanceState == null) {
            Fragment fragment=new KaguanCouponFragment();
            Bundle bundle=new Bundle();
            bundle.putString("id",id);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay,fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Myapplication.getInstance().finishActivity(this);
    }
}
