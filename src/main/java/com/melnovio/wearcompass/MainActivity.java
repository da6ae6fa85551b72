/*
 * Puts the compass fragment into the activity's content area only on a fresh start; after
 * recreation the fragment manager restores it, so it is not built a second time.
 */
package com.melnovio.wearcompass;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start: shows the compass screen.
 */
public class MainActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CompassFragment()).commit();
        }
    }
}
