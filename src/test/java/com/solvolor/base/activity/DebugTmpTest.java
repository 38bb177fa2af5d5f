package com.solvolor.base.activity;

import android.widget.TabWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.solvolor.ui.viewpager.ViewPagerTabHost;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
	@Test
	public void debug() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		ViewPagerTabHost host = (ViewPagerTabHost) main.findViewById(com.solvolor.ui.R.id.main_content_lay);
		host.getTabAdapter().addDataSetObserver(new android.database.DataSetObserver(){ public void onChanged(){ System.out.println("DBG observer called"); }});
		host.getTabAdapter().notifyDataSetChanged();
		System.out.println("DBG after notify count=" + tabs.getTabCount() + " tabhost tabs=" + host.getTabWidget().getTabCount() + " current=" + host.getCurrentTab());
		tabs.addView(new android.view.View(main));
		System.out.println("DBG after direct addView count=" + tabs.getTabCount()+ " cc=" + tabs.getChildCount() + " class=" + tabs.getClass().getSuperclass());
		android.widget.LinearLayout ll = new android.widget.LinearLayout(main);
		ll.addView(new android.view.View(main));
		System.out.println("DBG plain ll count=" + ll.getChildCount());
		System.out.println("DBG tabs=" + tabs + " count=" + tabs.getTabCount() + " children=" + tabs.getChildCount() + " hostTabWidget=" + host.getTabWidget() + " adapterCount=" + host.getTabAdapter().getCount() + " pagerAdapterCount=" + host.getViewPager().getAdapter().getCount());
	}
}
