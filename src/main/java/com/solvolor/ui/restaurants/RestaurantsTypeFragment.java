/*
 * Lets the user tick food types in a list. Each tap toggles the row's checkbox, stores its state
 * in the adapter's shared checked-state map, counts it in selectedCount, and adds or removes the
 * type's name in typeList, the same list object the adapter was given. When the view is created,
 * the Restaurantslist preferences are cleared, the select-all button and the activity's prompt
 * button get their listeners, and the rows arrive through a RestaurantTypeTaskCallback loader.
 * updateSelectAllButton sets the button label and allSelected from whether every item is chosen.
 */
package com.solvolor.ui.restaurants;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.model.RestaurantFilter;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureTypeSelectAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.List;

public class RestaurantsTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private MainListView listView;
    public LeisureTypeSelectAdapter typeAdapter;
    List<RestaurantFilter> typeItems;
    List<String> typeList = new ArrayList<String>();
    /**
     * True while the button's next action is to select everything; updateSelectAllButton sets it
     * false once every item is chosen.
     */
    boolean allSelected = true;
    /**
     * Moves by one on each toggle in onItemClick.
     */
    int selectedCount;

    Button selectAllButton;
    private View.OnClickListener selectAllListener = new SelectAllClickListener(this);
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row's tag holds its view holder; position minus one indexes both typeItems and the
        // checked map, so position 1 is the first type.
        LeisureTypeSelectAdapter.LeisureTypeViewHolder holder = (LeisureTypeSelectAdapter.LeisureTypeViewHolder) view.getTag();
        holder.check.toggle();
        LeisureTypeSelectAdapter.getCheckedStates().put(position - 1, holder.check.isChecked());
        if(holder.check.isChecked()){
            selectedCount ++;
            typeList.add(typeItems.get(position-1).getName());
        }else{
            selectedCount --;
            // remove(Object) drops only the first equal name, so a name listed twice keeps one
            // entry.
            typeList.remove(typeItems.get(position-1).getName());
        }

        dataChanged();
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View fragment = inflater.inflate(R.layout.leisure_type, container, false);
        // The saved choices are cleared each time the view is created, so none remain until new
        // ones are written.
        prefsEditor = this.getActivity().getSharedPreferences("Restaurantslist", 200).edit();
        prefsEditor.clear().commit();
        Intent intent = getActivity().getIntent();
        // The field is replaced with the list from the activity intent, and the adapter below
        // receives this same object.
        typeList = intent.getStringArrayListExtra("typeList");
        typeItems = new ArrayList<RestaurantFilter>();
        selectAllButton = (Button)fragment.findViewById(R.id.select_btn);
        selectAllButton.setOnClickListener(selectAllListener);
        listView = (MainListView) fragment.findViewById(R.id.lv);
        listView.setPullUpEnabled(false);
        listView.setPullDownEnabled(false);
        typeAdapter = new LeisureTypeSelectAdapter(
                getActivity(), typeItems, inflater,typeList);
        listView.setAdapter(typeAdapter);
        TextView tv = (TextView) getActivity().findViewById(R.id.prompt_tv);
        tv.setOnClickListener(new ConfirmSelectClickListener(this));
        setupListListener();
        setLoader(new RestaurantTypeTaskCallback(this));
        return fragment;
    }

    final void updateSelectAllButton() {
        // Equal sizes count as all chosen: with 5 items and 5 names, the button shows
        // all_not_select and allSelected becomes false.
        if (this.typeList.size() == typeItems.size()) {
            allSelected = false;
            selectAllButton.setText(R.string.all_not_select);
        } else {
            allSelected = true;
            selectAllButton.setText(R.string.all_select_btn);
        }
    }

    final void dataChanged() {
        typeAdapter.notifyDataSetChanged();
    }

    private void setupListListener() {
        listView.setOnItemClickListener(this);
    }
    @Override
    protected void setupViews() {
        loadDataAsync();
    }
    @Override
    protected void onBroadcastReceived() {
        super.onBroadcastReceived();
        // The adapter is null until createContentView has run, so the refresh is skipped before
        // then.
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected boolean needsReceiver() {
        return true;
    }
}
