/*
 * Runnable that asks the list fragment to load its next page of restaurants, on whichever thread
 * runs it.
 */
package com.solvolor.ui.restaurants;

class RefreshRunnable
  implements Runnable
{
  final RestaurantsListFragment listFragment;

  RefreshRunnable(RestaurantsListFragment paramRestaurantsListFragment)
  {
    this.listFragment = paramRestaurantsListFragment;
  }

  @Override
  public void run()
  {
    this.listFragment.loadNextPage();
  }
}
