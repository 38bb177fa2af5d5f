/*
 * Search button handler that hides the keyboard and then reloads the grid.
 */
package com.solvolor.ui.shopping;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{

    final ShoppingGridViewFragment gridFragment;

    SearchClickListener(ShoppingGridViewFragment gridFragment)
    {
        super();
        this.gridFragment = gridFragment;
    }

    @Override
    public void onClick(View view)
    {
        // The keyboard is hidden before the refresh, so the user sees the updated list.
        gridFragment.hideKeyboard(view);
        gridFragment.refreshList();
    }

}
