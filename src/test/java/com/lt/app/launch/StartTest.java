/*
 * Tests the first moments of launch. The splash shows at once while the config loads. A failed
 * load brings up the network_error alert and keeps no config. The splash's ready listener gets the
 * loaded config exactly once.
 */
package com.lt.app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.lt.app.App;
import com.lt.app.model.AppConfig;
import com.xiaoli123.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends SplashTestBase {

    @Test
    public void launcherShowsSplashWhileConfigLoads() throws Exception {
        serve("{'sd': 3}");
        launch();
        // The test expects these before any network answer: a dialog with SplashTheme and the fade
        // window animation, the bundled bottom image and the waiting indicator.
        Dialog dialog = splash().getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.style.SplashTheme, splash().getTheme());
        assertEquals(R.style.fade, dialog.getWindow().getAttributes().windowAnimations);
        assertEquals(R.drawable.splash_bottom, shadowOf(((ImageView) splashView(R.id.bottom)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, splashView(R.id.waiting).getVisibility());
        waitFor(() -> App.getConfig() != null);
        assertEquals(3, App.getConfig().sd);
    }

    @Test
    public void failedLoadShowsNetworkError() throws Exception {
        // serve is not called, so nothing listens on the port and the load fails. loadConfig hands
        // null, and App keeps no config.
        launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.network_error), shadowOf(alert).getMessage().toString());
        assertNull(App.getConfig());
    }

    @Test
    public void readyListenerGetsConfigOnce() throws Exception {
        // Holds the config answer so the listener below is set before the config can arrive.
        hold = new CountDownLatch(1);
        serve("{'sd': 3}");
        launch();
        final List<AppConfig> got = new ArrayList<>();
        splash().setReadyListener(got::add);
        hold.countDown();
        waitFor(() -> !got.isEmpty());
        // 5000 ms runs past the three-second countdown, to check that no second call comes.
        advance(5000);
        assertEquals(1, got.size());
        // The listener gets the same object that App keeps.
        assertSame(App.getConfig(), got.get(0));
    }
}
