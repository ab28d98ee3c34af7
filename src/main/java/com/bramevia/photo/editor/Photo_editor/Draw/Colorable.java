/*
 * Lets a drawing tool's colour be set and read back as an int.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

public interface Colorable {
	void setColor(int color);
	int getColor();
}
