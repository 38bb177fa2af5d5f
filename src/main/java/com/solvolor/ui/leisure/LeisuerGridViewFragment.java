/*
 * Shows a staggered grid of Leisure rows read from the local LeisureDao, filtered by the typed
 * keyword and by type values stored in the "leisureList" preferences, and ordered by name or
 * distance through two header toggles. Every filter or order change goes through refreshList,
 * which rebuilds the shared items list from a fresh query and notifies the adapter. Paging is
 * separate: when scrolling stops at the footer, pageNumber is raised and loadDataAsync is called
 * with the JSON from before(), and the DataLoadCallback set as loader receives the result.
 */
package com.solvolor.ui.leisure;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.solvolor.model.Leisure;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.database.LeisureDao;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LeisureGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeisuerGridViewFragment extends BaseFragment implements OnClickListener, OnScrollListener, OnItemClickListener{
	
	private LinearLayout rankLayout;
	private LinearLayout distanceLayout;
	private ImageView rankImage;
	private ImageView distanceImage;
	private TextView rankText;
	private TextView distanceText;
	private EditText keywordInput;
	// 排名或者距离按钮点击次数
	private int rankClickCount = 1;
	private int distanceClickCount = 0;
	// index of the last visible item
	private int lastVisibleItem;
	private View footerView;
	TextView footerText;
    ProgressBar footerProgress;
	// 一页显示的数量
	private int count = 20;
	// 数据页码
	private int pageNumber = 1;
	private StaggeredGridView gridView;
	private ColorStateList whiteTextColor;
	private ColorStateList blackTextColor;
	private ColorStateList blueTextColor;
	public LeisureGridAdapter gridAdapter;
	ArrayList<Leisure> items;
	ArrayList<String> pendingKeywords = new ArrayList<String>();
	public LeisureDao leisureDatabase;
	private String orderBy;
	public int level,selectionMode;
	List<String> selectedParams;

	@Override
	protected View createContentView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// With no parent container nothing is inflated and every view field below stays null.
		if(paramViewGroup == null){
			return null;
		}
		View view = paramLayoutInflater.inflate(R.layout.leisure_gridview_list, paramViewGroup, false);
		leisureDatabase = new LeisureDao(getActivity());
		
		// Default is name ascending, which matches rankClickCount starting at 1 (odd means
		// ascending).
		orderBy = Leisure.PRO_NAME+" ASC";
		
		Resources resources = getActivity().getBaseContext().getResources();
        whiteTextColor = resources.getColorStateList(R.color.white);
        blackTextColor = resources.getColorStateList(R.color.black);
        blueTextColor = resources.getColorStateList(R.color.touch_blue);
		
		keywordInput = (EditText)view.findViewById(R.id.search_keyword);
		keywordInput.addTextChangedListener(new SearchTextWatcher(this));
		keywordInput.setOnKeyListener(new EnterKeyListener(this));
		ImageView searchBtn = (ImageView)view.findViewById(R.id.image_search);
		searchBtn.setOnClickListener(new SearchClickListener(this));
		// The filter prompt is looked up in the host activity's layout, not in this fragment's
		// view.
		TextView filter = (TextView) getActivity().findViewById(R.id.prompt_tv);
		filter.setOnClickListener(new FilterClickListener(this));
		
		
		items = new ArrayList<Leisure>();
		rankLayout = (LinearLayout) view.findViewById(R.id.list_order_rank_layout);
		rankLayout.setOnClickListener(this);
		distanceLayout = (LinearLayout) view.findViewById(R.id.list_order_distance_layout);
		distanceLayout.setOnClickListener(this);
		rankImage = (ImageView) view.findViewById(R.id.list_order_rank_image);
		distanceImage = (ImageView) view.findViewById(R.id.list_order_distance_image);
		rankText = (TextView) view.findViewById(R.id.list_order_rank_tv);
		distanceText = (TextView) view.findViewById(R.id.list_order_distance_tv);
		
		gridView = (StaggeredGridView)view.findViewById(R.id.leisure_gridview);
		footerView = paramLayoutInflater.inflate(R.layout.footer_more, null);
		footerText = (TextView)footerView.findViewById(R.id.tv_load_more);
	    footerProgress = (ProgressBar)footerView.findViewById(R.id.pb_load_progress);
		// 添加适配器
		gridAdapter = new LeisureGridAdapter(getActivity(), R.id.imageView1, items, paramLayoutInflater);
		gridView.addFooterView(footerView);
		gridView.setOnScrollListener(this);
		gridView.setAdapter(gridAdapter);
		
		// The local table is emptied each time the view is created, so the grid starts empty until
		// data is loaded again.
		leisureDatabase.clearLeisure();
		selectedParams = new ArrayList<String>();
		setLoader(new DataLoadCallback(this));
		return view;
	}	
	
	@Override
	protected void setupViews() {
		loadDataAsync();
	}
	
	@Override
	public String before() {
		JSONObject json = new JSONObject();
		try {
			json.put("lat", this.sharedData.getString("my_latitude", null));
			json.put("lon", this.sharedData.getString("my_longitude", null));
			JSONArray array = new JSONArray();
			JSONObject obj = new JSONObject();
			obj.put("page", pageNumber);
			obj.put("pageCount", count);
			array.put(obj);
			json.put("page", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// brackets are stripped so "page" is sent as a plain object
		return json.toString().replace("[", "").replace("]", "");
	}
	 
	@Override
	public void onClick(View v) {
		// Tapping one order button resets the other's counter to 0, so the first tap on distance
		// gives count 1 and ascending order. Rank starts at 1, so the first tap on rank gives 2
		// and descending order.
		switch (v.getId()) {
		case R.id.list_order_rank_layout:
			// 按排名
			distanceClickCount = 0;
			distanceImage.setVisibility(View.GONE);
			distanceLayout.setBackgroundResource(R.color.list_order_bg);
			distanceText.setTextColor(blueTextColor);
			rankClickCount++;
			rankImage.setVisibility(View.VISIBLE);
			rankLayout.setBackgroundResource(R.color.white);
			rankText.setTextColor(blackTextColor);
			// 单数正序，双数倒叙
			if(rankClickCount%2==1){
				orderBy = Leisure.PRO_NAME+" ASC";
				rankImage.setImageResource(R.drawable.list_order_asc);
			} else {
				orderBy = Leisure.PRO_NAME+" DESC";
				rankImage.setImageResource(R.drawable.list_order_desc);
			}
			refreshList();
			break;
		case R.id.list_order_distance_layout:
			// 按距离
			rankClickCount = 0;
			rankImage.setVisibility(View.GONE);
			rankLayout.setBackgroundResource(R.color.list_order_bg);
			rankText.setTextColor(blueTextColor);
			distanceClickCount++;
			distanceImage.setVisibility(View.VISIBLE);
			distanceLayout.setBackgroundResource(R.color.white);
			distanceText.setTextColor(blackTextColor);
			// 单数正序，双数倒叙
			if(distanceClickCount%2==1){
				orderBy = Leisure.DISTANCE+" ASC";
				distanceImage.setImageResource(R.drawable.list_order_asc);
			} else {
				orderBy = Leisure.DISTANCE+" DESC";
				distanceImage.setImageResource(R.drawable.list_order_desc);
			}
			refreshList();
			break;
		}
	}
	
    /**
     * Rebuilds items from the database using the keyword, the selected types and orderBy, and
     * returns whether any row matched. With keyword "park" and types ["a","b"], the selection is
     * "PRO_NAME like ? AND (PRO_TYPE = ? OR PRO_TYPE = ?)" and args are ["%park%","a","b"]. With
     * neither, the selection is an empty string.
     */
    public boolean refreshList() {
    	boolean isAdd = false;
    	items.clear();
    	StringBuilder sexpr = new StringBuilder();
    	List<String> args = new ArrayList<String>(2);
    	String name = FileUtil.emptyToNull(keywordInput.getText().toString());
    	// A null result from emptyToNull leaves out the name clause.
    	if (name != null) {
    		sexpr.append(Leisure.PRO_NAME + " like ?");
    		args.add("%" + name + "%");
    	}
    	// 筛选LEISURE
        if (!selectedParams.isEmpty()) {
    		if (sexpr.length() > 0) {
    			sexpr.append(" AND ");
    		}
    		
    		int n = selectedParams.size();
    		// Parentheses are added only for two or more types, so the OR terms stay grouped under
    		// the AND.
    		if (n > 1) {
    			sexpr.append("(");
    		}
    		
    		for (int i = 0; i < n; i++) {
    			if(i>0){
    				sexpr.append(" OR ");
    			}
    			sexpr.append(Leisure.PRO_TYPE + " = ?");
    			args.add(selectedParams.get(i));
    		}
    		
    		if (n > 1) {
    			sexpr.append(")");
    		}
    	}  	
        List<Leisure> leisures = leisureDatabase.queryLeisure(sexpr.toString(), 
        		args.toArray(new String[0]), orderBy);
        // 排序
        if(orderBy.contains(Leisure.PRO_NAME)){
        	if(orderBy.contains(" DESC")){
        		Collections.sort(leisures, new ItemComparator(4, " DESC"));
        	} else {
        		Collections.sort(leisures, new ItemComparator(4, " ASC"));
        	}	
        }
		// items was cleared at the start, so an empty result leaves the grid empty and returns
		// false.
		if(!leisures.isEmpty()){
			isAdd = true;
			for(Leisure leisure:leisures){
				items.add(leisure);
			}
		}
		gridAdapter.notifyDataSetChanged();
		return isAdd;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Filters are reloaded from preferences on every resume. "selectList" holds the count and
		// "p_0" to "p_{n-1}" hold the values. A missing key adds "" as a type filter.
		selectedParams.clear();
		SharedPreferences share = getActivity().getSharedPreferences("leisureList", 200);
		int number = share.getInt("selectList", 0);
		for(int i=0;i<number;i++){
			String param = share.getString("p_" + i, "");
			selectedParams.add(param);
		}
		refreshList();		
	}
	
	Handler handler = new LoadMoreHandler(this);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Absolute position of the last visible cell. For example, first 10 with 6 visible gives
		// 15.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only fires once scrolling has stopped with the last visible position equal to the item
		// count. That is one past the last item, where the footer sits. For example, with 20
		// items, position 20 must be visible.
		if (lastVisibleItem == gridAdapter.getCount()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Incremented before loading so that before() sends the new page number.
			pageNumber++;
			loadNextPage();
		}
	}
	
	// load next page
    private void loadNextPage() {
        // Footer switches to its loading text and spinner while the next page is requested.
        footerText.setText(R.string.xlistview_header_hint_loading);
    	footerProgress.setVisibility(View.VISIBLE);
        loadDataAsync(before());
    }

}
