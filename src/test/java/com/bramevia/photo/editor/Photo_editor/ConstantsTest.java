/*
 * Checks Constants.color_effect on small solid bitmaps: effect 0 returns its input, unknown
 * numbers give null, greyscale makes equal channels, and the sketch effect turns a dark square on
 * white into a dark outline.
 */
package com.bramevia.photo.editor.Photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConstantsTest {

    private static Bitmap photo(int color) {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    @Test
    public void effectZeroReturnsItsInputAndUnknownEffectsNull() {
        Bitmap photo = photo(Color.RED);
        // assertSame shows that effect 0 hands back the same bitmap object, not a copy.
        assertSame(photo, Constants.color_effect(0, photo));
        // Both 22 and -1 give null instead of throwing.
        assertNull(Constants.color_effect(22, photo));
        assertNull(Constants.color_effect(-1, photo));
    }

    @Test
    public void greyscaleGivesEqualChannels() {
        int pixel = Constants.color_effect(1, photo(Color.rgb(200, 100, 30))).getPixel(3, 3);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        // 0.213 * 200 + 0.715 * 100 + 0.072 * 30 = 116.3
        assertEquals(116, Color.red(pixel), 1);
    }

    @Test
    public void sketchDrawsDarkOutlinesOnWhite() {
        // A dark square on white: the sketch keeps the paper and the square's middle white and
        // draws the square's border as a dark line.
        Bitmap photo = photo(Color.WHITE);
        // Scaling the white 8 x 8 up to 80 x 80 without filtering keeps every pixel pure white.
        photo = Bitmap.createScaledBitmap(photo, 80, 80, false);
        // The copy is made mutable, which setPixel needs.
        photo = photo.copy(Bitmap.Config.ARGB_8888, true);
        for (int x = 20; x < 60; x++) {
            for (int y = 20; y < 60; y++) {
                // Fills x and y from 20 to 59, a 40 x 40 square whose centre is (40, 40).
                photo.setPixel(x, y, Color.rgb(40, 30, 20));
            }
        }
        Bitmap sketch = Constants.color_effect(13, photo);
        assertEquals(Color.WHITE, sketch.getPixel(5, 5));
        assertTrue(Color.red(sketch.getPixel(40, 40)) > 240);
        int border = 255;
        for (int x = 20; x < 26; x++) {
            // Takes the darkest red over the first six columns of the square's left edge on row
            // 40, so the line may fall on any of them.
            border = Math.min(border, Color.red(sketch.getPixel(x, 40)));
        }
        assertTrue(border < 200);
        // Red equal to blue at x = 22 shows that the outline is grey, not tinted.
        assertEquals(Color.red(sketch.getPixel(22, 40)), Color.blue(sketch.getPixel(22, 40)));
    }
}
