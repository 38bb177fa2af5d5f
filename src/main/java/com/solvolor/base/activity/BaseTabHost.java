/*
 * Reports every setCurrentTab call with a flag that tells whether the tab really changed. It also
 * routes TabHost's own change callback through TabChangeForwarder and notifyTabChanged to the
 * listener stored in mOnTabChangeListener.
 */
package com.solvolor.base.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * 提供回调在切换页切换时通知 
 */

public class BaseTabHost extends TabHost {
    private OnTabSwitchListener tabListener;

    public BaseTabHost(Context context) {
        super(context);
        init();
    }

    public BaseTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Uses super's setter because the override below only stores the listener, so this keeps
        // the forwarder installed. onTabHostReady runs inside the constructor, before any subclass
        // field initializers.
        super.setOnTabChangedListener(new TabChangeForwarder(this));
        onTabHostReady();
    }
    
    /**
     * TabHost完成初始化
     */
    protected void onTabHostReady() {
        // do nothing
    }

    @Override
    public void setCurrentTab(int index) {
        // Computed before super switches tabs; selecting the current tab 1 again still calls
        // onTabSwitched(1, false).
        boolean change = index !=  getCurrentTab();
        super.setCurrentTab(index);
        if (tabListener != null)
            tabListener.onTabSwitched(index, change);
    }
    

    public void setTabSwitchListener(OnTabSwitchListener listener) {
        tabListener = listener;
    }

    public interface OnTabSwitchListener {
        public void onTabSwitched(int which, boolean changed);
    }

    public TabContentFactory createTabContentFactory() {
        return new TabContentCreator(this);
    }
    
    
    private android.widget.TabHost.OnTabChangeListener mOnTabChangeListener; //监听Tab切换的回调函数
    @Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
    	mOnTabChangeListener = l;
	}

	protected void notifyTabChanged(String tabId) {
		if (mOnTabChangeListener != null) {
			mOnTabChangeListener.onTabChanged(tabId);
		}
	}
}
