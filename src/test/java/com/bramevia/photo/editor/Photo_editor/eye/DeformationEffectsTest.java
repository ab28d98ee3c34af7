package com.bramevia.photo.editor.Photo_editor.eye;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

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
}
