/*
 * Builds buttons from attribute sets and reads back their background. That background is either a
 * RippleDrawable whose layer 0 is a state list or a bare state list, with the pressed colour at
 * index 0 and the normal one at 1, each a GradientDrawable. The tests cover flat and raised types,
 * pressed and ripple colours, the four font names and the look when no attribute is given.
 */
package com.melnovio.wearcompass.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

import com.melnovio.wearcompass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonTest {

    /** Builds a button from attribute ids and values given in pairs. */
    private static MaterialButton button(Object... pairs) {
        AttributeSetBuilder attributes = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            // Pairs must alternate an attribute id and its string value; an odd count runs off the
            // end of the array.
            attributes.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return new MaterialButton(RuntimeEnvironment.getApplication(), attributes.build());
    }

    /** The state list's colour for the pressed entry (0) or the normal one (1). */
    private static int stateColor(MaterialButton button, int index) {
        // Unwraps the ripple when there is one, so the same lookup works for both kinds of
        // background.
        StateListDrawable states = button.getBackground() instanceof RippleDrawable
                ? (StateListDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0)
                : (StateListDrawable) button.getBackground();
        return ((GradientDrawable) states.getStateDrawable(index)).getColor().getDefaultColor();
    }

    @Test public void flatStaysTransparentAndRaisedTakesColor() {
        MaterialButton flat = button(R.attr.buttonType, "flat", R.attr.buttonColor, "#FFFF0000");
        // A flat button keeps a transparent normal state whatever buttonColor says.
        assertEquals(Color.TRANSPARENT, stateColor(flat, 1));
        MaterialButton raised = button(R.attr.buttonType, "raised", R.attr.buttonColor, "#FFFF0000");
        assertEquals(Color.RED, stateColor(raised, 1));
    }

    @Test public void pressedColorAndRippleOrStateList() {
        MaterialButton rippled = button(R.attr.buttonColorPressed, "#FF00FF00",
                R.attr.buttonColorRipple, "#FF0000FF");
        assertEquals(Color.GREEN, stateColor(rippled, 0));
        assertEquals(Color.BLUE, rippled.getColorRipple().getDefaultColor());
        assertTrue(rippled.getBackground() instanceof RippleDrawable);

        // "@null" as the ripple colour drops the ripple and leaves the bare state list.
        MaterialButton plain = button(R.attr.buttonColorRipple, "@null");
        assertNull(plain.getColorRipple());
        assertTrue(plain.getBackground() instanceof StateListDrawable);
    }

    @Test public void fontStyles() {
        String[] names = {"bold", "bold_italic", "italic", "normal"};
        int[] styles = {Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.ITALIC, Typeface.NORMAL};
        for (int i = 0; i < names.length; i++) {
            Typeface typeface = button(R.attr.buttonFont, names[i]).getTypeface();
            // A null typeface is read as the normal style.
            int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
            assertEquals(names[i], styles[i], style);
        }
    }

    @Test public void fallbackStyleWhenAttributesAbsent() {
        MaterialButton button = button();
        // With no attributes the normal colour is 0xFF1565C0 and the pressed one the darker
        // 0xFF0D47A1, with a ripple and bold text.
        assertEquals(0xFF1565C0, stateColor(button, 1));
        assertEquals(0xFF0D47A1, stateColor(button, 0));
        assertTrue(button.getBackground() instanceof RippleDrawable);
        assertEquals(Typeface.BOLD, button.getTypeface().getStyle());
    }
}
