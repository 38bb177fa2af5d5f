/*
 * Handler that copies the screen_name string from a message's data bundle into MysiteFragment's
 * webNameText. It uses the no-argument Handler constructor, so handleMessage runs on the looper of
 * the thread that created the handler.
 */
package com.solvolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ScreenNameHandler extends Handler {
	final MysiteFragment mysiteFragment;
	ScreenNameHandler(MysiteFragment mysiteFragment) {
		this.mysiteFragment=mysiteFragment;
	}
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String screenName = data.getString("screen_name");
        mysiteFragment.webNameText.setText(screenName);
    }
}
