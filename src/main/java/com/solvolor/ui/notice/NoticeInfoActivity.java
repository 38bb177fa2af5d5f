/*
 * Opens the detail screen for one notice: the title and the serializable Notice travel in the
 * intent. onCreate sets the title and adds a NoticeInfoFragment to content_lay on first create
 * only.
 */
package com.solvolor.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.model.Notice;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class NoticeInfoActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.notice.NoticeInfoActivity";
	
	public static void openActivity(Context context, String title, Notice notice) {
		Intent intent = new Intent(context, NoticeInfoActivity.class);
		intent.putExtra("extra_name_name", title);
		intent.putExtra("notice", notice);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String title = getIntent().getStringExtra("extra_name_name");
		// The fragment reads the notice from this activity's intent under the same "notice" key,
		// so that key must stay the same in openActivity.
		Notice notice = (Notice) getIntent().getSerializableExtra("notice");
		setTitle(title);
		
		NoticeInfoFragment fragment = new NoticeInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("notice", notice);
		fragment.setArguments(bundle);
		// After recreation the fragment built above is dropped and the restored one stays.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
	
	
}
