/*
 * Stand-in for the support library's MarginLayoutParamsCompat: only what SmartTabLayout calls,
 * handed on to the platform's MarginLayoutParams.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat {

    public static int getMarginStart(ViewGroup.MarginLayoutParams params) {
        return params.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
        return params.getMarginEnd();
    }
}
