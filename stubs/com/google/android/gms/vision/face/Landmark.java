// Stand-in for Google Mobile Vision's Landmark (com.google.android.gms.vision.face.Landmark, a
// device-side service that is not rebuilt here): one point of a face, in bitmap pixels.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Landmark {

    private PointF position;

    public PointF getPosition() {
        return position;
    }
}
