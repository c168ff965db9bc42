/*
 * Stand-in for the support library's FragmentActivity, which Ion links when it loads: the
 * platform's own activity under the support library's name.
 */
package android.support.v4.app;

/**
 * Has no getSupportFragmentManager, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends android.app.Activity {
}
