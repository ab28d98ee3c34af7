package com.bramevia.photo.editor.scale_gesturedetector;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows a two-finger gesture on a view and reports how the span between the first two fingers
 * grows, turns and moves. Unlike the framework's detector it hands the view to its listener and
 * gives the span as a vector, so a listener can rotate as well as scale.
 *
 * The gesture begins when a second finger goes down (onScaleBegin; while it returns false, each
 * move asks again), goes on with each move (onScale) and ends when fewer than two fingers remain
 * (onScaleEnd).
 * getScaleFactor() compares the current span with the previous one: when onScale returns true the
 * current span becomes the previous one, when it returns false the previous one stays as it was.
 */
public class ScaleGestureDetector {

    /**
     * The listener for the gesture's three stages.
     */
    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * A listener to extend that overrides only the stages it needs: it takes every gesture and
     * keeps the previous span on each move.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private boolean mGestureInProgress;

    private final Vector2D mCurrSpanVector = new Vector2D();
    private float mFocusX;
    private float mFocusY;
    private float mCurrSpan;
    private float mPrevSpan;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // The finger going up still counts in this event; without it fewer than two remain.
        int fingers = event.getPointerCount();
        if (action == MotionEvent.ACTION_POINTER_UP) {
            fingers--;
        }
        boolean streamEnded = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // A finger going down or up changes the span's ends: the gesture so far ends, and a new
        // one begins from the fingers that remain.
        boolean fingersChanged = action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
        if ((streamEnded || fingersChanged) && mGestureInProgress) {
            mListener.onScaleEnd(view, this);
            mGestureInProgress = false;
        }
        if (streamEnded || fingers < 2) {
            return true;
        }

        setContext(event);
        if (!mGestureInProgress) {
            // A second finger is down: this span is where the gesture starts from.
            mPrevSpan = mCurrSpan;
            mGestureInProgress = mListener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mListener.onScale(view, this)) {
                mPrevSpan = mCurrSpan;
            }
        }
        return true;
    }

    /** Reads the span and focus from the first two fingers still down in the event. */
    private void setContext(MotionEvent event) {
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int first = skip == 0 ? 1 : 0;
        int second = first + 1;
        if (second == skip) {
            second++;
        }
        float x0 = event.getX(first);
        float y0 = event.getY(first);
        float x1 = event.getX(second);
        float y1 = event.getY(second);
        mCurrSpanVector.set(x1 - x0, y1 - y0);
        mCurrSpan = mCurrSpanVector.length();
        mFocusX = (x0 + x1) / 2;
        mFocusY = (y0 + y1) / 2;
    }

    public boolean isInProgress() {
        return mGestureInProgress;
    }

    public float getScaleFactor() {
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1;
    }

    /** The vector from the first finger to the second. */
    public Vector2D getCurrentSpanVector() {
        return mCurrSpanVector;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }
}
