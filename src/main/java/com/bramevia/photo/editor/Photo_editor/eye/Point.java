/*
 * Holds a mutable pair of int coordinates, both zero until set.
 */
package com.bramevia.photo.editor.Photo_editor.eye;

public class Point {
    private int pointX;
    private int pointY;

    public int getX() {
        return pointX;
    }

    public int getY() {
        return pointY;
    }

    public void setX(int x) {
        this.pointX = x;
    }

    public void setY(int y) {
        this.pointY = y;
    }
}
