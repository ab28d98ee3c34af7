/*
 * Opens Draw_activity the way the photo editor does, from Main_class with its static
 * Main_class.bitmap, and drives it with touches, the colour picker and its Undo, Redo and Done
 * handlers. The first test checks that strokes reach the drawing, that undo removes the last
 * stroke, and that Done puts the picture into Main_class.dummy_bitmap and the editor's main image.
 * The second checks how the drawing area is sized to the photo. The third draws with a Drawable
 * from DrawableFactory straight onto a canvas.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.editor.ColorPickerSeekBar;
import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Draw_activityTest {

    /**
     * One horizontal stroke at height y: a down at x0, moves to the midpoint and then to x1, and
     * an up, 10 ms apart.
     */
    static void stroke(View v, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** From the editor: two strokes in two colours, the second undone, Done hands the picture back. */
    @Test
    public void drawsStrokesAndHandsThePictureBack() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        // The editor reads its photo from this static field, so the field is set before the editor
        // is built.
        Main_class.bitmap = photo;
        Main_class main = Robolectric.buildActivity(Main_class.class).setup().get();
        main.findViewById(R.id.draw).performClick();
        Draw_activity draw = Robolectric.buildActivity(Draw_activity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();

        PintableView view = (PintableView) draw.findViewById(R.id.image);
        // The drawing area takes the photo's shape (4:3).
        assertEquals(view.getWidth() * 3 / 4, view.getHeight(), 2);
        ColorPickerSeekBar picker = (ColorPickerSeekBar) draw.findViewById(R.id.colorpicker);
        picker.setProgress(picker.getMax() / 7);                   // red
        // Through the parent, which hands moves only to a view that took the down.
        View rel_main = draw.findViewById(R.id.rel_main);
        stroke(rel_main, 20, 100, 30);
        picker.setProgress(picker.getMax() * 5 / 7);              // blue
        stroke(rel_main, 20, 100, 80);
        // A copy taken before any undo, holding both strokes.
        Bitmap both = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        draw.Undo(null);
        draw.Redo(null);
        // Undo, Redo, Undo leaves one net undo, which removes only the blue stroke.
        draw.Undo(null);

        draw.draw_ok(null);

        Bitmap result = Main_class.dummy_bitmap;
        assertSame(result, ((BitmapDrawable) Main_class.main_image.getDrawable()).getBitmap());
        assertTrue(draw.isFinishing());
        // x = 80 lies inside both strokes, which run from x 20 to 100 at y 30 and at y 80.
        assertEquals(Color.RED, both.getPixel(80, 30));          // moves reached the view
        assertEquals(Color.BLUE, both.getPixel(80, 80));
        assertEquals(Color.RED, result.getPixel(80, 30));
        assertEquals(Color.LTGRAY, result.getPixel(80, 80));     // the blue stroke was undone
    }

    /** A portrait photo in a taller area, smaller than it or not, fits the area's width, shape kept. */
    @Test
    @Config(qualifiers = "w320dp-h800dp")
    public void portraitPhotoFitsTheAreaWidth() {
        // The sizes 300 x 400 and 500 x 600 give shapes of 3:4 and 5:6.
        for (int[] size : new int[][]{{300, 400}, {500, 600}}) {
            Main_class.bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            Main_class main = Robolectric.buildActivity(Main_class.class).setup().get();
            main.findViewById(R.id.draw).performClick();
            Draw_activity draw = Robolectric.buildActivity(Draw_activity.class,
                    shadowOf(main).getNextStartedActivity()).setup().visible().get();
            ShadowLooper.idleMainLooper();

            View view = draw.findViewById(R.id.image);
            assertTrue(view.getWidth() <= draw.findViewById(R.id.capture_lay).getWidth());
            // Height must equal width times the photo's height over its width, within 2 pixels;
            // for 500 x 600, a width of 250 gives 300.
            assertEquals(view.getWidth() * size[1] / size[0], view.getHeight(), 2);
        }
    }

    /** A stroke the factory makes after an eraser stroke erases, from the touch point on. */
    @Test
    public void nextEraserStrokeClearsFromTheTouchPoint() {
        LineForm eraser = new LineForm();
        eraser.setColor(Color.RED);
        eraser.setSize(10);
        eraser.seterase(true);
        // The Drawable is made after the eraser form and is drawn on a canvas of its own.
        Drawable next = new DrawableFactory().getDrawable(eraser);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.LTGRAY);

        next.setStartCoordinates(60, 60);
        next.setEndCoordinates(90, 60);
        next.draw(new Canvas(picture));

        // (75, 60) lies on the segment from (60, 60) to (90, 60), and (30, 30) lies well away from
        // it.
        assertEquals(Color.TRANSPARENT, picture.getPixel(75, 60));
        assertEquals(Color.LTGRAY, picture.getPixel(30, 30));
    }
}
