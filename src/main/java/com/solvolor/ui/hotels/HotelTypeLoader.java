/*
 * Loads the hotel service types for the type fragment. loadInBackground fetches the list from the
 * API client. onLoadFinished saves each item through a HotelDao, replaces typeItems with the fresh
 * list, points the adapter at it, resets its selection and redraws.
 */
package com.solvolor.ui.hotels;

import com.solvolor.database.HotelDao;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.HotelService;
import com.solvolor.base.activity.BaseFragment;

import java.util.ArrayList;

class HotelTypeLoader implements BaseFragment.FragmentLoader {
    final HotelsTypeFragment typeFragment;

    HotelTypeLoader(HotelsTypeFragment hotelsTypeFragment) {
        this.typeFragment = hotelsTypeFragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
        if (result != null) {
            ArrayList<HotelService> returnHotelTypeList = (ArrayList) result.result;
            if (returnHotelTypeList != null) {
                // A new HotelDao is built from the fragment's activity for each finished load, and
                // every returned service is inserted one by one.
                HotelDao hotelDao = new HotelDao(this.typeFragment.getActivity());
                for (HotelService item : returnHotelTypeList) {
                    hotelDao.insertService(item);
                }
                // Clearing before addAll replaces the old list instead of appending duplicates.
                // For example, 5 cached types followed by 4 fetched ones leaves exactly 4.
                this.typeFragment.typeItems.clear();
                this.typeFragment.typeItems.addAll(returnHotelTypeList);
                this.typeFragment.adapter.items = this.typeFragment.typeItems;
                this.typeFragment.adapter.initSelection();
                this.typeFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        ArrayList<HotelService> returnHotelTypeList = ApiClient.getInstance().getHotelServices();
        BaseFragment.FragmentResult result = this.typeFragment.new FragmentResult();
        if (returnHotelTypeList != null) {
            result.result = returnHotelTypeList;
            result.success = true;
        } else if (!this.typeFragment.typeItems.isEmpty()) {
            result.success = true;
        }
        return result;
    }
}
