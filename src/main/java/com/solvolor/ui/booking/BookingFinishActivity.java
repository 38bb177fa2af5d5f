/*
 * Opens the booking result screen. The start method packs a title and an ecode string into the
 * intent. onCreate then sets that title and adds a BookingFinishFragment into R.id.content_lay,
 * with the ecode in its arguments.
 */
package com.solvolor.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class BookingFinishActivity extends AbsFragmentActivity {

    public static final String ACTION = "com.solvolor.ui.booking.BookingFinishActivity";

    /**
     * Either string may be null. A null ecode makes BookingFinishFragment show its failure image
     * and text.
     */
    public static void start(Context context, String name,String ecode) {
        Intent intent = new Intent(context, BookingFinishActivity.class);
        intent.putExtra("extra_name_name", name);
        intent.putExtra("ecode", ecode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("extra_name_name");
        String ecode = getIntent().getStringExtra("ecode");
        setTitle(name);

        Fragment fragment = new BookingFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ecode", ecode);
        fragment.setArguments(bundle);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment, and adding another would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }
}
