/*
 * Background loader for the shopping grid. It fetches the shopping list from the API client, using
 * the fragment's before() value as the argument, and on the UI side replaces the locally stored
 * shops and refreshes the grid.
 */
package com.solvolor.ui.shopping;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Shopping;

import java.util.ArrayList;
import java.util.List;

class GridDataLoader implements BaseFragment.FragmentLoader
{

    final ShoppingGridViewFragment gridFragment;

    GridDataLoader(ShoppingGridViewFragment gridFragment)
    {
        super();
        this.gridFragment = gridFragment;
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params)
    {
        List<Shopping> list = ApiClient.getInstance().getShoppingList(gridFragment.before());
        // FragmentResult is an inner class of the fragment, so it is created through the fragment
        // instance.
        BaseFragment.FragmentResult result = gridFragment.new FragmentResult();

        if (list != null)
        {
            result.result = list;
            result.success = true;
        }
        else if (!gridFragment.products.isEmpty())
        {
            result.success = true;
        }
        
        return result;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult data)
    {
        if (data != null)
        {
            @SuppressWarnings("unchecked")
            ArrayList<Shopping> list = (ArrayList<Shopping>) data.result;
            // Only a non-empty list replaces the stored shops; a null or empty result leaves the
            // store and the grid as they are.
            if (list != null && list.size() > 0)
            {
                // The store is cleared before the insert so that no rows from the last fetch stay
                // mixed in with the new ones.
                gridFragment.productDao.clearShops();
                gridFragment.productDao.insertShops(list);
                gridFragment.refreshList();
            }
        }
    }

}
