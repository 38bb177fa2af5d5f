/*
 * Loader for paged restaurant lists: loadInBackground fetches a page for the query built by the
 * list fragment's before(), and onLoadFinished appends it to the fragment's restaurants, saves the
 * whole list through restaurantDao, refreshes the adapter and ends the load-more state. After each
 * result it turns pull-up off once fewer items exist than count times pageIndex.
 */
package com.solvolor.ui.restaurants;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Restaurant;

import java.util.ArrayList;
import java.util.List;

class RestaurantListTaskCallback
  implements BaseFragment.FragmentLoader
{
  final RestaurantsListFragment listFragment;

  RestaurantListTaskCallback(RestaurantsListFragment paramRestaurantsListFragment)
  {
    this.listFragment = paramRestaurantsListFragment;
  }

  @Override
  public void onLoadFinished(BaseFragment.FragmentResult paramFragmentResult)
  {
    if (paramFragmentResult != null)
    {
      ArrayList localArrayList2 = (ArrayList)paramFragmentResult.result;
      if ((localArrayList2 != null) && (localArrayList2.size() > 0))
      {
        // Pages are appended, never replaced, so restaurants grows across calls; the adapter is
        // pointed at this same list.
        this.listFragment.restaurants.addAll(localArrayList2);
        this.listFragment.adapter.items = this.listFragment.restaurants;
        this.listFragment.restaurantDao.insertRestaurants(this.listFragment.restaurants);
        this.listFragment.adapter.notifyDataSetChanged();
        // For example, with count 10 and pageIndex 3, a total of 25 items is below 30, so the
        // check below disables pull-up.
        this.listFragment.listView.onLoadMoreComplete();
      }
      // Fewer items than the pages requested so far means there is nothing more to load
      if (this.listFragment.restaurants.size() < this.listFragment.count * this.listFragment.pageIndex)
        this.listFragment.listView.setPullUpEnabled(false);
    }
  }

  @Override
  public BaseFragment.FragmentResult loadInBackground(Object... paramArrayOfObject)
  {
    List<Restaurant> localList = ApiClient.getInstance().getRestaurants(this.listFragment.before());
    BaseFragment.FragmentResult localFragmentResult = this.listFragment.new FragmentResult();
    // A failed fetch still reports success when earlier pages exist; result stays null, so
    // onLoadFinished skips the append and only runs the pull-up check.
    if (localList != null)
    {
      localFragmentResult.result = localList;
      localFragmentResult.success = true;
    }
    else if (!this.listFragment.restaurants.isEmpty())
    {
      localFragmentResult.success = true;
    }
    return localFragmentResult;
  }
}
