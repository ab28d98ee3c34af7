package com.bramevia.photo.editor.Photo_editor.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bramevia.photo.editor.Photo_editor.blemish.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeformationEffectsTest {

    @Test
    public void brightnessRaisesEveryChannelAndClampsAtWhite() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(100, 240, 10));
        AppUtils.mBmpImage = picture;

        Bitmap brighter = DeformationEffects.doBrightness(20);

        assertEquals(Color.rgb(120, 255, 30), brighter.getPixel(2, 2));
    }

    /** Swirl, sphere and time warp move the picture's pixels: changed, and not one flat colour. */
    @Test
    public void swirlSphereAndTimeWarpDistortThePicture() {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(10, 10, 60, 45, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(85, 55, 20, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(0, 70, 120, 80, paint);
        AppUtils.mBmpImage = picture;

        for (Bitmap result : new Bitmap[]{DeformationEffects.getSwirlEffect(0.01f),
                DeformationEffects.getSphereEffect(0.5f), DeformationEffects.getTimeWarp(5)}) {
            int changed = 0, flat = 0;
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 90; y++) {
                    if (result.getPixel(x, y) != picture.getPixel(x, y)) changed++;
                    if (result.getPixel(x, y) == result.getPixel(0, 0)) flat++;
                }
            }
            assertTrue(changed > 500);
            assertTrue(flat < 120 * 90);
        }
    }

    /** At full strength the sphere samples far past the corners and still returns a picture. */
    @Test
    public void sphereAtFullStrengthReturnsAPictureOfTheInputsSize() {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        new Canvas(picture).drawRect(60, 45, 120, 90, new Paint());
        AppUtils.mBmpImage = picture;

        Bitmap result = DeformationEffects.getSphereEffect(1f);

        assertEquals(120, result.getWidth());
        assertEquals(90, result.getHeight());
    }

    /**
     * A source off the picture on one side only keeps its other coordinate: the sphere and time
     * warp take column 0 or row 0 for the side that is off, the swirl the pixel's own column or row.
     * Each pixel of the picture holds its own position as red = x, green = y.
     */
    @Test
    public void sourceOffOneSideKeepsItsOtherCoordinate() {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                picture.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
        AppUtils.mBmpImage = picture;

        assertSamples(DeformationEffects.getSphereEffect(1f), 0, 50, 0, 50);      // off the left
        Bitmap warp = DeformationEffects.getTimeWarp(10);
        assertSamples(warp, 0, 50, 0, 51);                                        // off the left
        assertSamples(warp, 61, 0, 61, 0);                                        // off the top
        Bitmap swirl = DeformationEffects.getSwirlEffect(0.01f);
        assertSamples(swirl, 5, 85, 5, 41);                                       // off the left
        assertSamples(swirl, 110, 70, 89, 70);                                    // off the bottom
    }

    private static void assertSamples(Bitmap result, int x, int y, int sourceX, int sourceY) {
        assertEquals(sourceX, Color.red(result.getPixel(x, y)), 1);
        assertEquals(sourceY, Color.green(result.getPixel(x, y)), 1);
    }
}
