/*
 * Loader that fetches one restaurant's details by the info fragment's id, then binds them to the
 * fragment's views and refreshes its pager. loadInBackground stores the fetched object in the
 * fragment's restaurant field, and onLoadFinished copies the result into restaurantCopy before
 * binding.
 */
package com.solvolor.ui.restaurants;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Restaurant;

class RestaurantInfoTaskCallback
  implements BaseFragment.FragmentLoader
{
  final RestaurantsInfoFragment infoFragment;

  RestaurantInfoTaskCallback(RestaurantsInfoFragment paramRestaurantsInfoFragment)
  {
    this.infoFragment = paramRestaurantsInfoFragment;
  }

  @Override
  public void onLoadFinished(BaseFragment.FragmentResult paramFragmentResult)
  {
    if (paramFragmentResult == null)
      return;
    // A failed fetch leaves result null, which returns here without touching the views.
    this.infoFragment.restaurantCopy = ((Restaurant)paramFragmentResult.result);
    if (this.infoFragment.restaurantCopy == null)
      return;
    this.infoFragment.bindRestaurant(this.infoFragment.restaurantCopy);
    this.infoFragment.pagerAdapter.notifyDataSetChanged();
  }

  @Override
  public BaseFragment.FragmentResult loadInBackground(Object... paramArrayOfObject)
  {
    // The field is overwritten even when the fetch returns null, so handlers that read restaurant
    // see null after a failed load.
    this.infoFragment.restaurant = ApiClient.getInstance().getRestaurantDetail(this.infoFragment.id);
    BaseFragment.FragmentResult localFragmentResult = this.infoFragment.new FragmentResult();
    if (this.infoFragment.restaurant != null)
    {
      localFragmentResult.result = this.infoFragment.restaurant;
      localFragmentResult.success = true;
    }
    return localFragmentResult;
  }
}
