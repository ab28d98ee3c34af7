/*
 * Shape built from a start point and later end points, then painted onto a Canvas.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

import android.graphics.Canvas;

public interface Drawable {
	void setStartCoordinates(int x, int y);
	void setEndCoordinates(int x, int y);
	void draw(Canvas canvas);
}
