/*
 * Shows a recommendation page with two image grids of CorpInfo items and three drop-down filters
 * for type, city and sort order. Each filter has its own DropDownPopup, and all three report
 * selections to this fragment. The state field records which filter was opened last, so
 * onItemSelected knows which list a chosen index belongs to. Picking a type fetches matching
 * products on an AsyncTask and replaces the brand grid's contents, while city and sort picks only
 * update their labels. Tapping a grid item opens a detail screen for that item.
 */
package com.solvolor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.CorpInfo;
import com.solvolor.ui.adapter.ImageGridAdapter;
import com.solvolor.ui.adapter.SpinnerAdapter;
import com.solvolor.ui.alipay.DialogUtil;
import com.solvolor.ui.kaguan.KaguanInfoActivity;
import com.solvolor.view.DropDownPopup;
import com.solvolor.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        SpinnerAdapter.OnItemSelectListener {
    public static final String TEXT_KEY = "text";
    public static final String IMAGE_KEY = "image";

    private View typeLayout, cityLayout, sortLayout;
    private GridViewForScrollView topPopularGrid, brandGrid;
    private TextView typeText, cityText, sortText;

    /**
     * Filled from a string-array resource in createContentView, and entry 0 becomes the initial
     * label.
     */
    private List<String> cityNames = new ArrayList<String>();
    List<String> typeNames = new ArrayList<String>();
    private List<String> sortNames = new ArrayList<String>();

    /**
     * fetchProducts looks up a type label by each map's "name" key and sends the matching "value".
     * The list is created empty in createContentView.
     */
    List<HashMap<String, String>> cityOptions;

    private DropDownPopup cityPopup;
    private DropDownPopup typePopup;
    private DropDownPopup sortPopup;

    /**
     * Each adapter wraps the same list object as topPopularItems or brandItems. Grids refresh by
     * changing those lists in place and calling notifyDataSetChanged, so the lists must never be
     * replaced by new ones.
     */
    ImageGridAdapter topPopularAdapter, brandAdapter;
    private ArrayList<HashMap<String, Object>> itemMaps;
    ArrayList<CorpInfo> topPopularItems, brandItems;
    private String username;
    public SharedPreferences sharedData;

    private String selectedValue = "";
    /**
     * 1 means the type popup, 2 the city popup, and any other value, including the initial 0, the
     * sort popup.
     */
    private int state;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built, and none of the fields below are set.
        if (container == null) {
            return null;
        }

        View content = inflater.inflate(R.layout.fragment_recommend, container, false);

        sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
        username = sharedData.getString("username", "");

        brandItems = new ArrayList<CorpInfo>();
        topPopularItems = new ArrayList<CorpInfo>();
        pendingItems = new ArrayList<CorpInfo>();

        cityLayout = content.findViewById(R.id.fl_layout1);
        cityOptions = new ArrayList<HashMap<String, String>>();
        cityText = (TextView) content.findViewById(R.id.tv_value1);
        topPopularGrid = (GridViewForScrollView) content.findViewById(R.id.top_popular_gridview_fragment_recommend);
        brandGrid = (GridViewForScrollView) content.findViewById(R.id.brand_gridview_fragment_recommend);
        // The lists are created above before the adapters, because the adapters keep references to
        // them.
        brandAdapter = new ImageGridAdapter(getActivity(), brandItems, inflater);
        topPopularAdapter = new ImageGridAdapter(getActivity(), topPopularItems, inflater);
        topPopularGrid.setAdapter(topPopularAdapter);
        brandGrid.setAdapter(brandAdapter);
        topPopularGrid.setOnItemClickListener(this);
        brandGrid.setOnItemClickListener(this);

        cityLayout.setOnClickListener(this);
        // Each string array must hold at least one entry, because get(0) below sets the initial
        // labels.
        String[] temps = getResources().getStringArray(R.array.whole_city);
        for (int i = 0; i < temps.length; i++) {
            cityNames.add(temps[i]);
        }

        sortLayout = content.findViewById(R.id.fl_layout2);
        sortText = (TextView) content.findViewById(R.id.tv_value2);
        sortLayout.setOnClickListener(this);
        temps = getResources().getStringArray(R.array.sort);
        for (int i = 0; i < temps.length; i++) {
            sortNames.add(temps[i]);
        }

        typeLayout = content.findViewById(R.id.fl_layout);
        typeText = (TextView) content.findViewById(R.id.tv_value);

        typeLayout.setOnClickListener(this);
        temps = getResources().getStringArray(R.array.type);
        for (int i = 0; i < temps.length; i++) {
            typeNames.add(temps[i]);
        }

        cityPopup = new DropDownPopup(getActivity());
        cityPopup.setItems(cityNames, 0);
        cityPopup.setOnItemSelectListener(this);

        typePopup = new DropDownPopup(getActivity());
        typePopup.setItems(typeNames, 0);
        typePopup.setOnItemSelectListener(this);

        sortPopup = new DropDownPopup(getActivity());
        sortPopup.setItems(sortNames, 0);
        sortPopup.setOnItemSelectListener(this);
        cityText.setText(cityNames.get(0));
        sortText.setText(sortNames.get(0));
        typeText.setText(typeNames.get(0));

        // Run by setupViews through loadDataAsync.
        setLoader(new RecommendLoader(this));

        return content;
    }

    @Override
    protected void setupViews() {
        loadDataAsync();
    }

    /**
     * The popup is sized to the width of its label and shown as a drop-down under it.
     */
    private void showPopup(TextView view) {
        if (state == 1) {
            typePopup.setWidth(view.getWidth());
            typePopup.showAsDropDown(view);
        } else if (state == 2) {
            cityPopup.setWidth(view.getWidth());
            cityPopup.showAsDropDown(view);
        } else {
            sortPopup.setWidth(view.getWidth());
            sortPopup.showAsDropDown(view);
        }
    }

    @Override
    public void onClick(View v) {

        // state is set before the popup opens because the selection callback arrives later and
        // reads it. For example, a click on fl_layout1 sets state to 2, so a later pick of index 3
        // goes to selectCity(3).
        switch (v.getId()) {
            case R.id.fl_layout:
                state = 1;
                showPopup(typeText);
                break;
            case R.id.fl_layout1:
                state = 2;
                showPopup(cityText);
                break;
            case R.id.fl_layout2:
                state = 3;
                showPopup(sortText);
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemSelected(int value) {
        if (state == 1) {
            setType(value);
        } else if (state == 2) {
            selectCity(value);
        } else {
            selectSort(value);
        }
    }

    private void selectCity(int value) {
        if (value >= 0 && value <= cityNames.size()) {
            String text = cityNames.get(value);
            cityText.setText(text);
        }
    }

    private void setType(int value) {
        if (value >= 0 && value <= typeNames.size()) {
            String text = typeNames.get(value);
            typeText.setText(text);
            // The dialog is kept in loadingDialog so showProducts can close it when the task
            // finishes. The chosen type label is the task's only parameter.
            loadingDialog = DialogUtil.showProgress(getActivity(), null, "努力加载中,请稍后...", false, true);
            new ProductLoadTask().execute(text);
        }
    }

    private void selectSort(int value) {
        if (value >= 0 && value <= sortNames.size()) {
            String text = sortNames.get(value);
            sortText.setText(text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CorpInfo info = null;
        switch (parent.getId()) {
            case R.id.top_popular_gridview_fragment_recommend:
                info = topPopularItems.get(position);
                KaguanInfoActivity.openWithCorpInfo(getActivity(), "优惠劵详情", info);
                break;
            case R.id.brand_gridview_fragment_recommend:
                info = brandItems.get(position);
                KaguanInfoActivity.openWithCorpInfo(getActivity(), "优惠劵详情", info);
                break;
            default:
                break;
        }
    }

    /**
     * Takes a type label and returns products. The request runs in doInBackground, and the grid is
     * updated in onPostExecute on the UI thread.
     */
    private final class ProductLoadTask extends AsyncTask<String, Void, List<CorpInfo>> {

        @Override
        protected List<CorpInfo> doInBackground(String... params) {
            return fetchProducts(params);
        }

        @Override
        protected void onPostExecute(List<CorpInfo> result) {
            showProducts(result);
        }

        protected List<CorpInfo> fetchProducts(String... params) {
            List<CorpInfo> result = null;
            try {
                // The literal label "全部" requests the full list. Any other label is sent as a type
                // filter.
                if (!params[0].equals("全部")) {
                    // Swaps the label for its mapped value. For example, a label "X" with an
                    // option {name "X", value "7"} is sent as "7". If no option matches, the label
                    // is sent as is, and if several match, the last one wins.
                    for (int i = 0; i < cityOptions.size(); i++) {
                        String name = cityOptions.get(i).get("name");
                        if (params[0].equals(name)) {
                            String value = cityOptions.get(i).get("value");
                            params[0] = value;
                        }
                    }
                    result = ApiClient.getInstance().getFreeGouByType(params[0]);
                } else {
                    result = ApiClient.getInstance().getFreeGouList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void showProducts(List<CorpInfo> result) {
            super.onPostExecute(result);
            dismissLoading();
            // Cleared before adding, so the grid shows only the latest result and stays empty
            // after a failed request.
            brandItems.clear();
            // the fetch yields null when the request failed
            if (result != null) {
                brandItems.addAll(result);
            }
            brandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by setType and closed and reset by dismissLoading.
     */
    public ProgressDialog loadingDialog = null;
    List<CorpInfo> pendingItems = null;

    /**
     * Setting the field to null makes a second call do nothing. Any exception from dismiss is
     * printed and swallowed.
     */
    void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
