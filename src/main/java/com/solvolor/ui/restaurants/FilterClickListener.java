/*
 * Opens the restaurant type screen with a fixed title, passing the list fragment's currently
 * selected types through its cachedTypes list.
 */
package com.solvolor.ui.restaurants;

import android.view.View;

class FilterClickListener
  implements View.OnClickListener
{
  final RestaurantsListFragment listFragment;

  FilterClickListener(RestaurantsListFragment paramRestaurantsListFragment)
  {
    this.listFragment = paramRestaurantsListFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    // Clearing first keeps repeated taps from stacking duplicates; a null or empty selectedTypes
    // leaves cachedTypes empty.
    this.listFragment.cachedTypes.clear();
    if ((this.listFragment.selectedTypes != null) && (this.listFragment.selectedTypes.size() > 0))
      this.listFragment.cachedTypes.addAll(this.listFragment.selectedTypes);
    RestaurantsTypeActivity.launch(this.listFragment.getActivity(), "筛选列表", this.listFragment.cachedTypes);
  }
}
