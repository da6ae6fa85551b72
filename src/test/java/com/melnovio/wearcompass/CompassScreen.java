/*
 * Uses native graphics on a 320dp round screen so that drawing yields real pixels. The activity's
 * decor is drawn first. Any showing dialog has its own window, so it is painted over the decor,
 * centred, before the bitmap is written out as a PNG.
 */
package com.melnovio.wearcompass;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric plays the watch. It starts MainActivity, turns the rotation sensor to the
 * heading given as -Dheading (degrees), and saves what the screen shows to target/compass.png.
 * Run with: mvn -q test -Dtest=CompassScreen -Dheading=45
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-round-xhdpi")
public class CompassScreen {

    @Test public void show() throws Exception {
        // The sensor must exist before setup, since registration at startup looks up the default
        // rotation sensor.
        Watch.addRotationSensor();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without -Dheading the reading is 0, facing magnetic north.
        Watch.face(Double.parseDouble(System.getProperty("heading", "0")));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap =
                Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the window: a 640-pixel screen with a 560-pixel window shifts it by 40.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
                    (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }

        // The path is relative to the working directory, and target must already exist.
        File file = new File("target/compass.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
