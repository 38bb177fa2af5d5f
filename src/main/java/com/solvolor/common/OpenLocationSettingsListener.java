/*
 * Dialog button handler that opens the system location-source settings screen from the context
 * given at construction.
 */
package com.solvolor.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
	private final Context context;

	OpenLocationSettingsListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog is not dismissed here; only the settings activity is started.
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);
	}

}
