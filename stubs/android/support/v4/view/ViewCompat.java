/*
 * Stand-in for the support library's ViewCompat: only what SmartTabLayout calls, handed on to the
 * platform's View.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
