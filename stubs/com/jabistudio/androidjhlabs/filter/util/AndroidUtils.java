// Stand-in for AndroidJhlabs' filter.util.AndroidUtils (JH Labs image filters ported to Android
// int arrays, not served by any registry): bitmapToIntArray.
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

public class AndroidUtils {

    /** The bitmap's ARGB pixels, row by row, width * height entries. */
    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
