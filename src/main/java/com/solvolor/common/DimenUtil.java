/*
 * Converts between dp and pixels using the application's display metrics, and measures views at
 * their unconstrained size.
 */
package com.solvolor.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import com.solvolor.ui.application.Myapplication;

public class DimenUtil {

    private static Context getContext() {
        return Myapplication.getInstance();
    }

    private static Resources getResources() {
        return getContext().getResources();
    }

    public static float applyDimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources()
                .getDisplayMetrics());
    }

    /**
     * Truncates the result: for example, 10.5 dp at density 1.5 is 15.75 px and returns 15.
     */
    public static int dpToPxInt(float value) {
        return (int) dpToPx(value);
    }

    public static float dpToPx(float value) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    /**
     * Divides by density and truncates, so 44 px at density 3.0 gives 14, not 15.
     */
    public static int pxToDp(float value) {
        return (int) (value / getResources().getDisplayMetrics().density);
    }

    /**
     * Setting both specs to UNSPECIFIED lets the view report its preferred size, which can then be
     * read from getMeasuredWidth and getMeasuredHeight.
     */
    public static void measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
    }
}
