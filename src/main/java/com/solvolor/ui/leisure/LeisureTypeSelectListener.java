/*
 * Handles the select-all toggle on the type screen. It keeps three records of the selection in
 * step: TypeSelectAdapter's static selection map by position, the fragment's typeList of names,
 * and selectedCount. showSelectAll decides whether the next press selects everything or clears
 * everything, and it flips after each press.
 */
package com.solvolor.ui.leisure;

import android.view.View;

import com.solvolor.model.LeisureType;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.TypeSelectAdapter;

class LeisureTypeSelectListener implements View.OnClickListener {
    final LeisureTypeFragment fragment;
    
    LeisureTypeSelectListener(LeisureTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.select_btn:
            if (fragment.showSelectAll) {
                // typeList is cleared first so names that were already chosen are not added twice.
                fragment.typeList.clear();
                for (int i = 0; i < fragment.items.size(); i++) {
                    TypeSelectAdapter.getSelectionMap().put(i, true);
                    fragment.typeList.add(((LeisureType) fragment.items.get(i)).getName());
                }
                fragment.selectedCount = fragment.items.size();
                fragment.selectButton.setText(R.string.all_not_select);
                fragment.dataChanged();
                fragment.showSelectAll = false;
            } else {
                for (int i = 0; i < fragment.items.size(); i++) {
                    // Only positions currently marked true are cleared and counted down. For
                    // example, with 5 items of which 3 are selected, selectedCount drops from 3 to
                    // 0.
                    if ((Boolean) TypeSelectAdapter.getSelectionMap().get(i)) {
                        TypeSelectAdapter.getSelectionMap().put(i, false);
                        fragment.selectedCount--;
                        fragment.typeList.remove(((LeisureType) fragment.items.get(i)).getName()); 
                    }
                }
                fragment.selectButton.setText(R.string.all_select_btn);
                fragment.dataChanged();
                fragment.showSelectAll = true;
            }
            break;
        }
    }
}
