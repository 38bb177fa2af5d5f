/*
 * Runs one step of a timed page carousel: it moves the fragment's pager forward by one page, wraps
 * from the last page back to the first, and then schedules the fragment's auto-scroll task again,
 * so the loop keeps going while that task stays posted.
 */
package com.solvolor.ui.shopping;

class AutoScrollRunnable implements Runnable
{

    final ShoppingInfoFragment infoFragment;

    AutoScrollRunnable(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void run()
    {
        // Example with 4 items: page 3 is the last index and goes back to 0, while page 1 goes to
        // 2; with no items the last index is -1, so the else branch runs and asks for page
        // currentPage + 1.
        int currentPage = infoFragment.viewPager.getCurrentItem();

        if (currentPage == (infoFragment.items.size() - 1))
        {
            // 当当前页是最后一页时，将页面跳转到第一页
            infoFragment.viewPager.setCurrentItem(0);
        }
        else
        {
            // 否则，页面向后跳转一页
            infoFragment.viewPager.setCurrentItem(currentPage + 1);
        }
        // It reposts the fragment's autoScrollTask field, not this object, so the loop continues
        // through whatever that field holds.
        infoFragment.mHandler.postDelayed(infoFragment.autoScrollTask, 3000L); // 间隔3s
    }

}
