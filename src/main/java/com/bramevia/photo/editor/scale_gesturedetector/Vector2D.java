package com.bramevia.photo.editor.scale_gesturedetector;

import android.graphics.PointF;

/**
 * A 2D vector, such as the span between two fingers.
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    /**
     * The angle in degrees that turns vector1 into vector2, from -180 to 180; positive is
     * clockwise on screen (y grows downwards). (1,0) to (0,1) gives 90.
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double degrees = Math.toDegrees(Math.atan2(vector2.y, vector2.x) - Math.atan2(vector1.y, vector1.x));
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
