/*
 * Key listener for the list fragment's search field that hides the soft keyboard when Enter is
 * pressed.
 */
package com.solvolor.ui.restaurants;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener
  implements View.OnKeyListener
{
  final RestaurantsListFragment listFragment;

  EnterKeyListener(RestaurantsListFragment paramRestaurantsListFragment)
  {
    this.listFragment = paramRestaurantsListFragment;
  }

  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 66 is KEYCODE_ENTER, action 0 is ACTION_DOWN
    if ((KeyEvent.KEYCODE_ENTER == paramInt) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
    {
      this.listFragment.hideKeyboard(paramView);
      // Only the key-down Enter event is consumed; the matching key-up and all other keys return
      // false and pass on to the view.
      return true;
    }
    return false;
  }
}
