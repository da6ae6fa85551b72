package com.melnovio.wearcompass.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.melnovio.wearcompass.R;

/**
 * MaterialButton class handles and helps to initialize material button adding color ripple effect and
 * pressed, normal color effects.
 */
public class MaterialButton extends Button {

    /**
     * BUTTON_TYPE_RAISED - set an raised button type for color ripple
     */
    public static final int BUTTON_TYPE_RAISED = 0;

    /**
     * BUTTON_TYPE_FLAT - set a flat button type for color ripple
     */
    public static final int BUTTON_TYPE_FLAT = 1;

    /**
     * Font values match the integer read from the buttonFont attribute.
     */
    public static final int BUTTON_FONT_BOLD = 0;

    public static final int BUTTON_FONT_BOLD_ITALIC = 1;

    public static final int BUTTON_FONT_ITALIC = 2;
    /**
     * BUTTON_FONT_NORMAL - set a normal button font, do not change default typeface style(normal)
     */
    public static final int BUTTON_FONT_NORMAL = 3;

    private GradientDrawable rectangleDrawable;
    private GradientDrawable rectanglePressedDrawable;
    private int buttonType;
    private int color;
    private int colorPressed;
    private ColorStateList colorRipple;
    private int typefaceStyle;


    public MaterialButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.attr.materialButtonStyle);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * In edit mode, or with no attribute set, no theme or no typed array, this returns after the
     * finally block has stored the defaults. Background and font are then left as the platform
     * sets them. The one-argument constructor always takes this path.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        TypedArray materialButtonArray;
        try {
            // If view in edit mode there is no need to initialize
            if (isInEditMode()) {
                return;
            }

            // Load attributes from attr.xml file
            if (attrs == null) {
                return;
            }

            final Resources.Theme theme = context.getTheme();

            if (theme == null) {
                return;
            }

            // The fallback style R.style.MaterialButton applies when the theme does not supply
            // defStyle.
            materialButtonArray =
                    theme.obtainStyledAttributes(attrs, R.styleable.MaterialButton, defStyle,
                            R.style.MaterialButton);

            if (materialButtonArray == null) {
                return;
            }
        } finally {
            // Default values are applied on every path
            this.buttonType = BUTTON_TYPE_RAISED;

            // buttonType was just set to raised, so this always picks gray.
            if (this.buttonType == BUTTON_TYPE_FLAT) {
                this.color = Color.TRANSPARENT;
            } else
            {
                this.color = Color.GRAY;
            }

            colorPressed = Color.LTGRAY;
            colorRipple = null;
            typefaceStyle = BUTTON_FONT_NORMAL;
        }
        try {
            initAttrs(materialButtonArray);
        } finally {
            // Recycled in finally so the typed array is returned even if reading an attribute
            // throws.
            materialButtonArray.recycle();
        }

        // After attributes are set in attr.xml file initialize button background
        initBackground();

        // If font is set via attr.xml file, initialize button typeface
        initFont();
    }

    // Get button configuration from attr.xml file
    private void initAttrs(TypedArray materialButtonArray) {
        // The type is read first because a flat button ignores the color attribute and stays
        // transparent.
        setButtonType(materialButtonArray.getInteger(R.styleable.MaterialButton_buttonType, BUTTON_TYPE_RAISED));
        if (buttonType == BUTTON_TYPE_FLAT) {
            setColor(Color.TRANSPARENT);
        }else {
            setColor(materialButtonArray.getColor(R.styleable.MaterialButton_buttonColor, Color.GRAY));
        }

        setColorPressed(materialButtonArray.getColor(R.styleable.MaterialButton_buttonColorPressed, Color.LTGRAY));
        setColorRipple(materialButtonArray.getColorStateList(R.styleable.MaterialButton_buttonColorRipple));
        setTypefaceStyle(materialButtonArray.getInteger(R.styleable.MaterialButton_buttonFont, BUTTON_FONT_NORMAL));
    }

    // Initialize button background after reading from attr.xml
    @TargetApi(21)
    public void initBackground() {

        // Two separate lookups give two drawable objects, and mutate() gives each its own state.
        // Setting the normal and pressed colors then recolors neither the other one nor any other
        // user of this resource. If the resource is not a GradientDrawable, it is used with its
        // own colors.
        Drawable drawable = getResources().getDrawable(R.drawable.background_material_button);
        Drawable drawablePressed = getResources().getDrawable(R.drawable.background_material_button);

        // Get background and pressed background drawables, if they are from type GradientDrawable
        if (drawable instanceof GradientDrawable) {
            rectangleDrawable = (GradientDrawable) drawable.mutate();
            rectangleDrawable.setColor(color);
        }

        if (drawablePressed instanceof GradientDrawable) {
            rectanglePressedDrawable = (GradientDrawable) drawablePressed.mutate();
            rectanglePressedDrawable.setColor(colorPressed);
        }

        // Create state list drawable, set the drawable state(normal and pressed)
        StateListDrawable sld = new StateListDrawable();
        // Order matters. A StateListDrawable uses the first matching entry and the wildcard
        // matches every state, so the pressed entry must be added before it.
        sld.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        sld.addState(StateSet.WILD_CARD, drawable);

        RippleDrawable rpDrawable = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (colorRipple != null) {
                // A ripple needs API 21 and a ripple color; otherwise the plain state list becomes
                // the background. The third argument is the mask that bounds the ripple.
                rpDrawable =
                        new RippleDrawable(colorRipple, sld, getResources().getDrawable(R.drawable.background_material_button));
            }
        }

        // if android version is less then JELLY_BEAN we will set background via setBackgroundDrawable
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (rpDrawable != null) {
                setBackgroundDrawable(rpDrawable);
            } else {
                setBackgroundDrawable(sld);
            }
        } else {
            if (rpDrawable != null) {
                setBackground(rpDrawable);
            } else {
                setBackground(sld);
            }
        }

        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen8), 0, getResources()
                .getDimensionPixelSize(R.dimen.dimen8), 0);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, getResources()
                        .getDimensionPixelSize(R.dimen.button_height));
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen4), 0, getResources()
                        .getDimensionPixelSize(R.dimen.dimen4), 0);
        setLayoutParams(params);
    }

    /**
     * Any value other than the three styled constants, including out-of-range ones, yields the
     * normal style. A null family selects the default typeface in the given style.
     */
    private void initFont() {
        if (typefaceStyle == BUTTON_FONT_BOLD) {
            setTypeface(null, Typeface.BOLD);
        } else if (typefaceStyle == BUTTON_FONT_BOLD_ITALIC) {
            setTypeface(null, Typeface.BOLD_ITALIC);
        } else if (typefaceStyle == BUTTON_FONT_ITALIC) {
            setTypeface(null, Typeface.ITALIC);
        } else {
            setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Getter for button color
     */
    public int getColor() {
        return color;
    }

    /**
     * Setter for button pressed color
     */
    public void setColorPressed(int color) {
        colorPressed = color;
    }

    /**
     * Getter for button pressed color
     */
    public int getColorPressed() {
        return colorPressed;
    }

    /**
     * Setter for button color
     */
    public void setColor(int color) {
        // Setters only store values; the background shows new colors only after initBackground
        // runs again.
        this.color = color;
    }

    /**
     * Getter for button color ripple
     */
    public ColorStateList getColorRipple() {
        return colorRipple;
    }

    /**
     * Setter for button ripple color
     */
    public void setColorRipple(ColorStateList colorRipple) {
        this.colorRipple = colorRipple;
    }


    /**
     * Getter for button behavior type
     */
    public int getButtonType() {
        return buttonType;
    }

    /**
     * Setter for button behavior type
     */
    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setTypefaceStyle(int fontType) {
        typefaceStyle = fontType;
    }
}
