// Stand-in for Google Mobile Vision's Face (com.google.android.gms.vision.face.Face, a device-side
// service that is not rebuilt here): a detected face and its landmarks. The stand-in detector
// finds none, so none is ever made.
package com.google.android.gms.vision.face;

import java.util.List;

public class Face {

    private List<Landmark> landmarks;

    public List<Landmark> getLandmarks() {
        return landmarks;
    }
}
