/*
 * Stand-in for the support library's PagerAdapter: the pages that ViewPager (the stand-in beside
 * this file) shows, with only what the app and SmartTabLayout call.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Has no notifyDataSetChanged, unlike the support library's PagerAdapter.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    /** Adds the page at position to the container and returns its key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
