/*
 * Shows the outcome of a booking. createContentView chooses a face image and a message from the
 * ecode extra on the hosting activity's intent, and the submit button closes that activity. It
 * also registers BookingFinishTask as the loader, which setupViews then starts through
 * loadDataAsync.
 */
package com.solvolor.ui.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

public class BookingFinishFragment extends BaseFragment implements View.OnClickListener {

    public static final String STATUS_CODE = "status_code";

    public static final String SUCCESS = "success";

    public static final String FAILURE = "failure";

    public static final String ERCODE_URL = "ercode_url";

    public ImageView statusImage;
    private String code;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, nothing is inflated and null is returned, so the loader below
        // is not registered either.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.booking_finish, container, false);
        code= getActivity().getIntent().getStringExtra("ecode");
        ((Button) view.findViewById(R.id.submit_btn)).setOnClickListener(this);
        statusImage = (ImageView) view.findViewById(R.id.booking_image);
        TextView bookingText = (TextView) view.findViewById(R.id.booking_text);
        // A null code means failure. Any non-null value, even an empty one, takes the success
        // branch.
        if(code==null){
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.step_face_02));
            bookingText.setText(R.string.booking_failure_label);
        }else {
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.step_face_01));
            String txt = getString(R.string.booking_finish_label);
            // The #### placeholder in the finish label is replaced by the code. For example, the
            // code AB12 turns #### into AB12.
            txt=txt.replace("####",code);
            // For an empty code the label is reloaded, and the segment from a line break through
            // the placeholder is replaced with the empty code. This keeps a bare code line out of
            // the text.
            if("".equals(code)){
                txt= getString(R.string.booking_finish_label);
                txt = txt.replace("\n\u9a8c\u8bc1\u7801\uff1a####",code);
            }
            bookingText.setText(txt);
        }
        // The loader is registered here so that it is in place when setupViews calls
        // loadDataAsync.
        setLoader(new BookingFinishTask(this));
        return view;
    }

    @Override
    protected void setupViews() {
        loadDataAsync(0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit_btn:
            // Finishing the host activity closes the screen whether the booking succeeded or
            // failed.
            getActivity().finish();
            break;
        }
    }
}
