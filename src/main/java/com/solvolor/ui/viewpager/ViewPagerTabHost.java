/*
 * A tab host whose content area is one shared ViewPager, keeping the selected tab and the current
 * page in step in both directions. onTabHostReady creates the pager and a DelegatingTabAdapter.
 * setAdapter installs the caller's AbsPagerTabAdapter as the delegate, and each data change of the
 * delegate rebuilds every tab through TabAdapterObserver. Choosing a tab scrolls the pager in
 * notifyTabChanged. The protected onPage methods relay page events to an optional listener, to a
 * SlideTabWidget when the tabs view is one, and onPageSelected also selects the tab. viewPager is
 * null until onTabHostReady runs, yet setup, setAdapter and the offscreen-limit methods use it.
 */
package com.solvolor.ui.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.solvolor.base.activity.BaseTabHost;

public class ViewPagerTabHost extends BaseTabHost {
    /**
     * Kept here instead of being handed to TabHost. DelegatingTabAdapter.setPrimaryItem fires it
     * with the delegate's tab tag.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private DelegatingTabAdapter tabAdapter;
    private FrameLayout tabContentFrame;
    ViewPager viewPager;
    private SlideTabWidget slideTabWidget;
    

    public ViewPagerTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerTabHost(Context context) {
        super(context);
    }

    @Override
    protected void onTabHostReady() {
        super.onTabHostReady();
        tabAdapter = new DelegatingTabAdapter(this);
        viewPager = new InterceptingTabView(ViewPagerTabHost.this,getContext());
        // The pager is given a view id because view state saving skips views without one.
        viewPager.setId(viewPager.hashCode());
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        //Setup appropriate default
        setOffscreenPageLimit(1);
    }
    
	public ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return mOnPageChangeListener;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener mOnPageChangeListener) {
		this.mOnPageChangeListener = mOnPageChangeListener;
	}

    public void setOffscreenPageLimit(int limit){
    	viewPager.setOffscreenPageLimit(limit);
    }
    
    public int getOffscreenPageLimit(){
    	return viewPager.getOffscreenPageLimit();
    }
    
    public void setAdapter(AbsPagerTabAdapter pagerAdapter) {
        // Asks TabHost for its own content view, because the override below returns
        // tabContentFrame instead. Null means setup has not run yet.
        if (super.getTabContentView() == null) {
            setup();
        }
        tabAdapter.setDelegate(pagerAdapter);
    }

    public AbsPagerTabAdapter getTabAdapter() {
        return (tabAdapter != null ? tabAdapter.getDelegate() : null);
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public FrameLayout getTabContentView() {
        return tabContentFrame;
    }

    @Override
    public void setup() {
        final View tabs = findViewById(android.R.id.tabs);
        if (tabs instanceof SlideTabWidget) {
            slideTabWidget = (SlideTabWidget) tabs;
        }
        tabContentFrame = (FrameLayout) findViewById(android.R.id.tabcontent);
        // The parent check adds the pager only once. Adding a view that already has a parent
        // throws IllegalStateException.
        if (viewPager.getParent() == null) {
            tabContentFrame.addView(viewPager, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        super.setup();
    }

    /**
     * Linearly searches through tab adapters provided tabs for a specific tag. */
    public int getTabIndexByTag(String tabTag) {
        // When no tag matches, the result is count, one past the last index; for example, 3 tabs
        // with no match return 3.
        int count = tabAdapter.getCount();
        int i;
        for (i = 0; i < count; i++) {
            if (tabAdapter.getTabTag(i).equals(tabTag)) {
                break;
            }
        }
        return i;
    }

    class DelegatingTabAdapter extends AbsPagerTabAdapter {
        AbsPagerTabAdapter delegate;
        private TabHost tabHost;
        private DataSetObserver dataObserver = null;
        /**
         * Starts at -1 so the first setPrimaryItem always reports a tab change.
         */
        private int selectedPosition = -1;

        public DelegatingTabAdapter(TabHost tabHost) {
            this.tabHost = tabHost;
            dataObserver = new TabAdapterObserver(this);
        }

        /**
         * Rebuilds the tab host's tabs from the given adapter. */
        private void populateTabs(AbsPagerTabAdapter adapter) {
            // Every tab is rebuilt from scratch, one per delegate item in adapter order, and each
            // shows the shared pager.
            if (tabHost != null) {
                tabHost.setCurrentTab(0);
                tabHost.clearAllTabs();
                if (adapter != null) {
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        String tag = adapter.getTabTag(i);
                        tabHost.addTab(tabHost.newTabSpec(tag)
                                .setIndicator(adapter.getTabIndicator(i))
                                .setContent(new TabContentProvider(this)));
                    }
                }
            }

        }

        public AbsPagerTabAdapter getDelegate() {
            return delegate;
        }

        public void setDelegate(AbsPagerTabAdapter delegate) {
            // The observer moves from the old delegate to the new one, so only the current
            // delegate triggers rebuilds.
            if (this.delegate != null) {
                this.delegate.removeDataSetObserver(dataObserver);
            }
            this.delegate = delegate;
            if (this.delegate != null) {
                this.delegate.addDataSetObserver(dataObserver);
                // This reaches TabAdapterObserver, which rebuilds the tabs and then notifies the
                // pager. With a null delegate the same two steps run directly, which clears the
                // tabs.
                this.delegate.notifyDataSetChanged();
            } else {
                populateTabs(delegate);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return (delegate != null ? delegate.getCount() : 0);
        }

        @Override
        public View getTabIndicator(int position) {
            return (delegate != null ? delegate.getTabIndicator(position) : null);
        }

        @Override
        public String getTabTag(int position) {
            return (delegate != null ? delegate.getTabTag(position) : null);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (delegate != null) {
                delegate.destroyItem(container, position, object);
            } else {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (delegate != null) {
                delegate.finishUpdate(container);
            } else {
                super.finishUpdate(container);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return (delegate != null ? delegate.getItemPosition(object) : super.getItemPosition(object));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (delegate != null ? delegate.getPageTitle(position) : super.getPageTitle(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (delegate != null ? delegate.instantiateItem(container, position) : super.instantiateItem(container, position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // With no delegate, no view belongs to any page object.
            return (delegate != null ? delegate.isViewFromObject(view, object) : false);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            if (delegate != null) {
                delegate.restoreState(state, loader);
            } else {
                super.restoreState(state, loader);
            }

        }

        @Override
        public Parcelable saveState() {
            return (delegate != null ? delegate.saveState() : super.saveState());
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (delegate != null) {
                delegate.setPrimaryItem(container, position, object);
                // ViewPager calls setPrimaryItem repeatedly, so the listener fires only when the
                // position actually changes.
                if (mOnTabChangeListener != null && position != selectedPosition) {
                    mOnTabChangeListener.onTabChanged(delegate.getTabTag(position));
                }
                this.selectedPosition = position;
            } else {
                super.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            if (delegate != null) {
                delegate.startUpdate(container);
            } else {
                super.startUpdate(container);
            }
        }

    }

    @Override
    protected void notifyTabChanged(String tabId) {
        super.notifyTabChanged(tabId);
        int tabIndex = getCurrentTab();
        // Moves the pager to the newly chosen tab with a smooth scroll.
        viewPager.setCurrentItem(tabIndex, true);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Not passed to super, so tab changes are reported from setPrimaryItem as the page
        // settles, not by TabHost.
        mOnTabChangeListener = l;
    }

    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (slideTabWidget != null) {
            slideTabWidget.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    protected void onPageSelected(int position) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
        // A swipe that selects a page also selects the matching tab.
        super.setCurrentTab(position);
    }

    protected void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }
    
    public void clearAdapter(){
    	// Only the pager loses its adapter; the tabs and the delegate are left as they are.
    	viewPager.setAdapter(null);
    }
    

    /**
     * Rebuilds the tabs from the delegate, then tells the pager, whenever the delegate's data
     * changes.
     */
    class TabAdapterObserver extends DataSetObserver {
        private final DelegatingTabAdapter adapter;

        TabAdapterObserver(DelegatingTabAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // Tabs are rebuilt before the pager is notified, so both see the same item count.
            adapter.populateTabs(adapter.delegate);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every tab shows the one shared pager: the tab host re-adds it when clearAllTabs removed it.
     */
    class TabContentProvider implements TabHost.TabContentFactory {
        TabContentProvider(DelegatingTabAdapter adapter) {
        }

        @Override
        public View createTabContent(String tag) {
            return viewPager;
        }
    }

    /**
     * A nested-scrolling pager that ignores every setVisibility call, so its visibility stays
     * whatever it already was.
     */
    class NonVisibleViewPager extends HorizontalChildViewPager{
    	
		public NonVisibleViewPager(Context context) {
			super(context);
		}
		
		@Override
		public void setVisibility(int visibility){
			//No-op
		}
    }
}
