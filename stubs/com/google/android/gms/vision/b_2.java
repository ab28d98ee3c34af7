// Stand-in for Google Mobile Vision's Frame (com.google.android.gms.vision.Frame, a device-side
// service library that is not rebuilt here), under the obfuscated names the project calls: b_2 is
// the frame, b_2.a_2 its Builder. It only carries the bitmap to the face detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class b_2 {

    private Bitmap bitmap;

    /** Frame.Builder. */
    public static class a_2 {

        private final b_2 frame = new b_2();

        /** setBitmap. */
        public a_2 a(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        /** build. */
        public b_2 a() {
            return frame;
        }
    }
}
