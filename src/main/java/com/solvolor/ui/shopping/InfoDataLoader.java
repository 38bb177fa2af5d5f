/*
 * Background loader for one product's detail page: it fetches the product by the fragment's id,
 * then binds it to the views and refreshes the image pager.
 */
package com.solvolor.ui.shopping;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Shopping;

class InfoDataLoader implements BaseFragment.FragmentLoader
{

    final ShoppingInfoFragment infoFragment;

    InfoDataLoader(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params)
    {
        // The fetched product is written straight to the fragment field on the background thread,
        // so the field is updated, even to null, before onLoadFinished runs.
        infoFragment.product = ApiClient.getInstance().getShopDetail(infoFragment.id);
        BaseFragment.FragmentResult dataResult = infoFragment.new FragmentResult();

        // success is set only when the API returned a product.
        if (infoFragment.product != null)
        {
            dataResult.result = infoFragment.product;
            dataResult.success = true;
        }
        return dataResult;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult data)
    {
        if (data != null)
        {
            Shopping shopping = (Shopping) data.result;
            if (shopping != null)
            {
                // Binding comes before notifyDataSetChanged, so the pager redraws with the new
                // product's data.
                infoFragment.bindProduct(shopping);
                infoFragment.pagerAdapter.notifyDataSetChanged();
            }
        }
    }

}
