/*
 * Shows shops in a staggered grid, filtered by a name keyword and by a set of type values, and
 * ordered by name or by distance. createContentView wires the search box, search icon, host header
 * prompt and the two sort headers to listeners, and starts with name ascending. onResume reloads
 * the type filters from the "Shoppinglist" preferences. Every change leads to refreshList, which
 * builds a parameterised WHERE clause, queries ShopDb and refills the shared adapter. The two
 * click counters and orderBy form the sort state that onClick toggles.
 */
package com.solvolor.ui.shopping;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.database.ShopDb;
import com.solvolor.model.Shopping;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.ShoppingListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShoppingGridViewFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	public ShoppingListAdapter gridAdapter;
	private EditText keywordInput;
	private LinearLayout rankLayout;
	private LinearLayout distanceLayout;
	private ImageView rankImage;
	private ImageView distanceImage;
	private TextView rankText;
	private TextView distanceText;
	private ColorStateList whiteColor;
	private ColorStateList blackColor;
	private ColorStateList blueColor;
    private StaggeredGridView gridView;

	/**
	 * Starts at 1 because name ascending is already the initial order, so the first click on the
	 * name header makes it 2 and sorts descending.
	 */
	private int rankClicks = 1;
	/**
	 * Starts at 0, so the first click on the distance header makes it 1 and sorts ascending.
	 */
	private int distanceClicks = 0;
	/**
	 * ORDER BY text passed as is to ShopDb.queryShops; refreshList also checks it for "PRONAME"
	 * and " DESC" to choose the in-memory sort.
	 */
	private String orderBy;
	public int level;
	public ShopDb productDao;
	ArrayList<Shopping> products;

	/**
	 * Type values joined with OR in refreshList; rebuilt from preferences on every onResume.
	 */
	List<String> typeFilters;
	ArrayList<String> typeNames = new ArrayList<String>();
	public int rowCount;
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {

	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With no container nothing is inflated and none of the fields below get assigned.
		if (container == null) {
			return null;
		}
		View inflate = inflater.inflate(
				R.layout.shopping_gridview_list, container, false);

		productDao = new ShopDb(getActivity());
		Resources resources = getActivity().getBaseContext().getResources();
		whiteColor = resources.getColorStateList(R.color.white);
		blackColor = resources.getColorStateList(R.color.black);
		blueColor = resources.getColorStateList(R.color.touch_blue);

		// 搜索输入框的搜索事件
		keywordInput = (EditText) inflate.findViewById(R.id.search_keyword);
		keywordInput.addTextChangedListener(new SearchTextWatcher(this));
		keywordInput.setOnKeyListener(new EnterKeyListener(this));
		ImageView imageSearch = (ImageView) inflate
				.findViewById(R.id.image_search);
		imageSearch.setOnClickListener(new SearchClickListener(this));
		// The filter trigger is the prompt view in the host activity's header, not in this
		// fragment's layout, so the activity must already have that view.
		TextView rightText = (TextView) getActivity().findViewById(R.id.prompt_tv);
		rightText.setOnClickListener(new FilterClickListener(this));

		products = new ArrayList<Shopping>();

		rankLayout = (LinearLayout) inflate.findViewById(R.id.list_order_rank_layout);
		rankLayout.setOnClickListener(this);
		distanceLayout = (LinearLayout) inflate.findViewById(R.id.list_order_distance_layout);
		distanceLayout.setOnClickListener(this);
		rankImage = (ImageView) inflate.findViewById(R.id.list_order_rank_image);
		distanceImage = (ImageView) inflate.findViewById(R.id.list_order_distance_image);
		rankText = (TextView) inflate.findViewById(R.id.list_order_rank_tv);
		distanceText = (TextView) inflate.findViewById(R.id.list_order_distance_tv);
		gridView = (StaggeredGridView) inflate.findViewById(R.id.staggeredGridView1);
		// refreshList changes the grid only through this adapter's clear, add and
		// notifyDataSetChanged.
		gridAdapter = new ShoppingListAdapter(getActivity(),R.id.imageView1, products,inflater);
		gridView.setAdapter(gridAdapter);
		// Initial sort
		orderBy = "PRONAME ASC";
		typeFilters = new ArrayList<String>();
		setLoader(new GridDataLoader(this));
		return inflate;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	/**
	 * Rebuilds the grid from the database and returns true when at least one row matched. Example:
	 * keyword "tea" with filters [A, B] gives "PRONAME like ? AND (PROTYPE = ? OR PROTYPE = ?)"
	 * with values ["%tea%", "A", "B"]. With no keyword and no filters the WHERE string is empty.
	 */
	public boolean refreshList() {
		gridAdapter.clear();
		StringBuilder builder = new StringBuilder();
		List<String> params = new ArrayList<String>(2);
		String keyword = keywordInput.getText().toString();
		// Only a non-null result adds the name condition, and the value is bound through a ?
		// placeholder rather than written into the SQL text.
		keyword = FileUtil.emptyToNull(keyword);
		if (keyword != null) {
			builder.append("PRONAME like ?");
			params.add("%" + keyword + "%");
		}

		if (!typeFilters.isEmpty()) {
			if (builder.length() > 0) {
				builder.append(" AND ");
			}
			int len = typeFilters.size();
			// Parentheses are added only for two or more types, so the OR group stays together
			// when it is joined to the keyword condition with AND.
			if (len > 1) {
				builder.append("(");
			}

			for (int i = 0; i < len; i++) {
				if (i > 0) {
					builder.append(" OR ");
				}
				builder.append("PROTYPE = ?");
				params.add(typeFilters.get(i));
			}

			if (len > 1) {
				builder.append(")");
			}
		}

		String where = builder.toString();
		String[] values = params.toArray(new String[0]);

		List<Shopping> list = productDao.queryShops(where, values, orderBy);
		// 按名称排序时在本地重新排序
		if (orderBy.contains("PRONAME")) {
			Collections.sort(list, orderBy.contains(" DESC") ? new ItemComparator(5, " DESC") : new ItemComparator(5, " ASC"));
		}
		//数据加载
		boolean hasMore = false;
		if (!list.isEmpty()) {
			for (Shopping p : list) {
				gridAdapter.add(p);
			}
			hasMore = true;
		}
		// Runs even when nothing matched, so the grid shows the result of clear().
		gridAdapter.notifyDataSetChanged();
		return hasMore;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Cleared first so that repeated resumes do not add duplicate entries.
		typeFilters.clear();
		//读取购物清单
		SharedPreferences preferences = getActivity().getSharedPreferences("Shoppinglist", 200);
		// Preferences hold a count under "selectList" and the values under "p_0" to "p_(count-1)".
		// A missing count means 0 and an unfiltered list.
		int count=preferences.getInt("selectList", 0);
		String id="";
		for (int i = 0; i < count; i++) {
			id = preferences.getString("p_" + i, "");
			typeFilters.add(id);
		}
		refreshList();
	}
	
	@Override
	public void onClick(View view) {
		// Each header click resets the other header's counter and styling. Switching back to that
		// header therefore always sorts ascending first.
		switch (view.getId()) {
		case R.id.list_order_rank_layout:
			distanceClicks = 0;
			distanceImage.setVisibility(View.GONE);
			distanceLayout.setBackgroundResource(R.color.list_order_bg);
			distanceText.setTextColor(blueColor);
			++rankClicks;
			rankImage.setVisibility(View.VISIBLE);
			rankLayout.setBackgroundResource(R.color.white);
			rankText.setTextColor(blackColor);
			// Odd counts mean ascending: after the initial 1, name clicks give 2 (desc), 3 (asc),
			// and so on.
			if (rankClicks % 2 == 1) {
				orderBy = "PRONAME ASC";
				rankImage.setImageResource(R.drawable.list_order_asc);
			} else {
				orderBy = "PRONAME DESC";
				rankImage.setImageResource(R.drawable.list_order_desc);
			}
			refreshList();
			break;
		case R.id.list_order_distance_layout:
			rankClicks = 0;
			rankImage.setVisibility(View.GONE);
			rankLayout.setBackgroundResource(R.color.list_order_bg);
			rankText.setTextColor(blueColor);
			++distanceClicks;
			distanceImage.setVisibility(View.VISIBLE);
			distanceLayout.setBackgroundResource(R.color.white);
			distanceText.setTextColor(blackColor);
			if (distanceClicks % 2 == 1) {
				orderBy = "DISTANCE ASC";
				distanceImage.setImageResource(R.drawable.list_order_asc);
			} else {
				orderBy = "DISTANCE DESC";
				distanceImage.setImageResource(R.drawable.list_order_desc);
			}
			refreshList();
			break;
		}
		
	}
}
