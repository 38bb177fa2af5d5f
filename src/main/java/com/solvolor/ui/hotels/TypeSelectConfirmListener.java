/*
 * Confirm handler for the type screen that saves the chosen types, level and price to preferences.
 * It then finishes any list activity tracked by the application, closes this screen and opens a
 * fresh list activity.
 */
package com.solvolor.ui.hotels;

import android.view.View;

import com.solvolor.ui.R;
import com.solvolor.ui.application.Myapplication;

class TypeSelectConfirmListener implements View.OnClickListener {
    final HotelsTypeFragment typeFragment;

    TypeSelectConfirmListener(HotelsTypeFragment hotelsTypeFragment) {
        this.typeFragment = hotelsTypeFragment;
    }

    @Override
    public void onClick(View v) {
        int selNum = 0;
        // The stored count lets readers know how many "p_" entries to read back.
        this.typeFragment.prefsEditor.putInt("selectList", this.typeFragment.typeList.size());
        for (int i = 0; i < this.typeFragment.typeList.size(); i++) {
            this.typeFragment.prefsEditor.putString("p_" + i, (String) this.typeFragment.typeList.get(i));
            // After the loop selNum equals the list size; with no types selected it stays 0.
            selNum++;
        }
        // Level and price keys append 1 or 2 to the count. With 3 types, they are "p_31" and
        // "p_32"; with 0 types, "p_01" and "p_02".
        this.typeFragment.prefsEditor.putString("p_" + selNum + "1", String.valueOf(this.typeFragment.level));
        this.typeFragment.prefsEditor.putString("p_" + selNum + "2", String.valueOf(this.typeFragment.price));
        // commit writes synchronously, so the values are stored before the list activity is
        // reopened.
        this.typeFragment.prefsEditor.commit();
        Myapplication.getInstance().finishActivityOfClass(HotelsListActivity.class);
        this.typeFragment.getActivity().finish();
        HotelsListActivity.openActivity(this.typeFragment.getActivity(), this.typeFragment.getString(R.string.tab_girdview_06));
    }
}
