/*
 * Reloads the shopping grid after every edit to the search text, so the list follows the typing.
 */
package com.solvolor.ui.shopping;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{

    final ShoppingGridViewFragment gridFragment;

    SearchTextWatcher(ShoppingGridViewFragment gridFragment)
    {
        super();
        this.gridFragment = gridFragment;
    }

    @Override
    public void afterTextChanged(Editable arg0)
    {
        // This runs once per edit, so each typed character starts its own refresh.
        gridFragment.refreshList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

}
