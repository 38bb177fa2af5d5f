/*
 * Loader for the introduction fragment that does no fetching: loadInBackground returns a result
 * with success set and result holding Boolean true, and onLoadFinished ignores it.
 */
package com.solvolor.ui.restaurants;

import com.solvolor.base.activity.BaseFragment;

class IntroductionTaskCallback
  implements BaseFragment.FragmentLoader
{
  final RestaurantsIntroductionFragmen introFragment;

  IntroductionTaskCallback(RestaurantsIntroductionFragmen paramRestaurantsIntroductionFragmen)
  {
    this.introFragment = paramRestaurantsIntroductionFragmen;
  }

  @Override
  public void onLoadFinished(BaseFragment.FragmentResult paramFragmentResult)
  {
  }

  @Override
  public BaseFragment.FragmentResult loadInBackground(Object... paramArrayOfObject)
  {
    // FragmentResult is an inner class, so it is created through the fragment instance.
    BaseFragment.FragmentResult localFragmentResult = this.introFragment.new FragmentResult();
    localFragmentResult.result = true;
    localFragmentResult.success = true;
    return localFragmentResult;
  }
}
