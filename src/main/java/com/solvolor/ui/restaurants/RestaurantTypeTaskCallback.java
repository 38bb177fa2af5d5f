/*
 * Loader that fetches the restaurant type filters and, when a list arrives, replaces the type
 * fragment's items, resets the adapter's checked states and refreshes the select-all button.
 */
package com.solvolor.ui.restaurants;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.RestaurantFilter;

import java.util.ArrayList;

class RestaurantTypeTaskCallback
  implements BaseFragment.FragmentLoader
{
  final RestaurantsTypeFragment typeFragment;

  RestaurantTypeTaskCallback(RestaurantsTypeFragment paramRestaurantsTypeFragment)
  {
    this.typeFragment = paramRestaurantsTypeFragment;
  }

  @Override
  public void onLoadFinished(BaseFragment.FragmentResult paramFragmentResult)
  {
    if (paramFragmentResult != null)
    {
      ArrayList localArrayList = (ArrayList)paramFragmentResult.result;
      if (localArrayList != null)
      {
        // Clear then addAll refills the same list object the adapter is given; resetChecked runs
        // before notifyDataSetChanged so rows redraw with the reset states.
        this.typeFragment.typeItems.clear();
        this.typeFragment.typeItems.addAll(localArrayList);
        this.typeFragment.typeAdapter.items = this.typeFragment.typeItems;
        this.typeFragment.typeAdapter.resetChecked();
        this.typeFragment.typeAdapter.notifyDataSetChanged();
        this.typeFragment.updateSelectAllButton();
      }
    }
  }

  @Override
  public BaseFragment.FragmentResult loadInBackground(Object... paramArrayOfObject)
  {
    ArrayList<RestaurantFilter> localArrayList = ApiClient.getInstance().getRestaurantTypes();
    BaseFragment.FragmentResult localFragmentResult = this.typeFragment.new FragmentResult();
    // result is set even when null; a null fetch counts as success only if items were already
    // loaded, and onLoadFinished then keeps those items unchanged.
    localFragmentResult.result = localArrayList;
    if (localArrayList != null)
    {
      localFragmentResult.success = true;
    }
    else if (!this.typeFragment.typeItems.isEmpty())
    {
      localFragmentResult.success = true;
    }
    return localFragmentResult;
  }
}
