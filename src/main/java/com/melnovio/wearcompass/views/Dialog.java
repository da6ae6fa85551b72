/*
 * Builds a titleless dialog from the dialog layout, writes the title into its text view and adds
 * the caller's content to its frame. The two buttons are looked up once and kept. The setters only
 * give each button a label and a click listener, so a listener that should close the dialog must
 * dismiss it itself.
 */
package com.melnovio.wearcompass.views;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnovio.wearcompass.R;

/**
 * Dialog shows a title, a content view and two material buttons, accept and cancel.
 */
public class Dialog extends android.app.Dialog {

    private final MaterialButton acceptButton;
    private final MaterialButton cancelButton;

    public Dialog(Context context, String title, View content) {
        super(context);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        ((FrameLayout) findViewById(R.id.dialogContent)).addView(content);
        acceptButton = findViewById(R.id.dialogAcceptButton);
        cancelButton = findViewById(R.id.dialogCancelButton);
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener, String text) {
        acceptButton.setText(text);
        acceptButton.setOnClickListener(listener);
    }

    public void setOnCancelButtonClickListener(View.OnClickListener listener, String text) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
    }
}
