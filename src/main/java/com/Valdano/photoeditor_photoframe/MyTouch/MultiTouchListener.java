/*
 * Gesture handler for any view it is attached to. One finger drags the view by changing its
 * translation, and two fingers scale and rotate it about its pivot. State carries across events:
 * the last raw position for dragging, and the span, angle, scale and rotation captured when the
 * second finger lands. Returning true for every event keeps the whole gesture coming to this
 * listener.
 */
package com.Valdano.photoeditor_photoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two. One finger is
 * followed in raw screen coordinates, so moving the view does not change the measured movement.
 * The span and angle between two fingers are taken back out of the view's own scale and rotation.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX;
    private float lastY;
    private float startSpan;
    private float startAngle;
    private float startScale;
    private float startRotation;
    /**
     * Set when a finger lifts while others stay down; it tells the next one-finger move only to
     * take a fresh position.
     */
    private boolean restart;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                restart = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpan = span(view, event);
                    startAngle = angle(view, event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // The scale is measured from the gesture's start, not the last event, so
                    // errors do not pile up. For example, start scale 1 and span 200: fingers 300
                    // apart give 1.5. At the next move the local distance is 300 / 1.5 = 200,
                    // span() gives back 300, and the scale holds at 1.5.
                    float scale = startScale * span(view, event) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Rotation works the same way: fingers turned 30 degrees add 30 to the start
                    // rotation, because angle() adds the view's current rotation back in.
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                } else {
                    if (!restart) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    restart = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Raw coordinates are only given for pointer 0, which may now be another finger:
                // the next move only takes up the drag from where that finger is.
                restart = true;
                break;
        }
        return true;
    }

    /**
     * The distance between the first two fingers, in the parent's scale.
     */
    private float span(View view, MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }

    /**
     * The angle of the line from the first finger to the second, in degrees, as the parent sees it.
     */
    private float angle(View view, MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx)) + view.getRotation();
    }
}
