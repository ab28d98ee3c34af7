/*
 * Converts a file's EXIF orientation tag to a clockwise rotation in degrees: 3 gives 180, 6 gives
 * 90 and 8 gives 270. Any other value, including the mirrored orientations 2, 4, 5 and 7, a
 * missing tag, a non-numeric tag or a file that cannot be read gives 0.
 */
package com.bramevia.photo.editor.Photo_editor.color_splash;

import android.media.ExifInterface;
import android.text.TextUtils;

public class ExifUtils {
    private ExifUtils() {
    }

    public static int getExifRotation(String filePath) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            String rotationStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(rotationStr)) {
                switch (Integer.parseInt(rotationStr)) {
                    case 3:
                        rotation = 180;
                        break;
                    case 6:
                        rotation = 90;
                        break;
                    case 8:
                        rotation = 270;
                        break;
                }
            }
        } catch (Exception e) {
            rotation = 0;
        }
        return rotation;
    }
}
