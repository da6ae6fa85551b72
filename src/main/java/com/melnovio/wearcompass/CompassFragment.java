/*
 * Shows a compass in a container and may prompt for sensor calibration. onViewCreated builds an
 * OrientationManager from the sensor and location services and hands it to a CompassRenderer that
 * is added to the container found in onCreateView. It then opens the SecurePreferences store and,
 * unless a flag key exists, shows the calibration dialog. The manager is started in onResume and
 * stopped in onPause and onDestroy.
 */
package com.melnovio.wearcompass;

import android.app.Fragment;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnovio.wearcompass.utils.SecurePreferences;
import com.melnovio.wearcompass.views.Dialog;

/**
 * The type Compass fragment.
 */
public class CompassFragment extends Fragment {

    private static final String SHARED_PREFS = "Compass Settings";
    /**
     * Only the presence of this key is checked, so any stored value hides the calibration prompt.
     */
    private static final String SHOW_CALIBRATION = "SHOW_CALIBRATION";
    private static final String SECURE_KEY = "Compass Settings";
    private static final String SHOW_CALIBRATION_TRUE = "SHOW_CALIBRATION_TRUE";
    private FrameLayout compassContainer;

    private CompassRenderer compassRenderer;
    private OrientationManager orientationManager;
    private Dialog alertDialog;
    private SecurePreferences securePreferences;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_compass, container, false);

        compassContainer = view.findViewById(R.id.compassContainer);

        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sensor manager must be built first because initCompassView passes orientationManager
        // to the renderer.
        initSensorManager();
        initCompassView();
        initSecurePreferences();
        initCalibration();
    }

    private void initCalibration() {
        // The prompt appears each time the view is created until the user picks the button that
        // stores the flag.
        if (checkShowCalibration()) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(R.drawable.rotation);

            alertDialog =
                    new Dialog(getActivity(), getResources().getString(R.string.dialog_calibration_titlte),
                            image);
            alertDialog.setCancelableOnTouchOutside(true);
            // OK only dismisses the dialog, so the prompt comes back the next time the view is
            // created.
            alertDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    alertDialog.dismiss();
                }
            }, getResources().getString(R.string.button_ok));
            // The "not again" button is the only path that writes the flag before dismissing.
            alertDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    saveNotShowCalibration();
                    alertDialog.dismiss();
                }
            }, getResources().getString(R.string.button_not_again));
            alertDialog.show();
        }
    }

    private void initSecurePreferences() {
        securePreferences = new SecurePreferences(getActivity(), SHARED_PREFS, SECURE_KEY, true);
    }

    private boolean checkShowCalibration() {
        // This creates the store on demand, so the check works even if initSecurePreferences has
        // not run yet.
        if (securePreferences == null) {
            initSecurePreferences();
        }
        return !securePreferences.containsKey(SHOW_CALIBRATION);
    }

    private void saveNotShowCalibration() {
        if (securePreferences == null) {
            initSecurePreferences();
        }
        // The stored value is never compared; checkShowCalibration tests only the key.
        securePreferences.put(SHOW_CALIBRATION, SHOW_CALIBRATION_TRUE);
    }

    private void initSensorManager() {
        SensorManager sensorManager =
                (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        LocationManager locationManager =
                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        orientationManager = new OrientationManager(sensorManager, locationManager);
    }

    private void initCompassView() {
        compassRenderer = new CompassRenderer(getActivity(), orientationManager);
        compassContainer.addView(compassRenderer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // orientationManager stays null until onViewCreated runs, so the lifecycle callbacks check
        // it before use.
        if (orientationManager != null) {
            orientationManager.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sensor updates run only while the fragment is resumed, and onPause stops them again.
        if (orientationManager != null) {
            orientationManager.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (orientationManager != null) {
            orientationManager.stop();
        }
    }
}
