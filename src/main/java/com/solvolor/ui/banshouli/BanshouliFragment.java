/*
 * Lists products from a local ProductDao store, filtered and ordered in SQL each time reloadList
 * runs. The name and price sort buttons flip orderBy and reload the list. Search and filter
 * listeners are attached to the keyword box, the search icon and the prompt, and type filters are
 * reread from the "banshouli" preferences on every resume. Paging for the inherited loader is
 * requested through before(), whose page number loadNextPage advances, and a pull-up schedules
 * RefreshRunnable through mHandler.
 */
package com.solvolor.ui.banshouli;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.database.ProductDao;
import com.solvolor.model.Product;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.ServiceListAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 列表browser显示模块
 * 
 */
public class BanshouliFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		MainListView.PullListener {
	
	
	MainListView listView;
	ArrayList<Product> orderList;
	public ServiceListAdapter adapter;
	public ProductDao dbHelper;

	ArrayList<String> pendingTypes = new ArrayList<String>();

	private LinearLayout rankLayout, priceLayout;
	private ImageView rankImage, priceImage;
	private TextView rankText, priceText;

	private ColorStateList whiteColor, blackColor, blueColor;
	
	private EditText searchEdit;
	

	// 查询过滤条件
	List<String> filterTypes;
	/**
	 * ORDER BY text passed to queryProducts; it starts as PRONAME ASC, and onClick sets it to one
	 * of four values.
	 */
	private String orderBy ;
	private String filterFlag = "isFilter";
	
	//分页模块独有
	int count = 20;
	/**
	 * One-based page number sent by before(); count is the page size of 20.
	 */
	int page = 1;
	private Handler mHandler;
	
	/**
	 * Tap counters whose parity picks the sort direction. The rank counter starts at 1 to match
	 * the initial PRONAME ASC, and a tap on one button resets the other button's counter to 0.
	 */
	private int rankClickCount = 1, priceClickCount = 0;

	/**
	 * Returns null without a container. Otherwise builds the empty product list and its adapter,
	 * caches three text colours, wires the search, filter, sort and list listeners, and allows
	 * pull-up but not pull-down on the list.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.banshouli_list, container, false);

		orderList = new ArrayList<Product>();
		dbHelper = new ProductDao(getActivity());
		orderBy  = "PRONAME ASC";
		
		Resources colorCtx = getActivity().getBaseContext().getResources();
		whiteColor = colorCtx.getColorStateList(R.color.white);
		blackColor = colorCtx.getColorStateList(R.color.black);
		blueColor = colorCtx.getColorStateList(R.color.touch_blue);

		// 初始化搜索相关模块
		searchEdit = (EditText) view.findViewById(R.id.search_keyword);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));  
		searchEdit.setOnKeyListener(new EnterKeyListener(this));
		
		ImageView cateImage = (ImageView) view.findViewById(R.id.image_search);

		cateImage.setOnClickListener(new SearchClickListener(this));
		// prompt_tv belongs to the host activity's layout, so it is found through getActivity().
		TextView promptTV = (TextView) getActivity().findViewById(R.id.prompt_tv);
		promptTV.setOnClickListener(new FilterClickListener(this));

		// 设定排序监听
		rankLayout = (LinearLayout) view.findViewById(R.id.list_order_rank_layout);
		rankLayout.setOnClickListener(this);
		priceLayout = (LinearLayout) view.findViewById(R.id.list_order_price_layout);
		priceLayout.setOnClickListener(this);

		rankImage = (ImageView) view.findViewById(R.id.list_order_rank_image);
		priceImage = (ImageView) view.findViewById(R.id.list_order_price_image);

		rankText = (TextView) view.findViewById(R.id.list_order_rank_tv);
		priceText = (TextView) view.findViewById(R.id.list_order_price_tv);

		listView = (MainListView) view.findViewById(R.id.lv);
		adapter = new ServiceListAdapter(getActivity(), orderList, inflater);
		
		listView.setPullUpEnabled(true);//能否上拉
		listView.setPullDownEnabled(false);//能否下拉
		listView.setPullListener(this);//刷新监听
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		// The local product store is emptied every time the view is created, before any load runs.
		dbHelper.clearAll();

		// 初始化筛选条件
		filterTypes = new ArrayList<String>();

		mHandler = new Handler();
		
		// ListLoadTask is given this fragment; setupViews starts loading through the inherited
		// loadDataAsync.
		setLoader(new ListLoadTask(this));
		
		return view;
	}
	
	@Override
	protected void setupViews() {
		loadDataAsync();
	}
	
	/**
	 * 加载下一页
	 */
	final void loadNextPage() {
		// The page is advanced before loading, so from page 1 the loader asks for page 2.
		page += 1;
		loadDataAsync();
	}
	
	@Override
	public String before(){
		// Builds {"page":[{"page":1,"pageCount":20}]} and strips every square bracket, so the
		// request becomes {"page":{"page":1,"pageCount":20}}. Both values are numbers, so no other
		// brackets are lost.
		JSONObject p = new JSONObject();
		try {
			JSONArray ja = new JSONArray();
			
			JSONObject page1 = new JSONObject();
			page1.put("page", page);
			page1.put("pageCount", count);
			
			ja.put(page1);
			
			p.put("page", ja);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String reqStr = p.toString();
		reqStr = reqStr.replace("[", "");
		reqStr = reqStr.replace("]", "");

		return reqStr;
	}

	/*************************************** 以下为列表操作模块 ******************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is shifted down by one before the lookup, so list position 1 maps to the
		// adapter's first product.
		Product order = adapter.getService(position - 1);
		BanshouliInfoActivity.start(getActivity(), order.getProName(), order.getId());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.list_order_rank_layout:
			// 重置价格按钮
			priceClickCount = 0;
			priceImage.setVisibility(View.GONE);
			priceLayout.setBackgroundResource(R.color.list_order_bg);
			priceText.setTextColor(blueColor);

			rankClickCount++;
			rankImage.setVisibility(View.VISIBLE);
			rankLayout.setBackgroundResource(R.color.white);
			rankText.setTextColor(blackColor);

			// Trace: starting from 1, the first tap makes 2 and sorts DESC, and the next makes 3
			// and sorts ASC. After a price tap has reset the counter to 0, the next name tap makes
			// 1 and sorts ASC.
			if (rankClickCount % 2 == 1) {
				orderBy  = "PRONAME ASC";
				rankImage.setImageResource(R.drawable.list_order_asc);
			} else {
				orderBy  = "PRONAME DESC";
				rankImage.setImageResource(R.drawable.list_order_desc);
			}
			
			// 更新列表
			reloadList();

			break;
		case R.id.list_order_price_layout:
			// 重置名称排序按钮
			rankClickCount = 0;
			rankImage.setVisibility(View.GONE);
			rankLayout.setBackgroundResource(R.color.list_order_bg);
			rankText.setTextColor(blueColor);

			priceClickCount++;
			priceImage.setVisibility(View.VISIBLE);
			priceLayout.setBackgroundResource(R.color.white);
			priceText.setTextColor(blackColor);

			// The price counter starts at 0, so the first tap makes 1 and sorts highest price
			// first, and the second makes 2 and sorts ascending.
			if (priceClickCount % 2 == 1) {
				orderBy  = "PROPRICE DESC";
				priceImage.setImageResource(R.drawable.list_order_desc);
			} else {
				orderBy  = "PROPRICE ASC";
				priceImage.setImageResource(R.drawable.list_order_asc);
			}
			
			// 更新列表
			reloadList();

			break;

		}
	}

	/**
	 *  列表从数据库中重新读取，支持单个条件及组合条件，重载呈现
	 *  1.搜索关键字作用于名称
	 *  2.分类字段作用于服务类型
	 *  3.上述条件一同触发
	 */
	public boolean reloadList() {

		// Builds a parameterized WHERE clause. For example, keyword tax with types A and B gives
		// PRONAME like ? AND (PROTYPE = ? OR PROTYPE = ?) with arguments %tax%, A and B; with
		// neither, the selection is empty and has no arguments.
		orderList.clear();

		// 1.过滤条件
		StringBuilder expression = new StringBuilder();
		List<String> silist = new ArrayList(2);
		// 关键词模糊
		String search = FileUtil.emptyToNull(searchEdit.getText().toString());
		if (search != null) {
			expression.append("PRONAME like ?");
			silist.add("%" + search + "%");
		}
		// 分类筛选
		if (!filterTypes.isEmpty()) {
			if (expression.length() > 0) {
				expression.append(" AND ");
			}

			// 如果分类条件多于一个，封装成一个or条件，例: PROTYPE = ? or PROTYPE = ? or PROTYPE = ?
			int len = filterTypes.size();
			// Parentheses are added only for two or more types, so the AND applies to the whole OR
			// group.
			if (len > 1) {
				expression.append("(");
			}
			
			for (int i = 0; i < len; i++) {
				if (i > 0) {
					expression.append(" OR ");
				}
				
				expression.append("PROTYPE = ?");
				silist.add(filterTypes.get(i));
			}
			
			if (len > 1) {
				expression.append(")");
			}
		}
		
		// 2.查询
		List<Product> orders = dbHelper.queryProducts(expression.toString(), silist.toArray(new String[0])
				, orderBy );
		// Name orders are sorted again in Java with ItemComparator, keeping the direction from
		// orderBy; price orders keep the order the query returned.
		if (orderBy .contains("PRONAME")) {
			// 按名称排序时，查询后在代码中再排序一次
			Collections.sort(orders, 
				orderBy .contains(" DESC") ? new ItemComparator(7, " DESC") 
							: new ItemComparator(7, " ASC")
			);
		}

		boolean isOK = false;
		if (!orders.isEmpty()) {
			for (Product Product : orders) {
				orderList.add(Product);
			}
			isOK = true;
		}

		// The adapter is notified even when nothing matched, so the cleared list is shown. The
		// return value is true only when at least one product was found.
		adapter.notifyDataSetChanged();

		return isOK;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 过滤数据
		filterTypes.clear();

		// Rebuilds the filters from the count stored under selectList and the values under p_0 to
		// p_(n-1), then reloads the list. A missing value adds an empty string, which still
		// becomes a PROTYPE = ? condition.
		SharedPreferences sp = getActivity().getSharedPreferences("banshouli",200);
		
		int filterCount = sp.getInt("selectList", 0);
		for (int i = 0; i < filterCount; i++) {
			String filterType = sp.getString("p_" + i, "");
			filterTypes.add(filterType);
		}
		
		reloadList();
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Loading more is deferred by 500 ms on the handler created in createContentView.
		mHandler.postDelayed(new RefreshRunnable(this), 500);
	}
}
