/*
 * Opens the type filter screen, seeded with the grid fragment's current type filters.
 */
package com.solvolor.ui.shopping;

import android.view.View;

class FilterClickListener implements View.OnClickListener
{

    final ShoppingGridViewFragment gridFragment;

    FilterClickListener(ShoppingGridViewFragment gridFragment)
    {
        super();
        this.gridFragment = gridFragment;
    }

    @Override
    public void onClick(View v)
    {
        // typeNames is cleared first, so names from an earlier click do not pile up; with null or
        // empty filters an empty list is passed on.
        gridFragment.typeNames.clear();
        if (gridFragment.typeFilters != null && gridFragment.typeFilters.size() > 0)
        {
            gridFragment.typeNames.addAll(gridFragment.typeFilters);
        }
        ShoppingTypeActivity.launch(gridFragment.getActivity(), "筛选列表", gridFragment.typeNames);
    }

}
