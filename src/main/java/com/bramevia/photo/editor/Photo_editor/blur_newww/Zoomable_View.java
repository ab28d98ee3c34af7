package com.bramevia.photo.editor.Photo_editor.blur_newww;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.bramevia.photo.editor.Photo_editor.blur_newww.touchlistner.MoveGestureDetector;

/**
 * Holds the blur screen's layers. While enablezoom is set, the touches that its children leave
 * (DrawingView leaves them all then) move the layers with one finger and zoom them with two,
 * every child alike, so the layers stay over each other.
 */
public class Zoomable_View extends FrameLayout {

    public boolean enablezoom;

    private float scale = 1f, moveX, moveY;
    private final ScaleGestureDetector scaleDetector;
    private final MoveGestureDetector moveDetector;

    public Zoomable_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 8f)) / scale;
                // Zooms about the fingers' focus: the point under it stays under it.
                moveX = detector.getFocusX() - factor * (detector.getFocusX() - moveX);
                moveY = detector.getFocusY() - factor * (detector.getFocusY() - moveY);
                scale *= factor;
                return true;
            }
        });
        moveDetector = new MoveGestureDetector(context, new MoveGestureDetector.SimpleOnMoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector detector) {
                moveX += detector.getFocusDelta().x;
                moveY += detector.getFocusDelta().y;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enablezoom) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(-child.getLeft());
            child.setPivotY(-child.getTop());
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(moveX);
            child.setTranslationY(moveY);
        }
        return true;
    }
}
