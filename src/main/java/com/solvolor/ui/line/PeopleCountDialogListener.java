/*
 * Applies the number entered in a people-count dialog. With type 1 the parsed number goes into
 * adultCount and the adult button; any other type writes childCount and the child button. Button
 * text is label, then count, then unit, e.g. count 2 shows the label, 2 and the unit. The keyboard
 * is hidden for the dialog's view afterwards.
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.solvolor.common.FileUtil;

class PeopleCountDialogListener implements DialogInterface.OnClickListener {
	final LineBookingFirstFragment fragment;
	private final EditText edit;
	private final View dialogView;
	private final int type;

	PeopleCountDialogListener(LineBookingFirstFragment fragment, int type, EditText edit, View dialogView) {
		this.fragment = fragment;
		this.type = type;
		this.edit = edit;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (type == 1) {
			fragment.adultCount = FileUtil.parseInteger(edit.getText()
					.toString());
			fragment.peopleNumButton.setText(fragment.peopleNumLabel
					+ fragment.adultCount + fragment.peopleUnit);
		} else {
			fragment.childCount = FileUtil.parseInteger(edit.getText()
					.toString());
			fragment.childNumButton.setText(fragment.childNumLabel + fragment.childCount
					+ fragment.peopleUnit);
		}
		fragment.hideKeyboard(dialogView);
	}
}
