/*
 * Search button handler that hides the soft keyboard and then reruns the list fragment's
 * restaurant query.
 */
package com.solvolor.ui.restaurants;

import android.view.View;

class SearchClickListener
  implements View.OnClickListener
{
  final RestaurantsListFragment listFragment;

  SearchClickListener(RestaurantsListFragment paramRestaurantsListFragment)
  {
    this.listFragment = paramRestaurantsListFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.listFragment.hideKeyboard(paramView);
    this.listFragment.queryRestaurants();
  }
}
