/*
 * Runs one activity through its life. The view in compassContainer is the renderer, and the
 * manager is the sensor manager's first listener. The heading is magnetic with no location and
 * true once one is known. Pause, resume and destroy remove, restore and remove the sensor
 * listener.
 */
package com.melnovio.wearcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test public void headingFromTrueNorthWhileResumed() {
        Watch.addRotationSensor();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup container = controller.get().findViewById(R.id.compassContainer);
        assertTrue(container.getChildAt(0) instanceof CompassRenderer);
        OrientationManager manager =
                (OrientationManager) shadowOf(Watch.sensorManager()).getListeners().get(0);

        Watch.face(90);
        // No last known location is set yet, so declination is 0 and the heading equals the
        // reading.
        assertEquals(90, manager.getHeading(), 0.01);

        Location oslo = new Location(LocationManager.PASSIVE_PROVIDER);
        oslo.setLatitude(59.9);
        oslo.setLongitude(10.7);
        oslo.setTime(1_700_000_000_000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, oslo);
        // Computes the expected declination the same way, at altitude 0 since the location sets
        // none.
        float declination = new GeomagneticField(59.9f, 10.7f, 0, oslo.getTime()).getDeclination();
        // A declination near 0 would let the next check pass even if declination were ignored.
        assertTrue(Math.abs(declination) > 1);
        // The heading only changes on a sensor event, so a new reading is needed after setting the
        // location.
        Watch.face(90);
        assertEquals(90 + declination, manager.getHeading(), 0.01);

        controller.pause();
        assertFalse(shadowOf(Watch.sensorManager()).hasListener(manager));
        controller.resume();
        assertTrue(shadowOf(Watch.sensorManager()).hasListener(manager));
        controller.destroy();
        assertFalse(shadowOf(Watch.sensorManager()).hasListener(manager));
    }
}
