/*
 * Holds a mutable pair of float coordinates, both zero until set.
 */
package com.bramevia.photo.editor.Photo_editor.eye;

public class FloatPoint {
    private float pointX;
    private float pointY;

    public float getX() {
        return pointX;
    }

    public float getY() {
        return pointY;
    }

    public void setX(float x) {
        this.pointX = x;
    }

    public void setY(float y) {
        this.pointY = y;
    }
}
