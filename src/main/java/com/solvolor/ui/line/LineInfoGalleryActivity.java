/*
 * Opens a gallery screen for one product and shows it through LineInfoGalleryFragment. start()
 * puts the title, the id, a position string under "imageType" and the image URL array in the
 * intent. onCreate sets the title and copies the id, imageType and imageUrl values into the
 * fragment's arguments.
 */
package com.solvolor.ui.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class LineInfoGalleryActivity extends AbsFragmentActivity {
	public static void start(Context context,String productName,String productId,String position,String[] galleryPic) {
		final Intent intent = new Intent(context, LineInfoGalleryActivity.class);
		intent.putExtra("extra_name_name", productName);
		intent.putExtra("ID", productId);
		intent.putExtra("imageType", position);
		// The array travels as a String[] extra and is read back with getStringArrayExtra, which
		// returns null if it was never set.
		intent.putExtra("imageUrl", galleryPic);
		context.startActivity(intent);
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String owner = getIntent().getStringExtra("extra_name_name");
		final String catalogId = getIntent().getStringExtra("ID");
		final String imageType = getIntent().getStringExtra("imageType");
		final String[] imageUrl = getIntent().getStringArrayExtra("imageUrl");
		setTitle(owner);
		Fragment fragment = new LineInfoGalleryFragment(); 
		Bundle args = new Bundle();
		args.putString("ID", catalogId);
		args.putString("imageType", imageType);
		args.putStringArray("imageUrl", imageUrl);
		fragment.setArguments(args);
		// The fragment is added only on a fresh start; after recreation the manager restores the
		// earlier one, so the newly built fragment and its arguments go unused.
		if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
			.add(R.id.content_lay, fragment)
			.commit();
    }
}
