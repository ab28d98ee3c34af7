/*
 * Robolectric tests of the cascade screen, which builds layered copies of a picture with borders.
 * The first test opens it from the editor with a green photo and sets the count bar. It then picks
 * a colour in the dialog by dragging across the picker and applies. It checks that the result
 * holds red and green but no black or transparent pixels, is the editor's shown bitmap, and that
 * the activity finishes. The second test sets dummy_bitmap directly and compares black-pixel
 * counts in the first preview at two width-bar settings.
 */
package com.bramevia.photo.editor.Photo_editor.cascade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cascade_actTest {

    /**
     * Counts only exact matches, alpha included, so blended or anti-aliased pixels near a colour
     * are not counted.
     */
    static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) == color) n++;
        return n;
    }

    /** From the editor: three layers, a red border picked in the dialog, Done hands it back. */
    @Test
    public void cascadesWithPickedBorderColour() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Main_class.bitmap = photo;
        Main_class main = Robolectric.buildActivity(Main_class.class).setup().get();
        main.findViewById(R.id.cascade).performClick();
        Cascade_act cascade = Robolectric.buildActivity(Cascade_act.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();

        ((SeekBar) cascade.findViewById(R.id.seekBar_count)).setProgress(2);
        // Color(null) opens the dialog. Idling lets it show, so getLatestDialog returns it.
        cascade.Color(null);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.custom is the AlertDialog frame for a custom view, and its first child is
        // taken as the picker.
        View picker = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Dragged from the square to its top right corner: hue 0 at full saturation and value, red.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, picker.getWidth(), 0, 0));
        // The positive button confirms the colour, and idling runs whatever the dialog posts back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        cascade.cascade_apply(null);

        Bitmap result = Main_class.dummy_bitmap;
        assertSame(result, ((BitmapDrawable) Main_class.main_image.getDrawable()).getBitmap());
        assertTrue(cascade.isFinishing());
        // More than 100 red pixels shows the picked colour was used, and green shows the photo is
        // still there. No black shows the unpicked border colour the second test counts is gone.
        assertTrue(count(result, Color.RED) > 100);
        assertTrue(count(result, Color.GREEN) > 100);
        assertEquals(0, count(result, Color.BLACK));
        // No transparent pixel means the layers cover the whole result.
        assertEquals(0, count(result, Color.TRANSPARENT));
    }

    /** The width bar sets the border width of the previews built next (Border off and on). */
    @Test
    public void widthBarWidensTheBorders() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Main_class.dummy_bitmap = photo;
        Cascade_act cascade = Robolectric.buildActivity(Cascade_act.class).setup().get();
        View border = ((ViewGroup) cascade.findViewById(R.id.linear_button)).getChildAt(0);
        int[] black = new int[2];
        // The width bar is set to 1, then 10. Two clicks on the first button in linear_button turn
        // borders off and on, rebuilding the image1 preview at the current width. Its black pixels
        // then measure the border area.
        for (int i = 0; i < 2; i++) {
            ((SeekBar) cascade.findViewById(R.id.seekBar_width)).setProgress(i == 0 ? 1 : 10);
            border.performClick();
            border.performClick();
            black[i] = count(((BitmapDrawable) ((ImageView) cascade.findViewById(R.id.image1)).getDrawable()).getBitmap(), Color.BLACK);
        }
        // The border area must grow more than threefold; the message shows both counts on failure.
        assertTrue(black[0] + " then " + black[1], black[1] > 3 * black[0]);
    }
}
