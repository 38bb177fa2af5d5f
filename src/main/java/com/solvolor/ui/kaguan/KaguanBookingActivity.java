/*
 * Opens the booking form for one item. startBooking puts the title, free flag, unit price, content
 * id and item name into the intent. onCreate sets the title and passes the same values, except the
 * title, to a KaguanBookingFragment as arguments, although that fragment reads them from this
 * activity's intent.
 */
package com.solvolor.ui.kaguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class KaguanBookingActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.kaguan.KaguanBookingActivity";
	private Fragment fragment;

	public static void startBooking(Context context, String name,boolean Isfree,String price,String id,String titleName) {
		Intent intent = new Intent(context, KaguanBookingActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("isFree", Isfree);
		intent.putExtra("salaPrice",price);
		intent.putExtra("contentId",id);
		intent.putExtra("titleName",titleName);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("extra_name_name");
		// A missing flag counts as free.
		boolean isFree=getIntent().getBooleanExtra("isFree",true);
		String salaPrice=getIntent().getStringExtra("salaPrice");
		String id=getIntent().getStringExtra("contentId");
		String titleName=getIntent().getStringExtra("titleName");
		setTitle(name);
		fragment = new KaguanBookingFragment();
		Bundle bundle=new Bundle();
		bundle.putBoolean("isFree",isFree);
		bundle.putString("salaPrice",salaPrice);
		bundle.putString("contentId",id);
		bundle.putString("titleName",titleName);
		fragment.setArguments(bundle);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_lay, fragment).commit();
		} else {
			fragment = getSupportFragmentManager().findFragmentById(R.id.content_lay);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
