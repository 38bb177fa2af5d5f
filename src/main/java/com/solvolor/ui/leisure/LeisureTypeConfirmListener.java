/*
 * Confirm button on the type screen: saves the chosen type names to preferences, then closes the
 * activity.
 */
package com.solvolor.ui.leisure;

import android.view.View;

class LeisureTypeConfirmListener implements View.OnClickListener {
    final LeisureTypeFragment fragment;

    LeisureTypeConfirmListener(LeisureTypeFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Stores the count under "selectList" and each name under "p_0", "p_1" and so on, so
        // readers need the count to know how many keys to read.
        fragment.prefsEditor.putInt("selectList", fragment.typeList.size());
        for (int i = 0; i < fragment.typeList.size(); i++) {
            fragment.prefsEditor.putString("p_" + i, (String) fragment.typeList.get(i));
        }
        // commit writes synchronously, so the names are saved before finish closes the screen.
        fragment.prefsEditor.commit();
        fragment.getActivity().finish();
    }
}
