/*
 * Tests the guide that follows the splash. A served verCode above the saved "k_guide_ver" shows
 * one page and one tab per image and stores the new version. An equal saved version skips the
 * guide. The last test expects a guide with fewer than two images to call its start listener at
 * once.
 */
package com.lt.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lt.app.App;
import com.xiaoli123.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideTest extends SplashTestBase {

    /**
     * Config with a one-second splash and a three-image guide at verCode 2. The images are served
     * from the test server's stubs/config-server folder.
     */
    private static final String GUIDE = "{'sd': 1, 'guide': {'verCode': 2, 'imgs': ['" + HOST + "guide1.png', '"
            + HOST + "guide2.png', '" + HOST + "guide3.png']}}";

    /**
     * Saves the given guide version, then loads the config. At 700 ms, past the point where
     * SplashTest first sees the splash shown, it taps the countdown to skip to the guide.
     * advance(0) runs the tasks that the tap posts.
     */
    private void launchAndSkip(int savedVerCode) throws Exception {
        App.getInstance().getPrefs().edit().putInt("k_guide_ver", savedVerCode).apply();
        serve(GUIDE);
        launch();
        waitFor(() -> App.getConfig() != null);
        advance(700);
        splashView(R.id.tickdown).performClick();
        advance(0);
    }

    /**
     * Down at fromX, then move and up at toX, all at y 100. With 300 to 20, dx is -280, past the
     * touch slop, so the stub pager moves one page forward.
     */
    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, action == MotionEvent.ACTION_DOWN ? fromX : toX, 100, 0));
        }
    }

    @Test
    public void newGuideShowsPagesSwipesAndStartCloses() throws Exception {
        launchAndSkip(1);
        ViewPager pager = (ViewPager) splashView(R.id.viewpager);
        // The tab layout's first child holds one view per page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) splashView(R.id.viewpagertab)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals(2, App.getInstance().getPrefs().getInt("k_guide_ver", -1));
        // Draws the pager offscreen, then waits until the server has seen the first page's image
        // request.
        pager.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        waitFor(() -> requests.contains("/guide1.png"));
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.btnStart).getVisibility());
        // Two forward swipes move from page 0 to page 2, the last.
        swipe(pager, 300, 20);
        swipe(pager, 300, 20);
        advance(2000);
        assertSame(pager, splashView(R.id.viewpager));
        assertEquals(2, pager.getCurrentItem());
        // The stub pager adds only the current page, so child 0 is the last page here.
        assertEquals(1, pager.getChildCount());
        assertTrue(tabs.getChildAt(2).isSelected());
        View start = pager.getChildAt(0).findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertNotNull(start.getAnimation());
        // Swiping back to page 1 removes the last page from the pager. start still refers to its
        // button, and the test expects its click to close the splash.
        swipe(pager, 20, 300);
        assertEquals(1, pager.getCurrentItem());
        start.performClick();
        advance(0);
        assertTrue(closed());
    }

    @Test
    public void sameVerCodeSkipsTheGuide() throws Exception {
        // The saved 2 equals the served verCode 2.
        launchAndSkip(2);
        assertTrue(closed());
    }

    @Test
    public void fewerThanTwoImagesHandsStraightOn() throws Exception {
        // With sd 0 and one image the splash closes with no guide. A GuideFragment added by hand
        // then calls its listener once with a null view.
        serve("{'sd': 0, 'guide': {'verCode': 3, 'imgs': ['" + HOST + "guide1.png']}}");
        launch();
        waitFor(this::closed);
        final List<View> started = new ArrayList<>();
        GuideFragment guide = GuideFragment.newInstance(true);
        guide.setOnStartClickListener(started::add);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, guide).commit();
        advance(0);
        assertEquals(1, started.size());
        assertNull(started.get(0));
        // -1 is getInt's default, so neither run stored a guide version.
        assertEquals(-1, App.getInstance().getPrefs().getInt("k_guide_ver", -1));
    }
}
