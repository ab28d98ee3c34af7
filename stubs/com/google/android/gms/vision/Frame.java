// Stand-in for Google Mobile Vision's Frame (com.google.android.gms.vision.Frame, a device-side
// service library that is not rebuilt here) and its Builder. It only carries the bitmap to the
// face detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {

    private Bitmap bitmap;

    public static class Builder {

        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
