/*
 * Text watcher that reruns the list fragment's restaurant query after every change to the watched
 * text.
 */
package com.solvolor.ui.restaurants;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
  final RestaurantsListFragment listFragment;

  SearchTextWatcher(RestaurantsListFragment paramRestaurantsListFragment)
  {
    this.listFragment = paramRestaurantsListFragment;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // Fires once per edit, including programmatic setText calls, so each keystroke starts a new
    // query.
    this.listFragment.queryRestaurants();
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
