/*
 * Draws one fixed picture in dial coordinates on a canvas turned against the heading, so north
 * lands in the right place for any heading. The constructor makes this view the manager's only
 * listener. Each reading then invalidates the view, and onDraw reads the current heading back from
 * the manager.
 */
package com.melnovio.wearcompass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Draws a dial with a north needle and an "N", turned by the heading so that the needle points to
 * true north. It redraws each time the orientation manager tells of a change.
 */
public class CompassRenderer extends View implements OrientationManager.OnChangedListener {

    private final OrientationManager orientationManager;
    /**
     * One paint and one path are reused by every draw, so each step below sets all the paint state
     * it needs.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path needle = new Path();

    public CompassRenderer(Context context, OrientationManager orientationManager) {
        super(context);
        this.orientationManager = orientationManager;
        orientationManager.setOnChangedListener(this);
    }

    @Override public void onOrientationChanged(OrientationManager orientationManager) {
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        // Turning by minus the heading keeps the needle on north: at heading 90 the canvas turns a
        // quarter left, so the upward needle points left, which is where north lies when facing
        // east.
        canvas.rotate(-orientationManager.getHeading(), cx, cy);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 30);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        needle.reset();
        needle.moveTo(cx, cy - radius * 0.6f);
        needle.lineTo(cx - radius / 10, cy);
        needle.lineTo(cx + radius / 10, cy);
        needle.close();
        canvas.drawPath(needle, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(radius / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("N", cx, cy - radius * 0.7f, paint);
    }
}
