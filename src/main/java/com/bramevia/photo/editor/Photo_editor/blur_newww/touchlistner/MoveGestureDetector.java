package com.bramevia.photo.editor.Photo_editor.blur_newww.touchlistner;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point (the mean of all fingers down) moved since the last event.
 * When a finger goes down or up the focus is taken afresh, so the change of finger count does not
 * count as a move.
 */
public class MoveGestureDetector {

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private PointF mPrevFocus;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mPrevFocus = focus(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPrevFocus == null) {
                    return false;
                }
                PointF focus = focus(event);
                mFocusDelta.set(focus.x - mPrevFocus.x, focus.y - mPrevFocus.y);
                mPrevFocus = focus;
                return mListener.onMove(this);
            default:
                mPrevFocus = null;
                return false;
        }
    }

    /** The focus point's move between the last two events. */
    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    /** The mean position of the fingers that stay down (a finger going up is left out). */
    private static PointF focus(MotionEvent event) {
        int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != up) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        return new PointF(x / count, y / count);
    }

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }
}
