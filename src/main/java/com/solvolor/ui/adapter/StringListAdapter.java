/*
 * Specialises the generic SpinnerAdapter for String items, passing only the context up.
 */
package com.solvolor.ui.adapter;

import android.content.Context;

public class StringListAdapter extends SpinnerAdapter<String>{
	public StringListAdapter(Context context) {
		super(context);
	}
}
