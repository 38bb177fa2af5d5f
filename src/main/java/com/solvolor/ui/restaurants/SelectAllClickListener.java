/*
 * Toggle for the type list's select button: when allSelected is true it checks every type, fills
 * typeList with all names and clears the flag; otherwise it unchecks each checked row, removes its
 * name, decrements selectedCount and then sets the flag. Checked states are read and written
 * through LeisureTypeSelectAdapter.getCheckedStates, keyed by row position.
 */
package com.solvolor.ui.restaurants;

import android.view.View;

import com.solvolor.model.RestaurantFilter;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureTypeSelectAdapter;

class SelectAllClickListener
  implements View.OnClickListener
{
  final RestaurantsTypeFragment typeFragment;

  SelectAllClickListener(RestaurantsTypeFragment paramRestaurantsTypeFragment)
  {
    this.typeFragment = paramRestaurantsTypeFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    // Clicks from any other view id do nothing.
    if (paramView.getId() == R.id.select_btn)
    {
      int j;
      if (this.typeFragment.allSelected)
      {
        // Clearing first keeps typeList free of duplicates, and selectedCount is then set to the
        // full item count.
        this.typeFragment.typeList.clear();
        for (j = 0; j < this.typeFragment.typeItems.size(); j++)
        {
          LeisureTypeSelectAdapter.getCheckedStates().put(j, true);
          this.typeFragment.typeList.add(((RestaurantFilter)this.typeFragment.typeItems.get(j)).getName());
        }
        this.typeFragment.selectedCount = this.typeFragment.typeItems.size();
        this.typeFragment.selectAllButton.setText(R.string.all_not_select);
        this.typeFragment.dataChanged();
        this.typeFragment.allSelected = false;
        return;
      }
      for (int i = 0; ; i++)
      {
        if (i < this.typeFragment.typeItems.size())
        {
          // Rows already unchecked are skipped, so with 4 rows, 2 of them checked and
          // selectedCount 2, the loop ends with selectedCount 0.
          if (!(Boolean)LeisureTypeSelectAdapter.getCheckedStates().get(i))
            continue;
          LeisureTypeSelectAdapter.getCheckedStates().put(i, false);
          RestaurantsTypeFragment localRestaurantsTypeFragment = this.typeFragment;
          localRestaurantsTypeFragment.selectedCount = (-1 + localRestaurantsTypeFragment.selectedCount);
          this.typeFragment.typeList.remove(((RestaurantFilter)this.typeFragment.typeItems.get(i)).getName());
          continue;
        }
        this.typeFragment.selectAllButton.setText(R.string.all_select_btn);
        // dataChanged runs after all states are updated, so the rows redraw once with the final
        // states.
        this.typeFragment.dataChanged();
        this.typeFragment.allSelected = true;
        return;
      }
    }
  }
}
