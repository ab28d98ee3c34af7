package com.bramevia.photo.editor.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.editor.scale_gesturedetector.ScaleGestureDetector;
import com.bramevia.photo.editor.scale_gesturedetector.Vector2D;

/**
 * Lets the user move a view with one finger, and scale and turn it with two, by changing the
 * view's translation, scale and rotation. The touch arrives in the view's own coordinates, which
 * follow the view as it moves, so each event only needs the change from where the fingers were.
 */
public class MultiTouchListener2 implements View.OnTouchListener {

    private static final int INVALID_POINTER_ID = -1;

    private static final float MINIMUM_SCALE = 0.5f;
    private static final float MAXIMUM_SCALE = 10.0f;
    private int mActivePointerId = INVALID_POINTER_ID;
    private float mPrevX;
    private float mPrevY;
    private final ScaleGestureDetector mScaleGestureDetector;

    public MultiTouchListener2() {
        mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(view, event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mPrevY = event.getY();
                mActivePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex != -1) {
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);
                    // While two fingers are down the scale listener moves the view.
                    if (!mScaleGestureDetector.isInProgress()) {
                        adjustTranslation(view, currX - mPrevX, currY - mPrevY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // If the finger that moved the view goes up, the other one takes over.
                int pointerIndex = event.getActionIndex();
                if (event.getPointerId(pointerIndex) == mActivePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mPrevX = event.getX(newPointerIndex);
                    mPrevY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /** Moves the view by a change given in its own coordinates (so turned and scaled with it). */
    private static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float mPivotX;
        private float mPivotY;
        private final Vector2D mPrevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            mPivotX = detector.getFocusX();
            mPivotY = detector.getFocusY();
            mPrevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            // The view turns and scales about its centre and follows the fingers' midpoint.
            adjustTranslation(view, detector.getFocusX() - mPivotX, detector.getFocusY() - mPivotY);

            float scale = view.getScaleX() * detector.getScaleFactor();
            scale = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);

            float rotation = view.getRotation() + Vector2D.getAngle(mPrevSpanVector, detector.getCurrentSpanVector());
            view.setRotation(rotation);
            // False keeps the span from the start of the gesture as the one to compare with:
            // the view has been changed to match the fingers, so in its coordinates the fingers
            // are back where they started unless they moved on.
            return false;
        }
    }
}
