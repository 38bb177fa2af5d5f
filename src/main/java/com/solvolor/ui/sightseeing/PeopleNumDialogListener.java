/*
 * Applies the party size typed into a dialog. It parses the edit text into the booking fragment's
 * peopleNum, relabels the button as label + number + unit, and hides the keyboard for the given
 * view.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.solvolor.common.FileUtil;

class PeopleNumDialogListener implements DialogInterface.OnClickListener {
    final SightseeingBookingFirstFragment fragment;

    PeopleNumDialogListener(SightseeingBookingFirstFragment fragment, EditText editText, View view) {
        this.fragment = fragment;
        this.editText = editText;
        this.view = view;
    }

    private final EditText editText;
    private final View view;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Whatever parseInteger returns for bad input is stored as is; BookingSubmitClickListener
        // rejects anything below 1 at submit time.
        this.fragment.peopleNum = FileUtil.parseInteger(this.editText.getText().toString());
        this.fragment.peopleNumButton
                .setText(new StringBuilder(String.valueOf(this.fragment.peopleNumLabel))
                        .append(this.fragment.peopleNum).append(this.fragment.peopleUnit).toString());
        this.fragment.hideKeyboard(this.view);
    }
}
