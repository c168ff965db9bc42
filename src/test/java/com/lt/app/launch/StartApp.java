/*
 * Builds MainActivity, then loops in steps of 100 ms. Each step checks whether the splash is still
 * added, draws it into a 1080 by 1920 bitmap and turns its views into one line, which is printed
 * when it differs from the last. The step then sleeps 100 ms of real time and advances the main
 * looper by the same amount. The countdown's clock thus keeps pace with the network threads' real
 * time.
 */
package com.lt.app.launch;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.app.MainActivity;
import com.xiaoli123.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: runs the app from MainActivity under Robolectric, its host here,
 * with the clock following real time, and prints what the splash shows as it changes until it
 * closes or the bound of seconds (-Dseconds, 20 unless given) passes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // No local server is started, so the config comes from wherever config_url points.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept across the loop; isAdded turns false once the splash is removed.
        SplashFragment splash = (SplashFragment) activity.getFragmentManager().findFragmentByTag("splash");
        Bitmap canvas = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        String shown = "";
        // The bound counts 100 ms steps: the default of 20 seconds gives 200 steps.
        for (int step = 0; step < Integer.getInteger("seconds", 20) * 10; step++) {
            if (!splash.isAdded()) {
                System.out.println("splash closed");
                return;
            }
            View root = splash.getView();
            // Draws the splash each step, as the guide test does before it waits for its image
            // request.
            root.draw(new Canvas(canvas));
            String now = describe(root);
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
            }
            // The real sleep lets network work proceed, and idleFor moves the paused clock by the
            // same 100 ms.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A pager with an adapter means the guide, for example "guide: page 2 of 3". Otherwise it
     * builds a line such as "splash: top=splash_top countdown='Skip 2'".
     */
    private static String describe(View root) {
        ViewPager pager = root.findViewById(R.id.viewpager);
        // Before the guide starts the pager has no adapter, so the view still counts as the
        // splash.
        if (pager != null && pager.getAdapter() != null) {
            return "guide: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount();
        }
        StringBuilder s = new StringBuilder("splash:");
        if (root.findViewById(R.id.waiting).getVisibility() == View.VISIBLE) {
            s.append(" waiting");
        }
        ImageView top = root.findViewById(R.id.top);
        if (top.getVisibility() == View.VISIBLE) {
            int res = shadowOf(top.getDrawable()).getCreatedFromResId();
            // A resource id of 0 marks a fetched bitmap, printed as "ad image".
            s.append(" top=").append(res > 0 ? root.getResources().getResourceEntryName(res) : "ad image");
        }
        TextView tickdown = root.findViewById(R.id.tickdown);
        if (tickdown.getVisibility() == View.VISIBLE) {
            s.append(" countdown='").append(tickdown.getText()).append("'");
        }
        return s.toString();
    }
}
