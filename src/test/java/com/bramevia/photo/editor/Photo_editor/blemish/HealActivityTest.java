/*
 * Robolectric tests of the blemish-healing screen. One test builds a photo with a dark disc on a
 * textured background and opens the heal screen through the editor's button. It then traces a
 * closed loop round the disc in view coordinates and checks that Heal removes the spot and Undo
 * brings it back. The other tests call HealView's point methods directly: outlines touching the
 * image border give no region, a stroke undone by a pinch gives no region, and touches or Done
 * before the picture loads are ignored. The last checks that HealingIntrinsic rejects a wrong
 * element type and a size mismatch.
 */
package com.bramevia.photo.editor.Photo_editor.blemish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.Type;
import android.view.MotionEvent;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;
import com.bravonex.render.script.HealingIntrinsic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealActivityTest {

    /** Light grey with a faint diagonal texture. */
    private static int background(int x, int y) {
        // The remainder is 0 to 3, so v runs from 200 to 209 and blue from 190 to 199, repeating
        // every four steps along each diagonal. This gives a faint texture that is still close to
        // flat. Example: (5, 2) gives 200 + 3 * 3 = 209, so rgb(209, 209, 199).
        int v = 200 + ((x + y) % 4) * 3;
        return Color.rgb(v, v, v - 10);
    }

    /**
     * Returns the largest per-pixel error, as the summed absolute red, green and blue differences,
     * between b and the expected background over the square of half-side r round (cx, cy). The
     * square must lie inside the bitmap. Zero means the square matches the background exactly. At
     * the spot centre the dark disc against rgb(200, 200, 190) gives 160 + 180 + 170 = 510.
     */
    private static int maxDistance(Bitmap b, int cx, int cy, int r) {
        int max = 0;
        for (int y = cy - r; y <= cy + r; y++) {
            for (int x = cx - r; x <= cx + r; x++) {
                int p = b.getPixel(x, y), q = background(x, y);
                max = Math.max(max, Math.abs(Color.red(p) - Color.red(q))
                        + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q)));
            }
        }
        return max;
    }

    @Test
    public void tracedSpotIsHealedAndUndoBringsItBack() {
        // Every AsyncTask now runs inline on the calling thread, so the picture load and the heal
        // finish inside the calls that start them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                int dx = x - 80, dy = y - 60;
                // This paints a disc of radius 6 (dx² + dy² ≤ 36) centred on (80, 60) in dark red.
                // Every other pixel is the background, so maxDistance over the radius-6 square
                // starts in the hundreds.
                photo.setPixel(x, y, dx * dx + dy * dy <= 36 ? Color.rgb(40, 20, 20) : background(x, y));
            }
        }
        // The photo reaches the editor through this static field, so it is assigned before the
        // activity is created.
        Main_class.bitmap = photo;
        Main_class main = Robolectric.setupActivity(Main_class.class);
        main.findViewById(R.id.heal).performClick();
        // The heal button only starts an activity. Robolectric records the Intent instead of
        // launching it, so the test builds HealActivity from that Intent itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        HealActivity heal = Robolectric.buildActivity(HealActivity.class, next).setup().get();
        // Running the posted main-thread work delivers the finished load, so the view holds a
        // result image before any tracing.
        ShadowLooper.idleMainLooper();
        assertTrue(heal.mHealView.getResultImage() != null);

        // Trace a circle of radius 10 round the spot, in view coordinates.
        Matrix toView = new Matrix();
        // CENTER scaling keeps the aspect ratio and centres the picture. The traced loop reaches
        // the spot only if HealView shows the image the same way.
        toView.setRectToRect(new RectF(0, 0, 160, 120),
                new RectF(0, 0, heal.mHealView.getWidth(), heal.mHealView.getHeight()),
                Matrix.ScaleToFit.CENTER);
        // There are 25 points for n = 0 to 24 at angle 2πn/24, so the last point repeats the first
        // and the loop closes. Radius 10 keeps the loop clear of the radius-6 spot. Example: n = 6
        // gives angle π/2 and image point (80, 70).
        float[] pts = new float[2 * 25];
        for (int n = 0; n < 25; n++) {
            double a = 2 * Math.PI * n / 24;
            pts[2 * n] = 80 + 10 * (float) Math.cos(a);
            pts[2 * n + 1] = 60 + 10 * (float) Math.sin(a);
        }
        toView.mapPoints(pts);
        long t = SystemClock.uptimeMillis();
        heal.mHealView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pts[0], pts[1], 0));
        // Half the outline comes as one batched move, the rest one position per move.
        MotionEvent move = MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, pts[2], pts[3], 0);
        // The event is obtained at point 1, and each addBatch pushes the previous position into
        // history. Points 1 to 10 become historical samples and point 11 the current position.
        // HealView must read the history as well, or that stretch of the outline is lost.
        for (int n = 2; n < 12; n++) {
            move.addBatch(t + n, pts[2 * n], pts[2 * n + 1], 1, 1, 0);
        }
        heal.mHealView.dispatchTouchEvent(move);
        for (int n = 12; n < 25; n++) {
            heal.mHealView.dispatchTouchEvent(MotionEvent.obtain(t, t + n, MotionEvent.ACTION_MOVE, pts[2 * n], pts[2 * n + 1], 0));
        }
        // UP lands back on point 0, where the loop started.
        heal.mHealView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, pts[0], pts[1], 0));

        // The heal runs on the inline executor, and idling the looper hands its result to the
        // view.
        heal.findViewById(R.id.buttonHeal).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap result = heal.mHealView.getResultImage();
        // A worst channel sum under 20 across the spot's square means the disc was replaced by
        // near-background pixels. The message reports the actual value on failure.
        assertTrue("spot left: " + maxDistance(result, 80, 60, 6), maxDistance(result, 80, 60, 6) < 20);

        heal.findViewById(R.id.buttonUndo).performClick();
        // result was fetched before Undo, so this holds only if Undo restores the pixels inside
        // that same bitmap to the photo's own values.
        assertEquals(maxDistance(photo, 80, 60, 6), maxDistance(result, 80, 60, 6));
    }

    @Test
    public void outlineTouchingTheImageBorderGivesNoRegion() {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        HealView view = new HealView(RuntimeEnvironment.getApplication());
        // Here movePoint gets two x,y pairs with the count 2. This outline starts and closes on
        // column 0, the left border, so getRegion must return null. The second outline uses row
        // and column 99, the last pixels of the 100×100 image.
        view.downPoint(new float[]{0, 10});
        view.movePoint(new float[]{30, 40, 30, 10}, 2);
        view.upPoint(new float[]{0, 40});
        assertNull(view.getRegion(image));
        view.downPoint(new float[]{60, 60});
        view.movePoint(new float[]{60, 99, 99, 99}, 2);
        view.upPoint(new float[]{99, 60});
        assertNull(view.getRegion(image));
    }

    /** Touches and Done that come before the picture has loaded are ignored. */
    @Test
    public void touchAndDoneBeforeTheLoadAreIgnored() {
        // The executor drops every task, so the load never completes.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });    // the load does not finish
        Main_class.bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Main_class main = Robolectric.setupActivity(Main_class.class);
        main.findViewById(R.id.heal).performClick();
        HealActivity heal = Robolectric.buildActivity(HealActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        long t = SystemClock.uptimeMillis();
        // With nothing loaded, neither the tap nor Done may throw, and Done must not finish the
        // activity.
        heal.mHealView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        heal.mHealView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 60, 60, 0));
        // The handler gets a null View, so it must not use its argument.
        heal.OnClickDone(null);

        assertFalse(heal.isFinishing());
    }

    /** A stroke that a pinch takes back leaves no region: the next region is the outline shown. */
    @Test
    public void strokeUndoneByAPinchGivesNoRegion() {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        HealView view = new HealView(RuntimeEnvironment.getApplication());
        // The first outline is a closed square from (20, 20) to (40, 40).
        view.downPoint(new float[]{20, 20});
        view.movePoint(new float[]{40, 40, 40, 20}, 2);
        view.upPoint(new float[]{20, 40});
        // The next touch clears the outline and starts a stroke, which the pinch then undoes.
        view.clearDrawables();
        view.downPoint(new float[]{60, 60});
        view.movePoint(new float[]{80, 80, 80, 60}, 2);
        // The second stroke has no upPoint and is undone mid-stroke. getRegion must then use
        // neither the cleared square nor the undone stroke.
        view.undo();

        assertNull(view.getRegion(image));
    }

    @Test
    public void glueRejectsWrongElementsAndSizes() {
        // blendRegion needs a U8 allocation as its first argument and equal dimensions for both.
        // Each bad call must throw RSRuntimeException with exactly the message checked.
        RenderScript rs = RenderScript.create(RuntimeEnvironment.getApplication());
        HealingIntrinsic healing = new HealingIntrinsic(rs);
        Allocation colours = Allocation.createTyped(rs, Type.createXY(rs, Element.F32_3(rs), 8, 8));
        try {
            healing.blendRegion(colours, colours);
            // Reached only if no exception was thrown.
            fail();
        } catch (RSRuntimeException e) {
            assertEquals("Type mismatch with U8!", e.getMessage());
        }
        try {
            healing.blendRegion(Allocation.createTyped(rs, Type.createXY(rs, Element.U8(rs), 8, 4)), colours);
            fail();
        } catch (RSRuntimeException e) {
            assertEquals("Dimension mismatch between input and output parameters!", e.getMessage());
        }
    }
}
