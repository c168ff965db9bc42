/*
 * Launcher activity that opens the splash as a dialog fragment tagged "splash", which the tests
 * look up by that tag.
 */
package com.lt.app;

import android.app.Activity;
import android.os.Bundle;

import com.lt.app.launch.SplashFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the splash it already holds, so it is shown
        // only on a first create.
        if (savedInstanceState == null) {
            new SplashFragment().show(getFragmentManager(), "splash");
        }
    }
}
