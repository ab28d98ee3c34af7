/*
 * Robolectric tests of the colour-splash eraser, opened from the editor on a plain red photo. The
 * @Before method keeps the activity, main_rel, its parent that takes the touches, and the left and
 * top of main_rel's second child, so drags are given in picture coordinates. One test rubs a line
 * with the brush under the finger and checks for red there and grey elsewhere. The other switches
 * to zoom and checks that the same drag moves main_rel instead of revealing colour.
 */
package com.bramevia.photo.editor.Photo_editor.color_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    private EraserActivity splash;
    private View main_rel, parent;
    private int left, top;

    /**
     * One gesture 10 ms apart: DOWN at the start, a MOVE at the midpoint, a MOVE at the end, then
     * UP. The midpoint gives the stroke an intermediate sample.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Before
    public void openFromEditor() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Main_class.bitmap = photo;
        Main_class main = Robolectric.buildActivity(Main_class.class).setup().get();
        main.findViewById(R.id.splash).performClick();
        splash = Robolectric.buildActivity(EraserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        main_rel = splash.findViewById(R.id.main_rel);
        parent = splash.findViewById(R.id.main_rel_parent);
        // left and top are relative to main_rel, yet the drags add them to coordinates sent to
        // parent. The two agree while main_rel sits untranslated at parent's origin.
        View dv = ((ViewGroup) main_rel).getChildAt(1);
        left = dv.getLeft();
        top = dv.getTop();
    }

    /** Grey all over; rubbing brings the colour back there; Done hands the picture back. */
    @Test
    public void rubbingRevealsColourAndDoneHandsItBack() {
        // Size tab: offset 0, so the brush sits under the finger.
        splash.findViewById(R.id.size_btn).performClick();
        ((SeekBar) splash.findViewById(R.id.offset_seekbar)).setProgress(300);
        // The drag runs along picture row 40 from x 20 to 120, so (70, 40) is on the path.
        drag(parent, left + 20, top + 40, left + 120, top + 40);

        splash.findViewById(R.id.save_image_btn).performClick();

        Bitmap result = Main_class.dummy_bitmap;
        assertSame(result, ((BitmapDrawable) Main_class.main_image.getDrawable()).getBitmap());
        assertTrue(splash.isFinishing());
        // The stroke pixel keeps its red. (70, 140) lies 100 rows below the stroke and must be
        // grey, with all three channels equal.
        assertEquals(Color.RED, result.getPixel(70, 40));
        int grey = result.getPixel(70, 140);
        assertNotEquals(Color.RED, grey);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
    }

    /** In zoom the grey layer leaves the touches to main_rel, which moves instead of being rubbed. */
    @Test
    public void zoomMovesThePictureWithoutRubbing() {
        splash.findViewById(R.id.zoom_btn).performClick();
        drag(parent, left + 20, top + 40, left + 120, top + 40);

        // The drag spans 100 pixels in x, so main_rel's translation must be 100 within one pixel.
        assertEquals(100f, main_rel.getTranslationX(), 1f);
        int pixel = splash.getFinalBitmap().getPixel(70, 40);
        // Red equal to green means (70, 40) is still grey, so nothing was rubbed.
        assertEquals(Color.red(pixel), Color.green(pixel));
    }
}
