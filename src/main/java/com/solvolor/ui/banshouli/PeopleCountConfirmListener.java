/*
 * Applies the count typed in the people-count dialog to the first booking fragment. If the count
 * is nonzero, it shows it on the count button between the fragment's label and unit and hides the
 * keyboard.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;

class PeopleCountConfirmListener implements DialogInterface.OnClickListener {
	private final EditText peopleInput;
	private final View anchorView;
	final BanshouliBookFirstFragment bookFirstFragment;

	PeopleCountConfirmListener(BanshouliBookFirstFragment bookFirstFragment, EditText peopleInput, View anchorView) {
		this.bookFirstFragment = bookFirstFragment;
		this.peopleInput = peopleInput;
		this.anchorView = anchorView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parsed value is stored before it is checked, so a zero still replaces the previous
		// count.
		bookFirstFragment.peopleNum = FileUtil.parseInteger(peopleInput.getText()
				.toString());

		// Only zero is refused here; negative counts are stored and shown, and the submit step
		// then rejects them.
		if (bookFirstFragment.peopleNum == 0) {
			ToastUtils.showShortToast(bookFirstFragment.getActivity(),
					"预定份数不能小于0");
		} else {
			bookFirstFragment.peopleNumBtn.setText(bookFirstFragment.numLabel + bookFirstFragment.peopleNum + bookFirstFragment.numUnit);
			bookFirstFragment.hideKeyboard(anchorView);
		}
	}
}
