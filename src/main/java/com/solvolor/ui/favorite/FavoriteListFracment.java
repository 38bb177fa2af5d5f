/*
 * Shows the saved favorites in a list that a horizontal row of category tabs filters.
 * createContentView opens a FavoriteDao, builds the tabs in code and fills the list through
 * loadFavorites. A tab tap moves the slide bar under that tab, stores a type filter in selection
 * and selectionArgs, and reloads. A row tap opens the detail screen chosen by the favorite's type
 * number. ScrollSettleListener and ScrollSettleHandler read scrollView and the two arrows to
 * switch the arrows once the tab strip stops scrolling.
 */
package com.solvolor.ui.favorite;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.common.AnimationUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.model.Favorite;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.FavoriteListAdapter;
import com.solvolor.ui.banshouli.BanshouliInfoActivity;
import com.solvolor.ui.festival.FestivalInfoActivity;
import com.solvolor.ui.hotels.HotelInfoActivity;
import com.solvolor.ui.leisure.LeisureInfoActivity;
import com.solvolor.ui.line.LinesInfoActivity;
import com.solvolor.ui.restaurants.RestaurantsInfoActivity;
import com.solvolor.ui.shopping.ShoppingInfoActivity;
import com.solvolor.ui.sightseeing.SightseeingInfoActivity;

import java.util.List;

/**
 * 收藏列表
 * 
 */
public class FavoriteListFracment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so one value is shared by every instance; initViews resets it to false.
	 */
	public static boolean emptyFlag;

	private LayoutInflater inflater;

	private FavoriteListAdapter adapter;

	/**
	 * Created in createContentView before initViews runs, which matters because initViews ends by
	 * calling loadFavorites, and that queries this DAO.
	 */
	public FavoriteDao dataManager;

	private TextView emptyText;

	private ListView listView;

	/**
	 * Rows from the last query, replaced on every loadFavorites call.
	 */
	private List<Favorite> list;

	public List<String> names;

	/**
	 * Create dates of the loaded favorites, index-aligned with list and rebuilt on each load.
	 */
	private String[] itemNames;

	// title布局
	private LinearLayout titleLayout;
	/**
	 * Package-private so ScrollSettleHandler can read the scroll position, width and child bounds.
	 */
	HorizontalScrollView scrollView;
	/**
	 * Package-private together with rightArrow so ScrollSettleHandler can switch their visibility.
	 */
	ImageButton leftArrow;
	ImageButton rightArrow;
	/**
	 * Label shown under the selected tab; slideOffset holds its current x, where the next
	 * animation starts.
	 */
	private TextView slideBar;
	// 偏移量 初始值为0
	private int slideOffset = 0;

	// 线路
	private TextView lineText;
	// 景点
	private TextView sightseeingText;
	// 酒店
	private TextView hotelText;
	// 餐饮
	private TextView restaurantText;
	// 休闲娱乐
	private TextView leisureText;
	// 购物
	private TextView shoppingText;
	// 节庆赛会
	private TextView festivalText;
	// 旅游攻略
	private TextView guideText;
	// 办事处
	private TextView banshouliText;

	// 查询条件
	public String selection = null;
	/**
	 * Current filter; the "all" tab sets both to null, while other tabs use "TYPE = ?" with one
	 * type code as text.
	 */
	public String[] selectionArgs = null;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Without a parent container no view is made, and none of the setup below runs.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.favorite_list, container, false);

		dataManager = new FavoriteDao(getActivity());

		initViews(view);
		// LoadCallback reports success without querying anything; the rows come from
		// loadFavorites.
		setLoader(new LoadCallback(this));

		return view;
	}

	private void initViews(View view) {
		titleLayout = (LinearLayout) view.findViewById(R.id.favorite_title_layout);
		rightArrow = (ImageButton) view.findViewById(R.id.favorite_to_right);
		leftArrow = (ImageButton) view.findViewById(R.id.favorite_to_left);
		slideBar = (TextView) view.findViewById(R.id.favorite_slide_bar);

		rightArrow.setOnClickListener(this);
		leftArrow.setOnClickListener(this);
		
		// 动态设置title
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// These params are shared by every tab view; leftMargin, like the padding values below, is
		// in pixels.
		params.gravity = Gravity.CENTER;
		params.leftMargin = 9;
		
		// 末尾的0为占位的空白项
		final int[] ids = new int[] { R.id.favorite_all,
				R.id.favorite_sightSeeing, R.id.favorite_line,
				R.id.favorite_hotel, R.id.favorite_restaurant,
				R.id.favorite_shopping, R.id.favorite_Leisure,
				R.id.favorite_banshouli, R.id.favorite_festival, 0 };
		final int[] titles = new int[] { R.string.favorite_all,
				R.string.favorite_sightSeeing, R.string.favorite_line,
				R.string.favorite_hotel, R.string.favorite_restaurant,
				R.string.favorite_shopping, R.string.favorite_Leisure,
				R.string.favorite_banshouli, R.string.favorite_festival, 0 };
		for (int i = 0; i < ids.length; i++) {
			TextView _titleText = new TextView(getActivity());
			_titleText.setTextSize(15);
			// Spacers get no id, text or listener, so taps on them reach no case in onClick.
			if (ids[i] != 0) {
				_titleText.setId(ids[i]);
				_titleText.setText(titles[i]);
				_titleText.setPadding(8, 4, 8, 5);
				_titleText.setOnClickListener(this);
				_titleText.setTextColor(getResources().getColor(
						R.color.touch_gray));
			} else { //首尾控制
				// The last entry is a spacer with 24 px right padding.
				if (i==ids.length-1) {
					_titleText.setPadding(0, 4, 24, 5);
				}else{
					_titleText.setPadding(0, 4, 8, 5);
				}
			}
			titleLayout.addView(_titleText, params);
		}
		
		// These lookups work only because the loop above has already added the tabs to titleLayout
		// inside this view.
		lineText = (TextView) view.findViewById(R.id.favorite_line);
		sightseeingText = (TextView) view
				.findViewById(R.id.favorite_sightSeeing);
		hotelText = (TextView) view.findViewById(R.id.favorite_hotel);
		restaurantText = (TextView) view.findViewById(R.id.favorite_restaurant);
		leisureText = (TextView) view.findViewById(R.id.favorite_Leisure);
		shoppingText = (TextView) view.findViewById(R.id.favorite_shopping);
		festivalText = (TextView) view.findViewById(R.id.favorite_festival);
		guideText = (TextView) view.findViewById(R.id.favorite_guide);
		banshouliText = (TextView) view.findViewById(R.id.favorite_banshouli);

		scrollView = (HorizontalScrollView) view
				.findViewById(R.id.favorite_scrollview);
		// Lets ScrollSettleListener watch for the finger lifting off the tab strip.
		scrollView.setOnTouchListener(scrollTouchListener);

		inflater = LayoutInflater.from(getActivity());
		emptyText = (TextView) view.findViewById(R.id.not_content_text);
		emptyFlag = false;
		listView = (ListView) view.findViewById(R.id.list_activity_favorite);
		listView.setOnItemClickListener(this);
		
		// Must exist before loadFavorites, which clears it and then fills it.
		adapter = new FavoriteListAdapter(getActivity(), inflater);
		listView.setAdapter(adapter);

		// 填充数据
		loadFavorites(selection, selectionArgs);
		
	}

	/**
	 * 加载收藏数据
	 */
	public void loadFavorites(String selection, String[] selectionArgs) {
		// Clearing first makes each call replace the rows rather than add to them.
		adapter.clear();
		list = dataManager.queryFavorites(selection, selectionArgs);
		// Sized to the result; i walks the array in step with the loop.
		itemNames = new String[list.size()];
		int i = 0;
		for (Favorite favorite : list) {
			itemNames[i] = favorite.getCreateDate();
			adapter.add(favorite);
			i++;
		}

		// A query that returns zero rows shows the empty text instead of a blank list.
		if (list.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setupViews() {
		// Runs LoadCallback, whose result carries no data.
		loadDataAsync(0, true);
	}

	/**
	 * 按钮点击事件监听,刷新列表数据
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Every tab case follows the same order: animate the bar from slideOffset to the tab's
		// left edge, set its text, store that edge as the new offset, nudge the strip one pixel
		// each way, set the filter, and reload. For example, a tap on the hotel tab while "all" is
		// selected animates from 0 to hotelText.getLeft() and then filters on type "2".
		switch (v.getId()) {
		case R.id.favorite_all:
			AnimationUtil.translateView(slideBar, slideOffset, 0, 0, 0);
			slideBar.setText(R.string.favorite_all);
			slideOffset = 0;
			scrollView.smoothScrollBy(1, 0);
			scrollView.smoothScrollBy(-1, 0);
			selection = null;
			selectionArgs = null;
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_line:
			AnimationUtil.translateView(slideBar, slideOffset, lineText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_line);
			slideOffset = lineText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			// The type code is passed as a bound argument; the codes match the numbers onItemClick
			// switches on.
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "6" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_sightSeeing:
			AnimationUtil.translateView(slideBar, slideOffset,
					sightseeingText.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_sightSeeing);
			slideOffset = sightseeingText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "1" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_hotel:
			AnimationUtil.translateView(slideBar, slideOffset, hotelText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_hotel);
			slideOffset = hotelText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "2" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_restaurant:
			AnimationUtil.translateView(slideBar, slideOffset, restaurantText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_restaurant);
			slideOffset = restaurantText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "3" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_Leisure:
			AnimationUtil.translateView(slideBar, slideOffset, leisureText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_Leisure);
			slideOffset = leisureText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "4" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_shopping:
			AnimationUtil.translateView(slideBar, slideOffset, shoppingText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_shopping);
			slideOffset = shoppingText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "5" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_festival:
			AnimationUtil.translateView(slideBar, slideOffset, festivalText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_festival);
			slideOffset = festivalText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "10" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_banshouli:
			AnimationUtil.translateView(slideBar, slideOffset, banshouliText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_banshouli);
			slideOffset = banshouliText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "7" };
			loadFavorites(selection, selectionArgs);
			break;
		case R.id.favorite_guide:
			AnimationUtil.translateView(slideBar, slideOffset, guideText
					.getLeft(), 0, 0);
			slideBar.setText(R.string.favorite_guide);
			slideOffset = guideText.getLeft();
			scrollView.smoothScrollBy(-1, 0);
			scrollView.smoothScrollBy(1, 0);
			selection = Favorite.TYPE + " = ? ";
			selectionArgs = new String[] { "11" };
			loadFavorites(selection, selectionArgs);
			break;
		default:
			break;
		}
	}

	/**
	 * Item点击事件监听，进入详情页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter, which loadFavorites filled in query order.
		Favorite details = (Favorite) adapter.getItem(position);
		// Types without a case, such as 11 from the guide tab, open nothing.
		switch (details.getType()) {
		case 1: // 景点
			SightseeingInfoActivity
					.start(getActivity(), details.getName(), details.getId());
			break;
		case 2: // 酒店
			HotelInfoActivity
					.start(getActivity(), details.getName(), details.getId());
			break;
		case 3: // 餐饮
			RestaurantsInfoActivity.openActivity(getActivity(),
					details.getName(), details.getId());
			break;
		case 4: // 休闲娱乐
			LeisureInfoActivity
					.start(getActivity(), details.getName(), details.getId());
			break;
		case 5: // 购物
			ShoppingInfoActivity.openActivity(getActivity(),
					details.getName(), details.getId());
			break;
		case 6: // 线路
			LinesInfoActivity
					.start(getActivity(), details.getName(), details.getId());
			break;
		case 7: // 办事处
			BanshouliInfoActivity.start(getActivity(), details.getName(),
					details.getId());
			break;
		case 10: // 节庆赛会
			FestivalInfoActivity.openFestivalInfo(getActivity(),
					details.getName(), details.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * Set up when the fragment is constructed, so it is ready when initViews attaches it to
	 * scrollView.
	 */
	private View.OnTouchListener scrollTouchListener = new ScrollSettleListener(
			this);
   
}
