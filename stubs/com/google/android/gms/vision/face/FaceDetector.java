// Stand-in for Google Mobile Vision's FaceDetector (com.google.android.gms.vision.face, a
// device-side service that is not rebuilt here) and its Builder. A plain detector: it finds no
// face, so the caller's own fallback places the eye markers.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {

    public static final int ALL_LANDMARKS = 1;

    /** No face is ever found. */
    public SparseArray<Face> detect(Frame frame) {
        return new SparseArray<>();
    }

    public void release() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
