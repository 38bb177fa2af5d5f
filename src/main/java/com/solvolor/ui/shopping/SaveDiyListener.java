/*
 * Dialog button handler that adds the shown product to the user's trip list through the fragment's
 * trip store. It builds a Trip from the product's id, name, type, coordinates and address, inserts
 * it, and then marks the fragment and its trip button as in-trip.
 */
package com.solvolor.ui.shopping;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Trip;
import com.solvolor.ui.R;

class SaveDiyListener implements DialogInterface.OnClickListener
{

    final ShoppingInfoFragment infoFragment;

    SaveDiyListener(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            Trip trip = new Trip();
            trip.setId(infoFragment.product.getId());
            trip.setName(infoFragment.product.getName());
            trip.setType(5);
            // The product's type is stored in the trip's location field, and the trip's own type
            // is fixed at 5.
            trip.setLocation(infoFragment.product.getType());
            trip.setLongitude(infoFragment.product.getLongitude());
            trip.setLatitude(infoFragment.product.getLatitude());
            trip.address = infoFragment.product.getAddress();
            // remark gets the image path, imgBase followed by showMap, only when both parts are
            // present.
            if (infoFragment.product.getImgBase() != null
                    && infoFragment.product.getShowMap() != null)
            {
                trip.setRemark(new StringBuilder()
                        .append(infoFragment.product.getImgBase())
                        .append(infoFragment.product.getShowMap()).toString());
            }
            // photo holds the save time as epoch milliseconds in a decimal string.
            trip.setPhoto(String.valueOf(System.currentTimeMillis()));
            infoFragment.tripDao.insertTrip(trip);

            infoFragment.inTrip = true;
            infoFragment.tripButton.setChecked(infoFragment.inTrip);
            infoFragment.tripButton.setText(R.string.diyed);

        }
        catch (Exception e)
        {
            // Any exception, from a null product or from the insert, resets the flag and button
            // and shows an error toast; the button text is left unchanged.
            infoFragment.inTrip = false;

            infoFragment.tripButton.setChecked(infoFragment.inTrip);

            Toast.makeText(infoFragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
