/*
 * Robolectric tests of the blur screen opened from the editor. The first test paints vertical
 * black and white stripes and drags one horizontal stroke across the middle of the frame through
 * the window's decor view. It then presses OK and checks the picture handed back: about 2:1, fully
 * opaque, smoothed along the stroke row but still striped 50 rows above, and shown in the editor's
 * main image. The second makes the temporary file path a directory, then checks that the gray,
 * blur and OK buttons still lead to the activity finishing.
 */
package com.bramevia.photo.editor.Photo_editor.blur_newww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Make_Me_Blur_ActivityTest {

    @Test
    public void brushStrokeBlursThatAreaAndDoneHandsThePictureBack() {
        // Black and white stripes, 8 pixels each.
        Bitmap photo = Bitmap.createBitmap(700, 350, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 700; x++) {
            for (int y = 0; y < 350; y++) {
                // x / 8 % 2 alternates every 8 columns, so columns 0 to 7 are white and 8 to 15
                // black. Any unblurred row therefore spans green 0 to 255.
                photo.setPixel(x, y, x / 8 % 2 == 0 ? Color.WHITE : Color.BLACK);
            }
        }
        Main_class.bitmap = photo;
        Main_class main = Robolectric.setupActivity(Main_class.class);
        main.findViewById(R.id.blur).performClick();
        Make_Me_Blur_Activity blur = Robolectric.buildActivity(Make_Me_Blur_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // One stroke across the middle of the picture, as the finger gives it to the window.
        View frame = blur.findViewById(R.id.frame);
        // These are the window coordinates of the frame's top-left corner. Adding them to
        // frame-relative positions makes events sent to the decor view land inside the frame.
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        int middle = frame.getHeight() / 2;
        View window = blur.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 30, at[1] + middle, 0));
        // Moves every 10 pixels from 30 to width − 30 keep the stroke 30 pixels clear of the
        // frame's sides.
        for (int x = 30; x <= frame.getWidth() - 30; x += 10) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0] + x, at[1] + middle, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + frame.getWidth() - 30, at[1] + middle, 0));
        blur.findViewById(R.id.okbtn).performClick();

        // The photo alone comes back, 2:1 as it went in, with none of the frame's empty margin.
        Bitmap result = Main_class.dummy_bitmap;
        // The input 700×350 is exactly 2:1. The 2-pixel tolerance allows for rounding in the
        // returned size.
        assertTrue(Math.abs(result.getWidth() - 2 * result.getHeight()) <= 2);
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                // Alpha 255 everywhere shows that no transparent margin from the frame is left in
                // the result.
                assertEquals(255, Color.alpha(result.getPixel(x, y)));
            }
        }
        // Along the stroke row the stripes must blur to a spread under 100. Fifty rows above,
        // outside the brush, the near-full black-to-white spread must survive.
        assertTrue(contrast(result, result.getHeight() / 2) < 100);
        assertTrue(contrast(result, result.getHeight() / 2 - 50) > 200);
        // It must be the same object, so the editor's view shows exactly the bitmap stored in
        // dummy_bitmap.
        assertSame(result, ((BitmapDrawable) Main_class.main_image.getDrawable()).getBitmap());
        assertTrue(blur.isFinishing());
    }

    /** With no temporary file to be had, each tool goes on from a picture of its own. */
    @Test
    public void toolsGoOnWhenTheTemporaryFileCannotBeOpened() {
        // mkdirs creates temp.tmp as a directory, so opening it as a file fails. The assertion
        // also fails if the path already exists, since mkdirs then returns false.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.tmp");
        assertTrue(temp.mkdirs());
        Main_class.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Main_class main = Robolectric.setupActivity(Main_class.class);
        main.findViewById(R.id.blur).performClick();
        Make_Me_Blur_Activity blur = Robolectric.buildActivity(Make_Me_Blur_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Each click is followed by 100 ms of main-looper time, so posted and delayed work runs
        // before the next button.
        for (int id : new int[]{R.id.gray, R.id.blur, R.id.okbtn}) {
            blur.findViewById(id).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(blur.isFinishing());
        // delete removes the directory only while it is empty; this frees the path for later
        // tests.
        temp.delete();
    }

    /** Spread of the green channel along the middle part of one row. */
    private static int contrast(Bitmap bitmap, int y) {
        // Starting min at 255 and max at 0 lets the first pixel set both. The 60-column margin on
        // each side keeps the edges out.
        int min = 255, max = 0;
        for (int x = 60; x < bitmap.getWidth() - 60; x++) {
            int green = Color.green(bitmap.getPixel(x, y));
            min = Math.min(min, green);
            max = Math.max(max, green);
        }
        return max - min;
    }
}
