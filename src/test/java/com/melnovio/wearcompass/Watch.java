package com.melnovio.wearcompass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the watch's rotation-vector sensor for the tests and the start example.
 */
class Watch {

    static final Sensor ROTATION = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);

    static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
    }

    static void addRotationSensor() {
        shadowOf(sensorManager()).addSensor(ROTATION);
    }

    /** Sends one reading of the watch turned to the given magnetic heading, in degrees. */
    static void face(double heading) {
        double half = Math.toRadians(-heading) / 2;
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ROTATION)
                .setValues(new float[] {0, 0, (float) Math.sin(half), (float) Math.cos(half)})
                .setTimestamp(1)
                .build());
    }
}
