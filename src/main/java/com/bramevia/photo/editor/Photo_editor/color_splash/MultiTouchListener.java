/*
 * Each event is reduced to the centroid of its active fingers and their mean distance from that
 * centroid. A move shifts the view by the centroid's change and, with two or more fingers, scales
 * it by the ratio of the new span to the old one. lastX, lastY and lastSpan carry these values
 * from one event to the next, so every change of fingers must reset them before the next move.
 */
package com.bramevia.photo.editor.Photo_editor.color_splash;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and pinch-zooms it with two. The touches are
 * taken in the parent's coordinates, so the view's own scale and move do not feed back.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10.0f;

    private float lastX, lastY;
    private float lastSpan;

    public MultiTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A copy is transformed, so the caller's event keeps its own coordinates; the copy must be
        // recycled at the end.
        MotionEvent ev = MotionEvent.obtain(event);
        Matrix matrix = view.getMatrix();
        ev.transform(matrix);

        int count = ev.getPointerCount();
        int skip = -1;
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // The lifting finger is still in this event, so it is skipped; the reset then uses
            // only the remaining fingers, and the view does not jump on the next move.
            skip = ev.getActionIndex();
        }
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (i == skip) continue;
            x += ev.getX(i);
            y += ev.getY(i);
            n++;
        }
        x /= n;
        y /= n;
        float span = 0;
        if (n >= 2) {
            for (int i = 0; i < count; i++) {
                if (i == skip) continue;
                // Example: two fingers 100 px apart give a span of 50; spreading them to 200 px
                // gives 100, which doubles the scale.
                span += Math.hypot(ev.getX(i) - x, ev.getY(i) - y);
            }
            span /= n;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers changed: start again from where they are now.
                lastX = x;
                lastY = y;
                lastSpan = span;
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
                // Both spans must be positive, because a zero span would divide by zero or
                // collapse the scale.
                if (n >= 2 && lastSpan > 0 && span > 0) {
                    float scale = view.getScaleX() * span / lastSpan;
                    // Example: at scale 8, a span ratio of 2 gives 16, which is stored as 10.
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                lastX = x;
                lastY = y;
                lastSpan = span;
                break;
        }
        ev.recycle();
        // Consuming ACTION_DOWN is what makes the view receive the rest of the gesture.
        return true;
    }
}
