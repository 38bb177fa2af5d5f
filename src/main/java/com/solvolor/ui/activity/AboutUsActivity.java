/*
 * Screen that shows the about-us fragment inside the shared frame layout, titled with the string
 * that openActivity passes in.
 */
package com.solvolor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.AboutUsFragment;
import com.solvolor.ui.R;

public class AboutUsActivity extends AbsFragmentActivity
{
    public static final String ACTION = "com.solvolor.ui.activity.AboutUsActivity";
    /**
     * Starts the screen with the title under the "extra_name_name" key, which onCreate reads back,
     * so both must use the same key.
     */
    public static void openActivity(Context context, String title)
    {
        Intent intent = new Intent(context, AboutUsActivity.class);
        intent.putExtra("extra_name_name", title);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_name_name");
        setTitle(title);
        AboutUsFragment fragment = new AboutUsFragment();
        // After recreation the fragment manager restores the earlier fragment, so adding only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }
}
