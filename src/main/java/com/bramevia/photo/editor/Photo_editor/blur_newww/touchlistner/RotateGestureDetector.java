package com.bramevia.photo.editor.Photo_editor.blur_newww.touchlistner;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far the line between the first two fingers turned since the last event. It is
 * silent while fewer than two fingers are down.
 */
public class RotateGestureDetector {

    private final SimpleOnRotateGestureListener mListener;
    private float mPrevAngle;
    private float mCurrAngle;
    private boolean mInProgress;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mPrevAngle = angle(event);
                    mInProgress = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mInProgress || event.getPointerCount() < 2) {
                    return false;
                }
                mCurrAngle = angle(event);
                boolean handled = mListener.onRotate(this);
                mPrevAngle = mCurrAngle;
                return handled;
            case MotionEvent.ACTION_POINTER_UP:
                // Only the first two fingers are followed: losing one of them ends the gesture.
                if (event.getActionIndex() < 2) {
                    mInProgress = false;
                }
                return true;
            default:
                mInProgress = false;
                return false;
        }
    }

    /**
     * Degrees the fingers turned since the last event, positive counter-clockwise on screen
     * (y grows downwards).
     */
    public float getRotationDegreesDelta() {
        float delta = mPrevAngle - mCurrAngle;
        // Crossing the ±180° line is a small turn, not a whole one.
        return delta > 180 ? delta - 360 : delta < -180 ? delta + 360 : delta;
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
