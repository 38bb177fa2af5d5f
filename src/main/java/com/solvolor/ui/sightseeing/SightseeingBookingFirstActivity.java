/*
 * Opens the first booking screen for a sightseeing item. start() puts a title and a serializable
 * Booking into the intent. onCreate sets the title, shows the submit prompt and passes the Booking
 * to a new SightseeingBookingFirstFragment through its arguments.
 */
package com.solvolor.ui.sightseeing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class SightseeingBookingFirstActivity extends AbsFragmentActivity {
	
	public static final String ACTION = "com.solvolor.ui.sightseeing.SightseeingBookingFirstActivity";
	
    public static void start(Context context, String name, Booking booking) {
        Intent intent = new Intent(context, SightseeingBookingFirstActivity.class);
        intent.putExtra("extra_name_name", name);
        intent.putExtra("booking", booking);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_name_name");
        // If the extra is missing, this gives null, which is passed on to the fragment unchanged.
        Booking booking = (Booking) getIntent().getSerializableExtra("booking");
        
        this.setTitle(title);
        showPrompt(getString(R.string.feedback_submit));
        
        Fragment fragment = new SightseeingBookingFirstFragment();
        Bundle args = new Bundle();
        args.putSerializable("booking", booking);
        fragment.setArguments(args);
        // After a restore, the fragment manager recreates the earlier fragment, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }
}
