/*
 * Shows a staggered grid of scenic spots filled from a local SightseeingDao query and narrowed by
 * a search keyword, land-type filters saved in SharedPreferences, and a price sort order. Two
 * header tabs open drop-down popups for level and region. Picking an entry clears the local cache
 * and the list, resets the page to 1, and starts an asynchronous load whose request body comes
 * from before(). Scrolling to the footer while the grid is idle raises the page and loads the next
 * one the same way. The fields results (which backs the adapter), orderBy, page, selectedLevel and
 * selectedArea tie these paths together. createContentView must run first, because the other
 * handlers use the views, lists and DAO it creates.
 */
package com.solvolor.ui.sightseeing;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.database.SightseeingDao;
import com.solvolor.model.Sightseeing;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.SightseeingListAdapter;
import com.solvolor.ui.adapter.SpinnerAdapter.OnItemSelectListener;
import com.solvolor.view.DropDownPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 景区列表页面.
 */
@SuppressLint("CommitPrefEdits")
public class SightseeingGridViewListFragment extends BaseFragment implements
        OnClickListener, OnScrollListener, OnItemClickListener, OnItemSelectListener {

    
    // 视图宽高
    public int widthPixels, heightPixels;

    // 每页数量
    private int count = 20;

    /**
     * One-based page number written into the request by before(); onScrollStateChanged increments
     * it, and a new level or region choice resets it to 1.
     */
    private int page = 1;
    
    /**
     * Records which popup was opened last, so onItemSelected knows whether the selected index
     * refers to levelNames (SHARE_STATE) or regionNames (AREA_STATE); while it is still
     * NULL_STATE, selections are ignored.
     */
    private int state = NULL_STATE;
    
    private final static int SHARE_STATE = 1;
    private final static int AREA_STATE = 2;
    private final static int NULL_STATE = 0;

    // 所有缓存的景点数据
    ArrayList<Sightseeing> results;

    /**
     * Adapter over results; every change to results is followed by notifyDataSetChanged so the
     * grid redraws.
     */
    public SightseeingListAdapter gridAdapter;
    
    /**
     * Display labels copied once from R.array.jingqu and R.array.region in createContentView;
     * popup indexes map directly into these lists.
     */
    private List<String> levelNames = new ArrayList<String>();
    private List<String> regionNames = new ArrayList<String>();
  
    private DropDownPopup levelPopup;
    private DropDownPopup regionPopup;

    ArrayList<String> keywordList = new ArrayList<String>();

    public SightseeingDao database;

    // 加载更多view
    TextView loadMoreText;
    // 加载进度view
    ProgressBar loadProgress;

    /**
     * Land-type values rebuilt from SharedPreferences on every onResume; refreshList combines them
     * with OR as LANDTYPE matches.
     */
    List<String> landTypeFilters;

    private EditText searchEdit;
    
    private int firstPage = 1;

    // 排序图标
    private ImageView distanceImage;
    private ImageView areaImage;
    private ImageView shareImage;

    // 排序的布局
    private LinearLayout shareLayout;
    private LinearLayout distanceLayout;
    private LinearLayout areaLayout;
    
    private TextView shareText;
    private TextView distanceText;
    private TextView areaText;
    
    /**
     * The selected tab gets colorBlack text on a white background, and the other tabs get
     * colorTouchBlue text on list_order_bg.
     */
    private ColorStateList colorWhite;
    private ColorStateList colorBlack;
    private ColorStateList colorTouchBlue;

    private View footerView;

    // 排序因子
    private String orderBy;

    private StaggeredGridView gridView;
    
    /**
     * Labels last picked in the popups; while they still hold the placeholders 级别 and 地域, before()
     * leaves the level and area keys out.
     */
    private String selectedLevel, selectedArea;
    
    /**
     * 价格排序升降序切换
     */
    private int orderToggleCount = 0;

    /**
     * Builds the screen and initialises every field the other callbacks rely on; with a null
     * container it returns no view and none of this setup runs.
     */
    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // 获取需要的一些系统信息(同步执行)
        if (container == null) {
            return null;
        }

        View convertView = inflater.inflate(
                R.layout.sightseeing_gridview_list, container, false);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Item width handed to the adapter: screen width less the pixel value dip2px gives for 2 *
        // 15 dp; heightPixels is the conversion of 120 dp.
        widthPixels = dm.widthPixels - FileUtil.dip2px(getActivity(), 2 * 15);

        heightPixels = FileUtil.dip2px(getActivity(), 120);
        
        // Looked up in the activity's layout rather than the inflated view, so that view must
        // already exist when this runs.
        TextView prompt = (TextView) getActivity().findViewById(R.id.prompt_tv);
        
        
        // 景区级别
        String[] levels = getResources().getStringArray(R.array.jingqu);
        for (int i = 0; i < levels.length; i++) {
        	levelNames.add(levels[i]);
        }
        selectedLevel = "级别";
        levelPopup = new DropDownPopup(getActivity());
        levelPopup.setItems(levelNames, 0);
        // Both popups report to onItemSelected, and the state field tells which one fired.
        levelPopup.setOnItemSelectListener(SightseeingGridViewListFragment.this);
        
        
        // 地域
        String[] regions = getResources().getStringArray(R.array.region);
        for (int i = 0; i < regions.length; i++) {
        	regionNames.add(regions[i]);
        }
        selectedArea = "地域";
        regionPopup = new DropDownPopup(getActivity());
        regionPopup.setItems(regionNames, 0);
        regionPopup.setOnItemSelectListener(SightseeingGridViewListFragment.this);

        prompt.setOnClickListener(new FilterClickListener(this));

        results = new ArrayList<Sightseeing>();
        database = new SightseeingDao(getActivity());
        // Default order that refreshList uses until the price tab is clicked.
        orderBy = "SHAREINDEX DESC";
        Resources resource = (Resources) getActivity().getBaseContext()
                .getResources();
        colorWhite = resource.getColorStateList(R.color.white);
        colorBlack = resource.getColorStateList(R.color.black);
        colorTouchBlue = resource.getColorStateList(R.color.touch_blue);
        searchEdit = (EditText) convertView.findViewById(R.id.search_keyword);
        // 搜索框输入内容改变
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit re-runs the local query so the grid filters as the user types;
                // refreshList only reads the DAO and leaves page untouched.
                refreshList();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count,
                                      int after) {

            }
        });
        // 搜索关键字的回调
        searchEdit.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter re-runs the query and consumes the key; other keys return false and get
                // the default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    refreshList();
                    return true;
                }
                return false;
            }

        });
        ((ImageView) convertView.findViewById(R.id.image_search))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        refreshList();
                    }
                });

        shareLayout = (LinearLayout) convertView.findViewById(R.id.list_order_share_layout);
        shareLayout.setOnClickListener(SightseeingGridViewListFragment.this);
        
        distanceLayout = (LinearLayout) convertView
                .findViewById(R.id.list_order_distance_layout);
        distanceLayout.setOnClickListener(SightseeingGridViewListFragment.this);
        areaLayout = (LinearLayout) convertView.findViewById(R.id.list_order_area_layout);
        areaLayout.setOnClickListener(SightseeingGridViewListFragment.this);

        shareImage = (ImageView) convertView.findViewById(R.id.list_order_share_image);
        distanceImage = (ImageView) convertView
                .findViewById(R.id.list_order_distance_image);
        areaImage = (ImageView) convertView
        .findViewById(R.id.list_order_area_image);
        
        shareText = (TextView) convertView.findViewById(R.id.list_order_share_tv);
        distanceText = (TextView) convertView.findViewById(R.id.list_order_distance_tv);
        areaText = (TextView) convertView.findViewById(R.id.list_order_area_tv);
        
        gridView = (StaggeredGridView) convertView
                .findViewById(R.id.staggeredGridView1);
        // Footer inflated without a parent and added to the grid before setAdapter; it holds the
        // loading text and spinner that loadNextPage shows.
        footerView = inflater.inflate(R.layout.footer_more, null);
        loadMoreText = (TextView) footerView
                .findViewById(R.id.tv_load_more);
        loadProgress = (ProgressBar) footerView
                .findViewById(R.id.pb_load_progress);

        // The adapter is given the results list itself, so refreshList and onItemSelected change
        // it in place and then notify.
        gridAdapter = new SightseeingListAdapter(getActivity(),
                R.id.imageView1, results, inflater, widthPixels, heightPixels);
        gridView.addFooterView(footerView);
        gridView.setOnScrollListener(this);
        gridView.setAdapter(gridAdapter);
        
        landTypeFilters = new ArrayList<String>();
        // Empties the local table before the first load, so rows left from an earlier session are
        // not queried.
        database.clearAll();
        // 设置加载数据任务的回调
        setLoader(new GridListTaskCallback(this));
        return convertView;
    }

    @Override
    protected void setupViews() {
        // Starts the initial asynchronous load with no body from before(); page is still 1 here.
        loadDataAsync();
    }


    @SuppressWarnings("unchecked")
    public boolean refreshList() {
        boolean found = false;
        results.clear();
        // Example: keyword "lake" with filters [A, B] gives "NAME like ? AND (LANDTYPE=? OR
        // LANDTYPE=?)" with args ["%lake%", "A", "B"]; with neither, the selection is empty.
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<String>(3);
        // 选择景区
        String keyword = FileUtil.emptyToNull(searchEdit.getText().toString());
        if (keyword != null) {
            selection.append("NAME like ?");
            args.add("%" + keyword + "%");
        }

        if (!landTypeFilters.isEmpty()) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            int size = landTypeFilters.size();
            // Parentheses go in only for two or more types, so AND applies to the whole OR group;
            // without them AND binds tighter and the keyword would limit only the first type.
            if (size > 1) {
                selection.append("(");
            }
            for (int i = 0; i < landTypeFilters.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append("LANDTYPE").append("=?");
                args.add(landTypeFilters.get(i));
            }
            if (size > 1) {
                selection.append(")");
            }
        }
        
        
        List<Sightseeing> sights = database.querySights(
                selection.toString(), args.toArray(new String[]{}), orderBy);

        // Orders on NAME are sorted again in memory with ItemComparator, and the direction is
        // taken from the " DESC" suffix of orderBy.
        if (orderBy.contains("NAME")) {
            Collections.sort(sights, orderBy.contains(" DESC")
                    ? new ItemComparator(1, " DESC")
                    : new ItemComparator(1, " ASC"));
        }

        if (!sights.isEmpty()) {
            for (Sightseeing s : sights) {
                results.add(s);
            }
            found = true;
        }
        
        gridAdapter.notifyDataSetChanged();

        return found;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_order_distance_layout:
            	shareImage.setVisibility(View.GONE);
            	shareLayout.setBackgroundResource(R.color.list_order_bg);
            	shareText.setTextColor(colorTouchBlue);
            	areaImage.setVisibility(View.GONE);
            	areaLayout.setBackgroundResource(R.color.list_order_bg);
            	areaText.setTextColor(colorTouchBlue);
            	// Only this branch changes the count, so the direction alternates on each click of
            	// this tab: the first click gives 1 and NETPRICE ASC, the second gives 2 and
            	// NETPRICE DESC.
            	orderToggleCount += 1;
                distanceImage.setVisibility(View.VISIBLE);
                distanceLayout.setBackgroundResource(R.color.white);
                distanceText.setTextColor(colorBlack);
                if (orderToggleCount % 2 == 1) {
                    orderBy = "NETPRICE ASC";
                    distanceImage.setImageResource(R.drawable.list_order_asc);
                } else {
                    orderBy = "NETPRICE DESC";
                    distanceImage.setImageResource(R.drawable.list_order_desc);
                }

                refreshList();
                break;

            case R.id.list_order_share_layout:
            	// Opens the level popup and sets SHARE_STATE; unlike the price tab it does not
            	// re-query here, because the reload happens in onItemSelected.
            	showLevelPopup(shareText);
            	state = SHARE_STATE;
            	distanceImage.setVisibility(View.GONE);
            	distanceLayout.setBackgroundResource(R.color.list_order_bg);
            	distanceText.setTextColor(colorTouchBlue);
            	areaImage.setVisibility(View.GONE);
            	areaLayout.setBackgroundResource(R.color.list_order_bg);
            	areaText.setTextColor(colorTouchBlue);
            	shareImage.setVisibility(View.VISIBLE);
            	shareLayout.setBackgroundResource(R.color.white);
            	shareText.setTextColor(colorBlack);
                break;
            case R.id.list_order_area_layout:
            	// Marks that the region list is open, so the next popup selection is read from
            	// regionNames.
            	state = AREA_STATE;
            	showRegionPopup(areaText);
            	shareImage.setVisibility(View.GONE);
            	shareLayout.setBackgroundResource(R.color.list_order_bg);
            	shareText.setTextColor(colorTouchBlue);
            	distanceImage.setVisibility(View.GONE);
                distanceLayout.setBackgroundResource(R.color.list_order_bg);
                distanceText.setTextColor(colorTouchBlue);
                areaImage.setVisibility(View.GONE);
            	areaLayout.setBackgroundResource(R.color.white);
            	areaText.setTextColor(colorBlack);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so repeated resumes don't pile up duplicates; selectList holds the count
        // and p_0, p_1 … the values, and a missing key adds an empty string.
        landTypeFilters.clear();
        SharedPreferences mSp = getActivity().getSharedPreferences(
                "list", 200);
        int size = mSp.getInt("selectList", 0);
        for (int i = 0; i < size; i++) {
            String key = "p_" + i;
            String tmp = mSp.getString(key, "");
            landTypeFilters.add(tmp);
        }
        // Applies the reloaded filters together with the current keyword and order.
        refreshList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Index of the last visible row, updated on every scroll callback and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 adapter items, the first visible index 15 and 6 visible rows give 20,
        // which equals getCount(), so an idle stop there loads the next page.
        if (lastVisibleItem == gridAdapter.getCount()
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Raised before the request so that before() sends the new page number.
            page++;
            loadNextPage();
        }
    }


    private void loadNextPage() {
        // Switches the footer to its loading text and spinner, then starts a load whose body
        // carries the new page.
        loadMoreText.setText(R.string.xlistview_header_hint_loading);
        loadProgress
                .setVisibility(ProgressBar.VISIBLE);
        loadDataAsync(before());
    }

 
    @Override
    public String before() {
        JSONObject json = new JSONObject();
        JSONArray jsonPage = null;
        JSONObject ja = null;
        try {
            ja = new JSONObject();
            // A coordinate that isn't stored stays null, and org.json's put removes the key for a
            // null value, so the body then has no lat or lon.
            String lat = sharedData.getString("my_latitude", null);
            String lon = sharedData.getString("my_longitude", null);
            json.put("lat", lat);
            json.put("lon", lon);
            jsonPage = new JSONArray();
            ja.put("page", page);
            ja.put("pageCount", count);
            jsonPage.put(ja);
            json.put("page", jsonPage);
            
            // Short labels are mapped to the values sent in the body, for example 5A to AAAAA and
            // 其他 to 0; selectedLevel itself is overwritten, so later pages send the mapped value
            // unchanged.
            if (!selectedLevel.equals("级别")) {
	            if (selectedLevel.equals("5A")) {
	            	selectedLevel="AAAAA";
	            }else if(selectedLevel.equals("4A")){
	            	selectedLevel="AAAA";
	            }else if (selectedLevel.equals("3A")) {
	            	selectedLevel="AAA";
				}else if (selectedLevel.equals("其他")) {
					selectedLevel="0";
				}
	            json.put("level", selectedLevel);
            }
            if (!selectedArea.equals("地域")) {
            	json.put("area", selectedArea);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stripping brackets turns the one-element page array into a plain object:
        // {"page":[{"page":2,"pageCount":20}]} becomes {"page":{"page":2,"pageCount":20}};
        // brackets inside any string value are removed too.
        return json.toString().replace("[", "").replace("]", "");
    }

    Handler handler = new GridViewLoadHandler(this);

    /**
     * 这里处理, 筛选/分享菜单选择回调.
     */
    @Override
    public void onItemSelected(int which) {
        // A new level choice also updates the tab label before the reload.
        if (state == SHARE_STATE) {
            if (which >= 0 && which <= levelNames.size()) {
                String level = levelNames.get(which);
                shareText.setText(level);
                selectedLevel = level;
                database.clearAll();		//点击一个新的筛选级别时,将数据库的所有该分页数据删除,并清空显示列表,重新加载数据
                results.clear();
                gridAdapter.notifyDataSetChanged();
                
                // Must be reset before before() is called, since before() reads page when it
                // builds the body.
                page = 1;
                String json = before();
                loadDataAsync(json);		//重新加载数据
            }
        }else if (state == AREA_STATE) {
        	if (which >= 0 && which <= regionNames.size()) {
        		String region = regionNames.get(which);
        		areaText.setText(region);
        		selectedArea = region;
        		database.clearAll();	
                results.clear();
                gridAdapter.notifyDataSetChanged();
                
        		// Same order as in the level branch: reset page first, then build the body so it
        		// carries the new area with page 1.
        		page = 1;
        		String json = before();
        		loadDataAsync(json);
        	}
        	
        }
        
    }
    
    private void showLevelPopup(TextView v) {
        // The popup takes the width of the tapped tab's text and opens just below it.
        levelPopup.setWidth(v.getWidth());
        levelPopup.showAsDropDown(v);
    }
    
    private void showRegionPopup(TextView v) {
        regionPopup.setWidth(v.getWidth());
        regionPopup.showAsDropDown(v);
    }
}
