/*
 * Robolectric tests of the red-eye tool. The first test paints a red disc on a grey photo and
 * opens the eye screen from the editor, with AsyncTasks held in a paused executor. It runs face
 * detection, taps to bring a marker onto the disc, applies through the marker layout's third
 * child, runs that work and saves. It then checks that the disc lost its red, a far pixel is
 * unchanged and the editor shows the result. The second test calls removeRedEye directly on two
 * pixels on either side of its threshold.
 */
package com.bramevia.photo.editor.Photo_editor.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyeActivityTest {

    @Test
    public void redDiscUnderAMarkerLosesItsRedAndSaveHandsThePictureBack() {
        // Queued AsyncTask work waits until runAll, so the test decides when background work
        // happens. The main looper is idled afterwards to deliver the results.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(120, 120, 120));
        Paint red = new Paint();
        red.setColor(Color.rgb(200, 40, 40));
        new Canvas(photo).drawCircle(50, 40, 12, red);
        Main_class.bitmap = photo;
        Main_class main = Robolectric.setupActivity(Main_class.class);
        main.findViewById(R.id.eye).performClick();
        EyeActivity eye = Robolectric.buildActivity(EyeActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // Face detection runs after layout; it finds no face, so the markers sit at the centre.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        // A touch away from the first marker brings the second one there: onto the disc.
        EyeView view = (EyeView) eye.findViewById(R.id.effectView);
        // With no face, the markers sit at the view centre. Subtracting 100 and 80, half of the
        // 200×160 photo, then adding the disc's 50 and 40 reaches the disc, provided the photo is
        // drawn at its own size centred in the view.
        float x = view.getWidth() / 2 - 100 + 50, y = view.getHeight() / 2 - 80 + 40;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ((ViewGroup) eye.findViewById(R.id.layout_marker_done)).getChildAt(2).performClick();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        eye.findViewById(R.id.ok_final).performClick();

        // These are the centre and two points about 12.8 pixels from it, near the disc's radius-12
        // edge. Red no greater than green holds both for a treated pixel and for plain grey.
        for (int[] p : new int[][]{{50, 40}, {40, 32}, {60, 48}}) {
            int pixel = Main_class.dummy_bitmap.getPixel(p[0], p[1]);
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) <= Color.green(pixel));
        }
        // (150, 120) lies far from the disc and must keep its exact grey.
        assertEquals(Color.rgb(120, 120, 120), Main_class.dummy_bitmap.getPixel(150, 120));
        assertSame(Main_class.dummy_bitmap, ((BitmapDrawable) Main_class.main_image.getDrawable()).getBitmap());
        assertTrue(eye.isFinishing());
    }

    @Test
    public void redEyeComparesRedWithTheMeanOfGreenAndBlue() {
        // The two pixels differ only in blue, so which one is treated depends only on the mean of
        // green and blue.
        Bitmap eye = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        eye.setPixel(0, 0, Color.rgb(150, 120, 60));
        eye.setPixel(1, 0, Color.rgb(150, 120, 120));
        Bitmap result = DeformationEffects.removeRedEye(eye);
        // 150 / 90 = 1.67: red enough, so red takes the mean; 150 / 120 = 1.25 is left alone.
        assertEquals(Color.rgb(90, 120, 60), result.getPixel(0, 0));
        assertEquals(Color.rgb(150, 120, 120), result.getPixel(1, 0));
    }
}
