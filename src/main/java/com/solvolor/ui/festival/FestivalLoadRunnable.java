/*
 * Runnable wrapper that, when run, asks the fragment to load its next page of festivals.
 */
package com.solvolor.ui.festival;

class FestivalLoadRunnable implements Runnable {
    final FestivalListFragment fragment;

    FestivalLoadRunnable(FestivalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 开始加载下一分页数据
        fragment.loadNextPage();
    }
}
