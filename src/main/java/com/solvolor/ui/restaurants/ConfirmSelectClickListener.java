/*
 * Saves the chosen type names into the type fragment's preferences and closes its activity,
 * storing the count under selectList and each name under p_0, p_1 and so on.
 */
package com.solvolor.ui.restaurants;

import android.view.View;

class ConfirmSelectClickListener
  implements View.OnClickListener
{
  final RestaurantsTypeFragment typeFragment;

  ConfirmSelectClickListener(RestaurantsTypeFragment paramRestaurantsTypeFragment)
  {
    this.typeFragment = paramRestaurantsTypeFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.typeFragment.prefsEditor.putInt("selectList", this.typeFragment.typeList.size());
    for (int i = 0; i < this.typeFragment.typeList.size(); i++)
      this.typeFragment.prefsEditor.putString("p_" + i, (String)this.typeFragment.typeList.get(i));
    // commit writes synchronously before the activity finishes; p_ keys left by an earlier, longer
    // save are not removed, so only the stored count bounds them.
    this.typeFragment.prefsEditor.commit();
    this.typeFragment.getActivity().finish();
  }
}
