/*
 * Adds text to a photo in the editor. The text button opens an AlertDialog, and the typed words go
 * in through its EditText and positive button. The editor then places a StickerTextView over the
 * photo, and Done draws the text into Main_class.dummy_bitmap and removes the sticker. A second
 * test builds a sticker from a context alone and toggles its border.
 */
package com.bramevia.photo.editor.Photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bramevia.photo.editor.Photo_editor.text.StickerTextView;
import com.bramevia.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main_classTextTest {

    @Test
    public void typedTextLandsOnThePhotoAndDoneDrawsItIn() {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Main_class.bitmap = photo;
        Main_class editor = Robolectric.buildActivity(Main_class.class).setup().get();

        editor.findViewById(R.id.text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText is found by walking the dialog's view tree, not by id.
        findEdit(dialog.getWindow().getDecorView()).setText("WWWW");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper before the layout is checked.
        ShadowLooper.idleMainLooper();

        RelativeLayout main_rel = (RelativeLayout) editor.findViewById(R.id.main_rel);
        // The sticker is added as a second child, after the one view main_rel held before.
        assertEquals(2, main_rel.getChildCount());
        assertEquals("WWWW", ((StickerTextView) main_rel.getChildAt(1)).getText());

        editor.findViewById(R.id.done).performClick();
        assertEquals(1, main_rel.getChildCount());
        Bitmap picture = Main_class.dummy_bitmap;
        // The drawn picture keeps the photo's width of 600.
        assertEquals(600, picture.getWidth());
        assertEquals(Color.BLUE, picture.getPixel(5, 5));
        // The white text, in the middle of the photo.
        int white = 0;
        // Row 200 is the photo's middle row, and x from 150 to 449 is its middle half.
        for (int x = 150; x < 450; x++) {
            if (picture.getPixel(x, 200) == Color.WHITE) {
                white++;
            }
        }
        assertTrue(white > 10);
    }

    /** A text sticker built from a context alone takes its border on and off. */
    @Test
    public void stickerFromAContextTogglesItsBorder() {
        StickerTextView sticker = new StickerTextView(RuntimeEnvironment.getApplication());
        sticker.setborder(true);
        // border_paint is read directly: true gives white and false gives transparent.
        assertEquals(Color.WHITE, sticker.border_paint.getColor());
        sticker.setborder(false);
        assertEquals(Color.TRANSPARENT, sticker.border_paint.getColor());
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null if the tree
     * has none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
