/*
 * Shows a swipeable pager of guide images taken from the loaded app config, with a SmartTabLayout
 * indicator above it. Pages are built only inside the App.loadConfig callback. If the config has
 * fewer than two images, the start listener fires at once instead. When newInstance is given true,
 * the last page shows a start button that runs the listener and "breathes" each time that page is
 * selected. After building the pages, the guide's verCode is saved so SplashFragment can tell
 * whether this guide version has been seen.
 */
package com.lt.app.launch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.lt.app.App;
import com.lt.app.model.AppConfig;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xiaoli123.app.R;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends Fragment {

    /**
     * Called with a null View when there is no guide, or attached to the start button. It is read
     * only inside the config callback, so it must be set before that callback runs.
     */
    View.OnClickListener clickListener = null;
    /**
     * Set only through newInstance. It controls both the start button's visibility and its breathe
     * animation.
     */
    boolean showStartButton = false;
    public static GuideFragment newInstance(boolean showStartBtn){
        GuideFragment fragment = new GuideFragment();
        fragment.showStartButton = showStartBtn;
        return fragment;
    }

    public void setOnStartClickListener(View.OnClickListener listener){
        this.clickListener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_guide, container, false);
        App.loadConfig(new App.ConfigListener() {
            @Override
            public void onConfigLoaded(final AppConfig config) {

                // A list with a single URL counts as no guide, the same as null or empty. The
                // listener gets a null View, so it must not use its argument. No pages are built
                // and no version is saved.
                if (config == null || config.guide == null || config.guide.imgs == null || config.guide.imgs.size() < 2){
                    if (clickListener != null){
                        clickListener.onClick(null);
                    }
                    return;
                }
                // Every page view is inflated up front and kept here. The adapter hands these same
                // instances out by position instead of inflating a view per page.
                final List<View> views = new ArrayList<>(config.guide.imgs.size());
                final LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (String url : config.guide.imgs){
                    View item = inflater.inflate(R.layout.guide_item,null, false);
                    Ion.with(getActivity()).load(url).intoImageView(item.findViewById(R.id.imageView));
                    views.add(item);
                }
                if (showStartButton){
                    // The button lives on the last page only. With three images that is
                    // views.get(2).
                    ImageView btnStart = views.get(views.size()-1).findViewById(R.id.btnStart);
                    btnStart.setVisibility(View.VISIBLE);
                    if(clickListener != null){
                        btnStart.setOnClickListener(clickListener);
                    }
                }

                ViewPager viewPager = root.findViewById(R.id.viewpager);
                // The view itself serves as the page key. instantiateItem attaches the prebuilt
                // view, destroyItem detaches that same view, and isViewFromObject compares by
                // identity.
                viewPager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return config.guide.imgs.size();
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView(views.get(position));
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {

                        View item = views.get(position);
                        container.addView(item);
                        return item;
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }
                });
                SmartTabLayout smartTabLayout = root.findViewById(R.id.viewpagertab);
                smartTabLayout.setViewPager(viewPager);

                smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // clearAnimation runs first so that coming back to the last page restarts
                        // the animation from its beginning.
                        if (showStartButton && position == views.size() -1){
                            View view = views.get(position).findViewById(R.id.btnStart);
                            view.clearAnimation();
                            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.breathe));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // SplashFragment compares this stored value, which defaults to -1, with
                // config.guide.verCode and shows the guide again only when they differ.
                App.getInstance().getPrefs().edit().putInt("k_guide_ver", config.guide.verCode).apply();
            }
        });
        return root;
    }
}
