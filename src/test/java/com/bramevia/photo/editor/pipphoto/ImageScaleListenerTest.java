/*
 * Checks that ImageViewTouch zooms under a two-finger pinch and clamps that zoom, and that its
 * gesture listener turns down a fling that has no start event. The pinch helper feeds a whole
 * gesture (down, second down, ten moves, second up, up) straight into the view's
 * dispatchTouchEvent. It builds each frame with the event helper around the middle of an 800 by
 * 800 layout. The pinches in one test build on each other, since the view keeps its zoom between
 * gestures.
 */
package com.bramevia.photo.editor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageScaleListenerTest {

    /** Two fingers on a horizontal line through the view's middle, spreading from one span to another. */
    private static void pinch(View view, float fromSpan, float toSpan) {
        // All frames share one down time, and the moves come 10 ms apart, so the last move is at t
        // + 100 and both lifts come after it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, fromSpan));
        // The shifted 1 puts pointer index 1 into the action, marking the second finger as the one
        // going down; the lift of the second finger below is built the same way.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromSpan));
        for (int i = 1; i <= 10; i++) {
            // The span grows linearly in ten steps; from 200 to 500, the fifth move has 200 + 300
            // * 5 / 10 = 350.
            view.dispatchTouchEvent(event(t + 10 * i, MotionEvent.ACTION_MOVE, 2, fromSpan + (toSpan - fromSpan) * i / 10));
        }
        view.dispatchTouchEvent(event(t + 110, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, toSpan));
        view.dispatchTouchEvent(event(t + 120, MotionEvent.ACTION_UP, 1, toSpan));
    }

    private static MotionEvent event(long time, int action, int fingers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits span/2 left of x = 400 and finger 1 sits span/2 right of it, so the
            // focus stays at the view's middle; a span of 200 puts them at 300 and 500. A
            // one-finger event keeps only the left finger.
            coords[i].x = 400 + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = 400;
        }
        return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchZoomsThePictureWithinItsLimits() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        ImageViewTouch view = new ImageViewTouch(context);
        // A 400 by 300 bitmap in an 800 by 800 view fits at min(800 / 400, 800 / 300) = 2, the
        // factor the matrix check below relies on.
        view.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        parent.addView(view, new FrameLayout.LayoutParams(800, 800));
        // Measuring and laying out give the view its 800 by 800 size, which the bitmap is fitted
        // to before any zoom.
        parent.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 800, 800);

        // The fingers spread 2.5 times apart, but the test only asks for a zoom above 1.5 and
        // below the maximum.
        pinch(view, 200, 500);
        float zoomed = view.getScale();
        assertTrue(zoomed > 1.5f && zoomed < view.getMaxZoom());
        // What the view draws: the fitted scale (2) times the zoom.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(2 * zoomed, values[0], 0.001f);

        // A 7.5 times spread on top of the current zoom overshoots, so the scale must stop at
        // getMaxZoom.
        pinch(view, 200, 1500);
        assertEquals(view.getMaxZoom(), view.getScale(), 0.001f);
        pinch(view, 1500, 100);
        assertEquals(ImageViewTouch.MIN_ZOOM, view.getScale(), 0.001f);
    }

    @Test
    public void aFlingWithoutItsStartEventIsIgnored() {
        ImageViewTouch view = new ImageViewTouch(RuntimeEnvironment.getApplication());
        MotionEvent end = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, 300, 0);
        // The end event is a lift at (300, 300), 50 ms after down; with a null start and 2000 px/s
        // across, onFling must return false.
        assertFalse(new ImageGestureListener(view).onFling(null, end, 2000, 0));
    }
}
