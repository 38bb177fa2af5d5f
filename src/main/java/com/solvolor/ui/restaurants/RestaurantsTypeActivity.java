/*
 * Hosts the food-type picker. launch starts it with a title and the list of types chosen so far,
 * and onCreate sets that title, shows a 确定 prompt button and adds a RestaurantsTypeFragment
 * carrying the list in its arguments to content_lay.
 */
package com.solvolor.ui.restaurants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

import java.util.ArrayList;

public class RestaurantsTypeActivity
        extends AbsFragmentActivity
{


    /**
     * Action string for this screen; launch targets the class directly and does not use it.
     */
    public static final String ACTION =
            "com.solvolor.ui.restaurants.restaurants.RestaurantsTypeActivity";

    public static void launch(Context context, String title, ArrayList<String> typeList) {
        Intent intent = new Intent(context, RestaurantsTypeActivity.class);
        intent.putExtra("extra_name_name", title);
        intent.putStringArrayListExtra("typeList", typeList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras use the same keys that launch writes; both can be null if the screen was
        // started some other way.
        final String title = getIntent().getStringExtra("extra_name_name");
        final ArrayList<String> typeList = getIntent().getStringArrayListExtra("typeList");
        setTitle(title);
        showPrompt("确定");
        Fragment restaurantsListFragment = new RestaurantsTypeFragment();
        Bundle data = new Bundle();
        data.putStringArrayList("typeList",typeList);
        restaurantsListFragment.setArguments(data);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, and the instance built above is not attached.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_lay, restaurantsListFragment)
                    .commit();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
