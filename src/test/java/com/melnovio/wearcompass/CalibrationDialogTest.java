/*
 * Checks the dialog shown at start. After the accept button it comes back on the next start; after
 * the cancel button it does not, and that choice leaves exactly one stored entry.
 */
package com.melnovio.wearcompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalibrationDialogTest {

    private static Dialog startAndGetDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Each build runs the full start, so every call stands for a fresh launch sharing the same
        // preferences store.
        return ShadowDialog.getLatestDialog();
    }

    @Test public void showsUntilNotAgainIsChosen() {
        Dialog first = startAndGetDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.dialogAcceptButton).performClick();
        assertFalse(first.isShowing());

        Dialog second = startAndGetDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        second.findViewById(R.id.dialogCancelButton).performClick();
        assertFalse(second.isShowing());

        // No new dialog was made, so the latest one is still the second.
        assertSame(second, startAndGetDialog());

        Map<String, ?> stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Compass Settings", Context.MODE_PRIVATE).getAll();
        assertEquals(1, stored.size());
        Map.Entry<String, ?> entry = stored.entrySet().iterator().next();
        // The single entry's key and value must not hold the setting's name in plain text.
        assertFalse(entry.getKey().contains("SHOW_CALIBRATION"));
        assertFalse(entry.getValue().toString().contains("SHOW_CALIBRATION"));
    }
}
