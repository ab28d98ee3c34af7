// Stand-in for AndroidJhlabs' filter.util.AndroidUtils (JH Labs image filters ported to Android
// int arrays, not served by any registry), obfuscated as com.d.a.a.b.a: bitmapToIntArray.
package com.d.a.a.b;

import android.graphics.Bitmap;

public class a_2 {

    /** bitmapToIntArray: the bitmap's ARGB pixels, row by row, width * height entries. */
    public static int[] a(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
