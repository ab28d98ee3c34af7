// Stand-in for Google Mobile Vision's FaceDetector (com.google.android.gms.vision.face, a
// device-side service that is not rebuilt here), under the obfuscated names the project calls:
// b_2 is the detector, b_2.a_2 its Builder. A plain detector: it finds no face, so the caller's own
// fallback places the eye markers.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

public class b_2 {

    /** detect(Frame): no face is ever found. */
    public SparseArray<Face> a(com.google.android.gms.vision.b_2 frame) {
        return new SparseArray<>();
    }

    /** release. */
    public void a() {
    }

    /** FaceDetector.Builder. */
    public static class a_2 {

        public a_2(Context context) {
        }

        /** setTrackingEnabled. */
        public a_2 a(boolean trackingEnabled) {
            return this;
        }

        /** setLandmarkType. */
        public a_2 a(int landmarkType) {
            return this;
        }

        /** build. */
        public b_2 a() {
            return new b_2();
        }
    }
}
