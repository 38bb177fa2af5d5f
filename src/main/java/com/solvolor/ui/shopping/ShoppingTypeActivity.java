/*
 * Host screen for the shopping type picker: launch passes a title and the preselected type names,
 * and onCreate shows them in a ShoppingTypeFragment under a "确定" prompt.
 */
package com.solvolor.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

import java.util.ArrayList;

public class ShoppingTypeActivity extends AbsFragmentActivity
{
    /**
     * The title and list travel as intent extras under "extra_name_name" and "typeList"; onCreate
     * reads them back under the same keys.
     */
    public static void launch(Context context, String name, ArrayList<String> typeList)
    {
        Intent intent = new Intent(context, ShoppingTypeActivity.class);
        intent.putExtra("extra_name_name", name);
        intent.putStringArrayListExtra("typeList", typeList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra("extra_name_name");

        ArrayList<String> typeList = getIntent().getStringArrayListExtra("typeList");

        setTitle(name);

        // The prompt view is shown before the fragment is added; the fragment looks it up in this
        // activity to attach its confirm handler.
        showPrompt("确定");

        Fragment fragment = new ShoppingTypeFragment();

        Bundle argument = new Bundle();

        argument.putStringArrayList("typeList", typeList);

        fragment.setArguments(argument);

        // The fragment is added only on first creation; after a restore the fragment manager
        // brings back the existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }
}
