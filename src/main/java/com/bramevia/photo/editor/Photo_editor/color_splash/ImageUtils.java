/*
 * Static bitmap helpers: converting dp to pixels, scaling an image to a target box while keeping
 * its aspect ratio, and making a desaturated copy. EraserActivity resizes first and then converts
 * the resized copy to gray, so both layers have the same size.
 */
package com.bramevia.photo.editor.Photo_editor.color_splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageUtils {
    /**
     * Uses the system display density, and the cast truncates the product: 16 dp at density 2.75
     * gives 44 px.
     */
    public static int dpToPx(Context context, int valueInDp) {
        Resources r = context.getResources();
        r = Resources.getSystem();
        return (int) (valueInDp * r.getDisplayMetrics().density);
    }

    /**
     * Keeps the aspect ratio and chooses the fixed side by case. For 2000x1000 into 1080x1500, the
     * image is too wide, and 1080*0.5 = 540 fits, so the result is 1080x540. An image smaller than
     * the box is scaled up: 400x300 has a width-to-height ratio above 0.75, so it becomes
     * 1080x810, while 300x600 has a height-to-width ratio of 2, above 1.5, so it becomes 750x1500.
     */
    public static Bitmap resizeBitmap(Bitmap src, int width, int height) {
        float resize_width = width;
        float resize_height = height;
        float scalePW = (float) src.getWidth() / src.getHeight();
        float scalePH = (float) src.getHeight() / src.getWidth();
        if (src.getWidth() > resize_width) {
            if (resize_width * scalePH > resize_height) {
                resize_width = resize_height * scalePW;
            } else {
                resize_height = resize_width * scalePH;
            }
        } else if (src.getHeight() > resize_height) {
            if (resize_height * scalePW > resize_width) {
                resize_height = resize_width * scalePH;
            } else {
                resize_width = resize_height * scalePW;
            }
        } else if (scalePW > 0.75f) {
            resize_height = resize_width * scalePH;
        } else if (scalePH > 1.5f) {
            resize_width = resize_height * scalePW;
        } else {
            resize_height = resize_width * scalePH;
        }
        // The float sizes are truncated to int, and filtering is off.
        return Bitmap.createScaledBitmap(src, (int) resize_width, (int) resize_height, false);
    }

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 maps each pixel to its luminance and keeps alpha, so transparent areas
        // stay transparent in the gray copy.
        cm.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmpOriginal, 0.0f, 0.0f, paint);
        return bmpGrayscale;
    }
}
