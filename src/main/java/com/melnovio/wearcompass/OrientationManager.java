/*
 * Registers itself for the rotation-vector sensor between start and stop. On each reading it turns
 * the sensor values into a rotation matrix, takes the azimuth, adds the magnetic declination at
 * the last passive location and wraps the sum into 0 to 360. The result is stored in heading, and
 * the single listener is told so it can read it through getHeading. The two arrays are scratch
 * space reused by every event.
 */
package com.melnovio.wearcompass;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Turns the rotation-vector sensor's readings into a heading from true north, in degrees.
 */
public class OrientationManager implements SensorEventListener {

    /**
     * Told each time the heading changes.
     */
    public interface OnChangedListener {
        void onOrientationChanged(OrientationManager orientationManager);
    }

    private final SensorManager sensorManager;
    private final LocationManager locationManager;
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private OnChangedListener listener;
    private float heading;

    public OrientationManager(SensorManager sensorManager, LocationManager locationManager) {
        this.sensorManager = sensorManager;
        this.locationManager = locationManager;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Heading in degrees from true north, 0 to 360.
     */
    public float getHeading() {
        return heading;
    }

    public void start() {
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // The azimuth comes back in radians from minus pi to pi, so this gives -180 to 180
        // degrees.
        float magneticHeading = (float) Math.toDegrees(orientation[0]);

        // With no known location the magnetic heading stands.
        Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        float declination = location == null ? 0 : new GeomagneticField(
                (float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), location.getTime()).getDeclination();

        // Java's remainder keeps the sign of the left side, hence the added 360: -170 plus a
        // declination of 5 gives -165, then 195; 355 plus 10 gives 365, then 5.
        heading = ((magneticHeading + declination) % 360 + 360) % 360;
        if (listener != null) {
            listener.onOrientationChanged(this);
        }
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
