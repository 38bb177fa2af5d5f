/*
 * Opens a screen titled with the given name that shows LineImportFragment for one line id. start()
 * puts the name and id in the intent. onCreate reads them back, sets the title and passes the id
 * as the fragment's "ID" argument. It adds the fragment only when savedInstanceState is null, so a
 * recreated activity keeps the fragment the manager restored.
 */
package com.solvolor.ui.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class LineImportActivity extends AbsFragmentActivity {
	public static void start(Context context, String name, String scenicId) {
		final Intent intent = new Intent(context, LineImportActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("ID", scenicId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("extra_name_name");
		String id = getIntent().getStringExtra("ID");
		setTitle(name);
		Fragment fragment = new LineImportFragment();
		Bundle args = new Bundle();
		args.putString("ID", id);
		fragment.setArguments(args);
		if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
	}
}
