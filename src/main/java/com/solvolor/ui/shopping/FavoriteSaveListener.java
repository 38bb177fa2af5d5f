/*
 * Dialog button handler that saves the shown product as a favourite through the fragment's
 * favourite store. It copies the product's id, type and name into a new Favorite record, inserts
 * it, and then marks the fragment and its button as favourited.
 */
package com.solvolor.ui.shopping;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

class FavoriteSaveListener implements DialogInterface.OnClickListener
{

    final ShoppingInfoFragment infoFragment;

    FavoriteSaveListener(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            Favorite favorite = new Favorite();
            favorite.setId(infoFragment.product.getId());
            favorite.setBakType(infoFragment.product.getType());
            favorite.setName(infoFragment.product.getName());
            // The image path is imgBase followed by showMap, and it is set only when both parts
            // are present; otherwise the record is saved without one.
            if (infoFragment.product.getImgBase() != null && infoFragment.product.getShowMap() != null)
            {
                favorite.setShowMap(new StringBuilder().append(infoFragment.product.getImgBase())
                        .append(infoFragment.product.getShowMap()).toString());
            }
            favorite.setType(5);
            // The creation time is stored as the current epoch milliseconds written as a decimal
            // string.
            favorite.setCreateDate(new StringBuilder().append(System.currentTimeMillis()).toString());
            infoFragment.favDao.insertFavorite(favorite);

            // These steps run only after the insert returns, so a failing insert leaves the button
            // unchanged by this block.
            infoFragment.faved = true;
            infoFragment.favButton.setChecked(infoFragment.faved);
            infoFragment.favButton.setText(R.string.faved);
        }
        catch (Exception e)
        {
            // Any exception, from a null product or from the insert, resets the flag and button
            // and shows an error toast; the button text is left as it was.
            infoFragment.faved = false;

            infoFragment.favButton.setChecked(infoFragment.faved);

            Toast.makeText(infoFragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
        }
    }

}
