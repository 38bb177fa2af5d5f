/*
 * A Runnable that asks LinesListFragment to load its next page when it runs.
 */
package com.solvolor.ui.line;

class RefreshRunnable implements Runnable {
    final LinesListFragment fragment;

    RefreshRunnable(LinesListFragment linesListFragment) {
        fragment = linesListFragment;
    }

    @Override
    public void run() {
        fragment.nextPage();
    }
}
