/*
 * Multi-select list of shop types. It reads the types from the shop database, shows them with
 * checkboxes, and starts from the names already chosen that arrive in the activity's intent. A tap
 * on a row toggles its box and adds the type's name to typeList or removes it, while the
 * select-all button and the activity's prompt view are wired to separate handlers. Creating the
 * view also clears the "Shoppinglist" preferences and sets the background loader that setupViews
 * starts.
 */
package com.solvolor.ui.shopping;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.database.ShopDb;
import com.solvolor.model.LeisureType;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureTypeAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    private MainListView        listView;

    LeisureTypeAdapter          adapter;

    List<LeisureType>              items;

    Button                      selectButton;

    /**
     * Goes up or down by one on each row toggle; it starts at 0 whatever typeList already holds.
     */
    int                         selectedCount;                                  //选中数量

    /**
     * The names picked so far; createContentView replaces this list with the one from the intent.
     */
    List<String>                typeList        = new ArrayList<String>();

    /**
     * true means the button currently offers "select all"; updateSelectAllState sets it false once
     * every item is picked.
     */
    boolean                     allSelected     = true;

    public ShopDb       dataManager;

    SharedPreferences.Editor prefsEditor;

    private View.OnClickListener     selectAllClickListener = new SelectAllClickListener(
                                                               this);

    @Override
    protected View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        // With no container no view is built, and none of the fields set below get assigned.
        if (container == null)
        {
            return null;
        }
        View view = inflater.inflate(R.layout.leisure_type, container, false);
        // 获取SharedPreferences对象
        Context ctx = getActivity();
        prefsEditor = ctx.getSharedPreferences("Shoppinglist",
                200).edit();
        // The "Shoppinglist" preferences are wiped each time the view is created.
        prefsEditor.clear().commit();
        // The list comes from the hosting activity's intent, not from the fragment arguments.
        typeList = getActivity().getIntent().getStringArrayListExtra(
                "typeList");
        dataManager = new ShopDb(getActivity());

        items = new ArrayList<LeisureType>();

        selectButton = (Button) view.findViewById(R.id.select_btn);

        selectButton.setOnClickListener(selectAllClickListener);

        listView = (MainListView) view.findViewById(R.id.lv);

        listView.setPullUpEnabled(false);

        listView.setPullDownEnabled(false);

        // The empty list assigned above is replaced by the result of this database query.
        items = dataManager.queryShopTypes(null, null);

        adapter = new LeisureTypeAdapter(getActivity(), items, inflater, typeList);

        listView.setAdapter(adapter);


        // prompt_tv belongs to the activity's layout, so the activity must include it before this
        // runs.
        TextView promptView = (TextView) getActivity().findViewById(
                R.id.prompt_tv);

        promptView.setOnClickListener(new ConfirmClickListener(this));

        bindItemClickListener();

        setLoader(new ShoppingTypeLoader(this));

        return view;
    }

    /**
     * Only counts are compared: 5 picked names for 5 items gives the "select none" label,
     * whichever names they are.
     */
    final void updateSelectAllState()
    {
        if (typeList.size() == items.size())
        {
            allSelected = false;
            selectButton.setText(R.string.all_not_select);
        }
        else
        {
            allSelected = true;
            selectButton.setText(R.string.all_select_btn);
        }
    }

    final void dataChanged()
    {
        adapter.notifyDataSetChanged();
    }

    private void bindItemClickListener()
    {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void setupViews()
    {
        loadDataAsync();
    }

    @Override
    protected boolean needsReceiver()
    {
        return true;
    }

    /**
     * adapter is null until createContentView has built it, so an early broadcast is ignored.
     */
    @Override
    protected void onBroadcastReceived()
    {
        super.onBroadcastReceived();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The row's view holder, set as its tag by the adapter, gives direct access to its
        // checkbox.
        LeisureTypeAdapter.ViewHolder holder = (LeisureTypeAdapter.ViewHolder) view.getTag();
        holder.checkBox.toggle();

        // List positions are one ahead of item indexes, so row 1 maps to items[0]; the adapter's
        // shared checked-state map is keyed by item index.
        LeisureTypeAdapter.getCheckedStates().put(position-1, holder.checkBox.isChecked());

        if (holder.checkBox.isChecked())
        {
            selectedCount++;
            typeList.add(items.get(position-1).getName());
        }
        else
        {
            selectedCount--;
            // remove drops only the first matching name, so one toggle takes out one entry.
            typeList.remove(items.get(position-1).getName());
        }
        dataChanged();
    }
}
