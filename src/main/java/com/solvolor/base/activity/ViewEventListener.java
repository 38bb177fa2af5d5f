/*
 * Callback taking a view with its width, height and an x, y position; returns a boolean.
 */
package com.solvolor.base.activity;

import android.view.View;

public interface ViewEventListener {
  public boolean handleEvent(View view, int width, int height, int x, int y);
}
