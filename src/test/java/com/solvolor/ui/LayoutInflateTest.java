package com.solvolor.ui;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own resources are compiled by aapt and found by Robolectric through R. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    @Test
    public void welcomeLayoutInflatesWithItsImage() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.welcome_layout, null);
        assertTrue(root.findViewById(R.id.welcome_img) instanceof ImageView);
    }
}
