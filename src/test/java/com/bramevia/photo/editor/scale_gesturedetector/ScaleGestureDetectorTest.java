/*
 * Drives the package's ScaleGestureDetector with hand-built multi-finger events on a plain View
 * and records what its listener sees. onScaleBegin saves the span vector at the moment the second
 * finger lands. Each onScale writes the scale factor, the angle from that saved span and the focus
 * point into an array, which the assertions read after the moves. Lifting the second finger must
 * call onScaleEnd and leave the detector idle.
 */
package com.bramevia.photo.editor.scale_gesturedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleGestureDetectorTest {

    @Test
    public void twoFingersGiveScaleAngleAndFocusAgainstTheSpanTheyStartedWith() {
        final Vector2D startSpan = new Vector2D();
        // The slots hold, in order, the scale factor, the angle in degrees, the focus x and the
        // focus y from the latest onScale.
        final float[] seen = new float[4];
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] ended = {false};
        // Returns false from onScale, as the collage listeners do: the start span stays the base.
        ScaleGestureDetector detector = new ScaleGestureDetector(new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
                startSpan.set(detector.getCurrentSpanVector());
                return true;
            }

            @Override
            public boolean onScale(View view, ScaleGestureDetector detector) {
                seen[0] = detector.getScaleFactor();
                seen[1] = Vector2D.getAngle(startSpan, detector.getCurrentSpanVector());
                seen[2] = detector.getFocusX();
                seen[3] = detector.getFocusY();
                return false;
            }

            @Override
            public void onScaleEnd(View view, ScaleGestureDetector detector) {
                ended[0] = true;
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());

        detector.onTouchEvent(view, event(MotionEvent.ACTION_DOWN, 100, 100));
        // One finger alone does not begin a scale.
        assertFalse(detector.isInProgress());
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The second finger lands 100 px right of the first, so the saved start span is (100, 0).
        detector.onTouchEvent(view, event(secondDown, 100, 100, 200, 100));
        assertTrue(detector.isInProgress());

        // The span turns from (100, 0) to (0, 200): twice as long, a quarter turn clockwise.
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 100, 100, 150, 150));
        // The middle move gives a span of (50, 50), about 70.7 long; since the base stays (100,
        // 0), the last move yields 200 / 100 = 2 and not 200 / 70.7.
        detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        assertEquals(2f, seen[0], 1e-4f);
        assertEquals(90f, seen[1], 1e-3f);
        // The focus is the midpoint of (100, 100) and (100, 300).
        assertEquals(100f, seen[2], 1e-4f);
        assertEquals(200f, seen[3], 1e-4f);

        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        detector.onTouchEvent(view, event(secondUp, 100, 100, 100, 300));
        assertTrue(ended[0]);
        assertFalse(detector.isInProgress());
    }

    /** An event with one finger per (x, y) pair. */
    private static MotionEvent event(int action, float... xy) {
        // Each (x, y) pair becomes a pointer with ids 0, 1 and so on; an odd trailing value is
        // dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The down time and event time are both 0; the assertions depend only on positions and
        // actions.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
