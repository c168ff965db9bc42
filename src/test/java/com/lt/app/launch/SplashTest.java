/*
 * Tests the splash against served configs: an ad image with a countdown taken from delay, the ad's
 * link opened on a tap, img_android chosen over img with sd as the fallback countdown, bundled
 * images when the fetch fails or there is no ad, an sd of 0, and the ad-free mode.
 */
package com.lt.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lt.app.App;
import com.xiaoli123.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends SplashTestBase {

    /**
     * Serves the JSON and launches the app. It then runs real time until the splash's handler
     * holds a message with what 2. Each test's advances count from there.
     */
    private void loadAdImage(String json) throws Exception {
        serve(json);
        launch();
        waitFor(() -> splash().handler.hasMessages(2));
    }

    @Test
    public void adImageThenCountdownThenSkip() throws Exception {
        loadAdImage("{'sd': 3, 'splash': {'img': '" + HOST + "ad.png', 'delay': 5}}");
        // Still hidden at 600 ms and shown by 700 ms. A topImage of 0 means a fetched bitmap, not
        // a bundled resource.
        advance(600);
        assertEquals(View.INVISIBLE, splashView(R.id.top).getVisibility());
        advance(100);
        assertEquals(View.VISIBLE, splashView(R.id.top).getVisibility());
        assertEquals(0, topImage());
        // delay 5 wins over sd 3. LTTickdown shows (5000 + 999) / 1000 = 5, then 4 after one tick
        // of 1000 ms.
        assertEquals("Skip 5", tickdown());
        advance(1000);
        assertEquals("Skip 4", tickdown());
        // Tapping the countdown closes the splash before the time runs out.
        splashView(R.id.tickdown).performClick();
        advance(0);
        assertTrue(closed());
    }

    @Test
    public void tapOnSplashClosesAndOpensItsLink() throws Exception {
        loadAdImage("{'sd': 3, 'splash': {'img': '" + HOST + "ad.png', 'url': 'http://example.com/a'}}");
        // A tap on the splash's root view closes it and starts an ACTION_VIEW intent for the ad's
        // url.
        splash().getView().performClick();
        advance(0);
        assertTrue(closed());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/a", intent.getDataString());
    }

    @Test
    public void imgAndroidBeforeImgAndSdWhenDelayIsNotPositive() throws Exception {
        // requests records only paths, so the ?1 queries do not affect the contains checks. A
        // delay of 0 is not above 0, so the countdown falls back to sd.
        loadAdImage("{'sd': 2, 'splash': {'img': '" + HOST + "guide1.png?1', 'img_android': '" + HOST + "ad.png?1', 'delay': 0}}");
        advance(700);
        assertTrue(requests.contains("/ad.png"));
        assertFalse(requests.contains("/guide1.png"));
        assertEquals("Skip 2", tickdown());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void failedFetchShowsBundledTallScreenImages() throws Exception {
        // missing.png is not in the served folder, so the server answers 404. At a 360 by 800 dp
        // screen the test expects the bundled splash_topx and splash_bottomx.
        loadAdImage("{'sd': 2, 'splash': {'img': '" + HOST + "missing.png'}}");
        advance(700);
        assertEquals(R.drawable.splash_topx, topImage());
        assertEquals(R.drawable.splash_bottomx, shadowOf(((ImageView) splashView(R.id.bottom)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAdImageBundledTopAndSdCountdown() throws Exception {
        // No splash object: the bundled top image and a countdown from sd 2, which closes the
        // splash after 2000 ms.
        serve("{'sd': 2}");
        launch();
        waitFor(() -> App.getConfig() != null);
        advance(700);
        assertEquals(R.drawable.splash_top, topImage());
        assertEquals("Skip 2", tickdown());
        advance(2000);
        assertTrue(closed());
    }

    @Test
    public void sdOfZeroClosesAtOnce() throws Exception {
        // No time is advanced here, so an sd of 0 has to close the splash without any countdown.
        serve("{'sd': 0}");
        launch();
        waitFor(this::closed);
    }

    @Test
    public void adFreeModeShowsOnlyTheBottomImage() throws Exception {
        // Set before launch. The bottom image fills the height before the config arrives. The top
        // stays hidden and ad.png is never requested.
        App.getInstance().getPrefs().edit().putBoolean("k_no_ad", true).apply();
        serve("{'sd': 1, 'splash': {'img': '" + HOST + "ad.png?2'}}");
        launch();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splashView(R.id.bottom).getLayoutParams().height);
        waitFor(() -> App.getConfig() != null);
        advance(700);
        assertEquals(View.INVISIBLE, splashView(R.id.top).getVisibility());
        assertEquals("Skip 1", tickdown());
        assertFalse(requests.contains("/ad.png"));
    }
}
