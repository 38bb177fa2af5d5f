/*
 * Hosts four tabs in a ViewPagerTabHost. Its adapter creates a new fragment for each position and
 * builds each tab indicator from the same index-to-icon and index-to-title mapping. onCreate also
 * reads stored notice ids and starts a thread running NoticeLoader, and onDestroy empties several
 * preference files. Leaving takes two back presses within two seconds; the exiting press stores
 * the notice list, stops the location service and finishes the activity.
 */
package com.solvolor.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.database.HistoryRecordDao;
import com.solvolor.model.Notice;
import com.solvolor.common.ToastUtils;
import com.solvolor.ui.HomeFragment;
import com.solvolor.ui.MoreFragment;
import com.solvolor.ui.MysiteFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.application.Myapplication;
import com.solvolor.ui.gonglue.GonglueGridViewFragment;
import com.solvolor.ui.viewpager.AbsFragmentPagerTabAdapter;
import com.solvolor.ui.viewpager.SlideTabWidget;
import com.solvolor.ui.viewpager.ViewPagerTabHost;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CommitPrefEdits")
public class MainActivity extends FragmentActivity {
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;
	/**
	 * Tab indices equal pager positions 0 to 3, matching the adapter's count of 4.
	 */
	private static final int TAB_HOME = 0;
	private static final int TAB_GONGLUE = 1;
	private static final int TAB_MYSITE = 2;
	private static final int TAB_MORE = 3;
	private static final int TAB_ALTERNATE = TAB_GONGLUE;
	private static final int TAB_DEFAULT = TAB_HOME;
	ViewPagerTabHost tabHost;

	private int currentTab;

	ImageView backIcon;
	LinearLayout manageContainer;
	private FrameLayout manageLayout;
	TextView manageNameText, manageNumText;
	private SharedPreferences noticePrefs;
	SharedPreferences.Editor prefsEditor;
	String noticeText, noticeIds;
	List<Notice> noticeList;
	HistoryRecordDao noticeStore;
	@SuppressLint("HandlerLeak")
	Handler leakFreeHandler = new NoticeHandler(this);

	Runnable loadRunnable = new NoticeLoader(this);
	private Thread loaderThread;
	Handler mHandler = new TabTitleHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Myapplication.getInstance().pushActivity(this);
		// 统计
		com.umeng.a.f.G(this);
		com.umeng.a.f.w(true);
		noticeStore = new HistoryRecordDao(this);
		noticePrefs = getSharedPreferences("noticeIds", 200);
		noticeIds = noticePrefs.getString("noticeIds", "");

		manageNumText = (TextView) findViewById(R.id.manage_num_tv);
		noticeList = new ArrayList<Notice>();
		// A new activity instance always has a null loaderThread here, so each onCreate starts one
		// thread.
		if (loaderThread == null) {
			loaderThread = new Thread(loadRunnable);
			loaderThread.start();
		}
		findViewById(R.id.manage_lay).setOnClickListener(new EmptyClickListener(this));
		manageLayout = (FrameLayout) findViewById(R.id.manage_lay);
		// This listener replaces the one set two lines above on the same view, so it is the one
		// that handles taps.
		manageLayout.setOnClickListener(new NoticeClickListener(this));
		
		backIcon = (ImageView) findViewById(R.id.back_iv);
		manageContainer = (LinearLayout) findViewById(R.id.manage_layout);
		manageNameText = (TextView) findViewById(R.id.manage_name);

		tabHost = (ViewPagerTabHost) findViewById(R.id.main_content_lay);
		// Pager positions map to tabs through createFragment, getTabIcon and getTabTitle, which
		// all take the same index.
		tabHost.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		tabHost.setOffscreenPageLimit(3);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		((SlideTabWidget) findViewById(android.R.id.tabs))
				.setFillIndicator(false, new ColorDrawable(getResources()
						.getColor(R.color.title_bar_bg)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each listed preference file is emptied when the activity is destroyed, so its data lasts
		// only while this activity lives; commit writes before returning.
		SharedPreferences sp = getSharedPreferences("list", 200);
		SharedPreferences sps = getSharedPreferences("hotelTypeList",
				200);
		SharedPreferences.Editor editorS = sp.edit();
		SharedPreferences.Editor editorSp = sps.edit();
		editorS.clear().commit();
		editorSp.clear().commit();

		getSharedPreferences("banshouli", 200).edit().clear().commit();
		getSharedPreferences("Restaurantslist", 200).edit().clear()
				.commit();
		getSharedPreferences("Shoppinglist", 200).edit().clear()
				.commit();
		getSharedPreferences("leisureList", 200).edit().clear()
				.commit();
		getSharedPreferences("myMaplist", 200).edit().clear()
				.commit();

		Myapplication.getInstance().finishActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.f.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.onPause(this);
	}

	public void updateTitle() {
		setTitle(getTabTitle(currentTab));
	}

	/**
	 * Any index outside 0 to 3 falls back to the app name.
	 */
	private String getTabTitle(int tab) {
		if (tab == TAB_HOME) {
			return getString(R.string.tab_item_home);
		} else if (tab == TAB_GONGLUE) {
			return getString(R.string.tab_item_recommend);
		} else if (tab == TAB_MYSITE) {
			return getString(R.string.tab_item_mysite);
		} else if (tab == TAB_MORE) {
			return getString(R.string.tab_item_more);
		}
		return getString(R.string.app_name);
	}

	/**
	 * Returns 0, meaning no resource id, for an unknown index.
	 */
	private int getTabIcon(int tab) {

		if (tab == TAB_HOME)
			return R.drawable.my_home_ic;
		if (tab == TAB_GONGLUE)
			return R.drawable.my_recommend_ic;
		if (tab == TAB_MYSITE)
			return R.drawable.my_site_ic;
		if (tab == TAB_MORE)
			return R.drawable.my_more_ic;
		return 0;
	}

	/**
	 * For example, tab 2 gives "tag_2".
	 */
	private String makeTabTag(int tab) {
		return "tag_" + tab;
	}

	/**
	 * Updates only currentTab and the title; it does not move the pager.
	 */
	final void selectTab(int tab) {
		currentTab = tab;
		updateTitle();
	}

	/**
	 * Builds a new fragment on every call; any index outside 0 to 3 returns null.
	 */
	private Fragment createFragment(int tab) {
		Fragment newFragment = null;
		if (tab == TAB_HOME) {
			return new HomeFragment();// 首页
		} else if (tab == TAB_GONGLUE) {
			return new GonglueGridViewFragment();
		} else if (tab == TAB_MYSITE) {
			 return new MysiteFragment();
		} else if (tab == TAB_MORE)
			return new MoreFragment();// 更多

		return newFragment;
	}

	private class TabPagerAdapter extends AbsFragmentPagerTabAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return createFragment(position);
		}

		@Override
		public View getTabIndicator(int position) {
			// Inflates a fresh indicator view on every call and fills it from getTabIcon and
			// getTabTitle for that position.
			View v = getLayoutInflater().inflate(
					R.layout.uniq_main_indicator, null);
			ImageView iv = (ImageView) v.findViewById(R.id.main_indicator_iv);// 导航栏图片
			TextView text = (TextView) v.findViewById(R.id.main_indicator_tv);// 导航栏文字
			iv.setImageResource(getTabIcon(position));
			text.setText(getTabTitle(position));
			return v;
		}

		@Override
		public String getTabTag(int position) {
			return makeTabTag(position);
		}

		@Override
		public int getCount() {
			// Must match the number of tab constants, because createFragment returns null beyond
			// them.
			return 4;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// With the last toast at 10000 ms, a press at 11500 ms is 1500 ms later and exits. A
			// press at 12500 ms is 2500 ms later, so it shows the toast again and resets the
			// timer.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.showShortToast(getApplicationContext(), R.string.tip_exit_app);
				lastBackPressTime = System.currentTimeMillis();
				// Returning true consumes the press, so the activity stays open.
				return true;
			} else {
				// Inserts the whole list only when the first notice's ids are not yet stored; the
				// other notices are not checked.
				if (noticeList != null && !noticeList.isEmpty()
						&& !noticeStore.containsId(noticeList.get(0).ids))
					noticeStore.insertRecords(noticeList);
				// setPackage limits the intent to this app, which newer Android releases require
				// for service intents.
				stopService(new Intent("com.solvolor.services.MyLocationService").setPackage(getPackageName()));
				this.finish();
				return true;
			}
		}
		// Other keys, and the release of the back key, go to the default dispatch.
		return super.dispatchKeyEvent(event);
	}

}
