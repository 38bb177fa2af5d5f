/*
 * Shows a list of introductions and opens the detail screen for a tapped row. createContentView
 * builds the list, the shared items array and its adapter, then registers IntroductionListCallback
 * as the loader. setupViews starts the load, and the callback fills items, refreshes the adapter
 * and rewrites the local IntroductionDao table. loadItems fills the list from that stored table
 * rather than from the network.
 */
package com.solvolor.ui.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.database.IntroductionDao;
import com.solvolor.model.Introduction;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.IntroductionListAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntroductionFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private MainListView listView;
    /**
     * Backing list shared with the adapter and with IntroductionListCallback, which clears and
     * refills it in place so the adapter sees the new rows.
     */
    ArrayList<Introduction> items;
    public IntroductionDao itemStore;
    IntroductionListAdapter adapter;
    private String orderBy;
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The click position is shifted down by one before the lookup, so tapping position 3 opens
        // adapter item 2; a null from getIntroductionAt ends the click without navigating.
        Introduction introduction = adapter.getIntroductionAt(i - 1);
        if (introduction != null) {
           IntroductionInfoActivity.startInfoActivity(getActivity(),introduction.name,introduction.ids);
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is built and none of
        // the fields below are set.
        if (container == null)
            return null;

        View view = inflater.inflate(R.layout.introduction_list, container,
                false);

        items = new ArrayList<Introduction>();
        orderBy = null;
        itemStore = new IntroductionDao(getActivity());

        listView = (MainListView) view.findViewById(R.id.list);

        // Both pull gestures are turned off, so the list only changes through the loader.
        listView.setPullUpEnabled(false);
        listView.setPullDownEnabled(false);

        adapter = new IntroductionListAdapter(getActivity(), items, inflater);
        listView.setAdapter(adapter);

        bindListeners();

        setLoader(new IntroductionListCallback(this));

        return view;
    }

    public void loadItems() {
        // Rebuilds items from every stored row, with no filter and orderBy still null. On a
        // non-empty result the rows are copied but the adapter is not notified here; only the
        // empty case refreshes it and ends the list's loading state.
        items.clear();
        List<Introduction> data = itemStore
                .queryIntroductions(null, null, orderBy);

        if (!data.isEmpty()) {
            Iterator<Introduction> i = data.iterator();
            while (i.hasNext()) {
                items.add(i.next());
            }
        } else {
            adapter.notifyDataSetChanged();
            showEmptyState();
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void setupViews() {
        loadDataAsync();
    }

    /**
     * Ends any pull-refresh and load-more indicators and stamps the refresh time as "刚刚"; the list
     * callback calls it after every finished load, not only when the list is empty.
     */
    final void showEmptyState() {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listView.setRefreshTime("刚刚");
    }

    @Override
    protected void onBroadcastReceived() {
        // A broadcast only redraws the current rows; adapter is null if no view was created.
        super.onBroadcastReceived();

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean needsReceiver() {
        return true;
    }
}
