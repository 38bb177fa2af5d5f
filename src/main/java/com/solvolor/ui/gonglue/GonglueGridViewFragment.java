/*
 * Shows travel guides in a staggered grid that loads pages from the server as the user scrolls,
 * and lets the user filter what has been loaded by title. GridLoadCallback fetches each page,
 * appends it to the shared items list and copies it into StrategyDao. search() rebuilds that same
 * list from the local table. The adapter, the footer views and the handler are fields that the
 * package's callback, handler and listener classes reach into directly.
 */
package com.solvolor.ui.gonglue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.solvolor.model.TravelGuide;
import com.solvolor.database.StrategyDao;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.GonglueGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class GonglueGridViewFragment extends BaseFragment implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public StrategyDao dao;
    private EditText searchEdit;

    private StaggeredGridView gridView;
	GonglueGridAdapter adapter;
	
    List<TravelGuide> results;
	ArrayList<TravelGuide> items;
	private String orderBy;
	
	private View footerView;
	TextView loadMoreText;
	ProgressBar loadProgress;
	private int lastVisibleIndex;
	
	/**
	 * count is the page size sent as pageCount. page is the 1-based page number, so the first
	 * request asks for page 1.
	 */
	private int count=20;
	private int page=1;
	
    @Override
    protected View createContentView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        // With no parent container no view is built, and none of the fields below get set.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.gonglue_gridview_list, container,
                false);
        dao = new StrategyDao(getActivity());
        items = new ArrayList<TravelGuide>();
        
    	searchEdit = (EditText) rootView.findViewById(R.id.gonglue_search_keyword);
    	searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    	((ImageView) rootView.findViewById(R.id.image_search)).setOnClickListener(new SearchClickListener(this));

		// The footer is inflated without a parent because addFooterView attaches it to the grid
		// later.
		footerView = inflater.inflate(R.layout.footer_more, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
		loadProgress = (ProgressBar) footerView
				.findViewById(R.id.pb_load_progress);
        orderBy = "ISSUETIME DESC";

        gridView = (StaggeredGridView) rootView.findViewById(R.id.gonglue_gridview);
    	gridView.addFooterView(footerView);
        adapter = new GonglueGridAdapter(getActivity(),items,inflater);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(this);

        // The local table is emptied each time the view is created, so search() only sees pages
        // fetched since then.
        dao.clearStrategies();

        // The loader must be set before setupViews() calls loadDataAsync(), which then fetches the
        // first page.
        setLoader(new GridLoadCallback(this));
        return rootView;
    }

	/**
	 * Created when the fragment is constructed. GridLoadCallback sends message 10 through it after
	 * each non-empty page.
	 */
	Handler handler = new GonglueGridHandler(this);

	@Override
	protected void setupViews() {
		loadDataAsync();
	}
	
    @Override
    public void onClick(View view) {
    }
    
    /**
     * Replaces the grid contents with local rows whose title contains the keyword, or with every
     * stored row when the keyword is null. It returns true only if at least one row matched.
     * Because items is cleared first, a search with no match leaves the grid empty.
     */
    public boolean search() {
    	items.clear();
    	
    	String keyword = FileUtil.emptyToNull(searchEdit.getText().toString());
   	
    	String selection =null;
		String[] selectionArgs = null;
  
    	if(keyword!=null) {
			selection = "TITLE like ?";
			// The keyword is wrapped in % wildcards, so the text "sea" matches any title that
			// contains it.
			selectionArgs = new String[] {"%"+ keyword+ "%"};
		}

        results = dao.queryStrategies(selection, selectionArgs, orderBy);

        // sort by title in the requested direction
        if(orderBy.contains("TITLE")) {
        	// The sort direction follows orderBy: " DESC" in it gives a descending comparator,
        	// otherwise ascending.
        	ItemComparator comparator = orderBy.contains(" DESC")
        			? new ItemComparator(8, " DESC")
        			: new ItemComparator(8, " ASC");
	    	Collections.sort(results, comparator);
        }

        boolean result = false;
        
		if(!results.isEmpty()) {
			result = true;
			for (TravelGuide item : results) {
				items.add(item);
			}
 		}
		
		adapter.items = items;
		adapter.notifyDataSetChanged();
		
		return result;
    }

    /**
     * Builds the paging request from the current page and count. The JSON
     * {"page":[{"page":1,"pageCount":20}]} loses its brackets and becomes
     * {"page":{"page":1,"pageCount":20}}.
     */
    @Override
    public String before() {  	
	    	JSONObject jobs = new JSONObject();
	    	try {  	
	    		JSONArray jsonarray = new JSONArray();
	    		
	    		JSONObject jobParam = new JSONObject();
	    		jobParam.put("page", page);
	    		jobParam.put("pageCount", count);
	    		jsonarray.put(jobParam);
	    		
	    		jobs.put("page", jsonarray);
	    	} catch (JSONException e) {
	    		e.printStackTrace();
			}
	    	// the page parameter is sent as a plain object, without array brackets
	    	return jobs.toString().replace("[", "").replace("]", "");
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TravelGuide item = (TravelGuide) ((Adapter)(parent.getAdapter())).getItem(position);
		if(item!=null) 
			GonglueInfoActivity.start(getActivity(),"旅游攻略",item.getId());
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // The index of the last visible grid position, with the footer counted as a position.
		 lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts only once scrolling stops while the footer is showing. For example, if the
		// adapter reports 20 and positions 15 to 20 are visible, then 15+6-1=20.
		if (lastVisibleIndex == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
			// page is raised before loading because before() reads it to build the request for the
			// next page.
			page++;
            loadNextPage();
		}
	}
	
	private void loadNextPage() {
		loadMoreText.setText(R.string.xlistview_header_hint_loading);
		loadProgress.setVisibility(View.VISIBLE);
		loadDataAsync(before());
	}
 
}
