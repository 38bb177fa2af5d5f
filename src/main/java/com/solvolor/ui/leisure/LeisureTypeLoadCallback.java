/*
 * Fetches the leisure type list, then replaces the fragment's items with it, stores each type
 * through dataStore, and refreshes the selection adapter and the select-all button.
 */
package com.solvolor.ui.leisure;

import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.LeisureType;
import com.solvolor.base.activity.BaseFragment;

import java.util.ArrayList;

class LeisureTypeLoadCallback implements com.solvolor.base.activity.BaseFragment.FragmentLoader {
    final LeisureTypeFragment fragment;
    
    LeisureTypeLoadCallback(LeisureTypeFragment frag) {
        fragment = frag;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
        if (result != null) {
            ArrayList<LeisureType> temp = (ArrayList<LeisureType>) result.result;
            // Only a non-null list replaces items. After a failed fetch, the current items and
            // adapter stay as they are.
            if (temp != null) {
                fragment.items.clear();
                fragment.items.addAll(temp);
                for (LeisureType type : temp) {
                    fragment.dataStore.insertLeisureType(type);
                }
                // The adapter is handed the fragment's own list, and initSelection runs on it
                // before the redraw and the button update.
                fragment.adapter.items = fragment.items;
                fragment.adapter.initSelection();
                fragment.adapter.notifyDataSetChanged();
                fragment.updateSelectAllButton();
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... args) {
        ArrayList<LeisureType> temp = ApiClient.getInstance().getLeisureTypes();
        BaseFragment.FragmentResult result = fragment.new FragmentResult();
        result.result = temp;
        // A null fetch still counts as success when the fragment already holds items, so the
        // earlier list stays on screen.
        if (temp != null)
            result.success = true;
        else if (!fragment.items.isEmpty()) 
            result.success = true;
        return result;
    }
}
