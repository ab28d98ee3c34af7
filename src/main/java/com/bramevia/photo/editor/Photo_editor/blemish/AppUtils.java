/*
 * Static bitmap slots shared between screens; the heal screen fills mSelectedBitmap.
 */
package com.bramevia.photo.editor.Photo_editor.blemish;

import android.graphics.Bitmap;

public class AppUtils {
    public static Bitmap mSelectedBitmap;
    public static Bitmap mBmpImage;

}
