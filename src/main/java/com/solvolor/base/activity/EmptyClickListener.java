/*
 * Ignores every click; it keeps the activity reference but does not use it.
 */
package com.solvolor.base.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private final MainActivity activity;

    @Override
    public void onClick(View view) {}
}
