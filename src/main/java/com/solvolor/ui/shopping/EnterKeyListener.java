/*
 * Key handler for the search field that treats Enter as "done typing" and hides the soft keyboard.
 */
package com.solvolor.ui.shopping;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener
{

    final ShoppingGridViewFragment gridFragment;

    EnterKeyListener(ShoppingGridViewFragment gridFragment)
    {
        super();
        this.gridFragment = gridFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean result = false;

        // Only the key-down of Enter is consumed; its key-up and every other key return false, so
        // they reach the default handling.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            gridFragment.hideKeyboard(view);
            result = true;
        }
        return result;
    }

}
