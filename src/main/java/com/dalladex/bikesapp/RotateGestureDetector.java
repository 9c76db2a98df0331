package com.dalladex.bikesapp;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line between the first two fingers and reports how far it turned since the last event.
 */
public class RotateGestureDetector {

    private final SimpleOnRotateGestureListener listener;
    private boolean inProgress;
    private float previousAngle;
    private float rotationDegreesDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // the fingers that make the line change: start again from the line they make now
                inProgress = event.getPointerCount() - (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 1 : 0) >= 2;
                if (inProgress) {
                    previousAngle = angle(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float angle = angle(event, -1);
                    rotationDegreesDelta = previousAngle - angle;
                    previousAngle = angle;
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }

    /** The angle in degrees of the line between the first two fingers, leaving out the one at skipIndex. */
    private static float angle(MotionEvent event, int skipIndex) {
        int first = skipIndex == 0 ? 1 : 0;
        int second = first + 1 == skipIndex ? first + 2 : first + 1;
        return (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first), event.getX(second) - event.getX(first)));
    }

    /** The turn, in degrees, of the line between the fingers since the last event (its old angle less its new one). */
    public float getRotationDegreesDelta() {
        return rotationDegreesDelta;
    }

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
