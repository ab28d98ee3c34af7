/*
 * Creates a new stroke tool that carries over an existing one's settings. The id form gives a
 * LineForm only for id 0 and null for any other id; the copying form keeps colour, width and erase
 * flag and returns null for anything but a LineForm.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class DrawableFactory {
	public Drawable getDrawable(Context context, int id, Drawable drawable) {
		Drawable currentDrawable;
		// 默认是白色
		int color = ContextCompat.getColor(context, android.R.color.white);
		if (drawable instanceof Colorable) {
			color = ((Colorable) drawable).getColor();
		}
		boolean erase=false;
		if (drawable instanceof Erasable){
			erase = ((Erasable) drawable).getErase();
		}

		switch (id) {

			case 0:
				// 设置线的大小是10
				currentDrawable = new LineForm(color, 10, erase);
				break;
			default:
				currentDrawable = null;
				break;

		}
		return currentDrawable;
	}

	public Drawable getDrawable(Drawable drawable) {
		// Stays null only for a drawable without a colour, which can't reach the LineForm branch
		// since every LineForm is Colorable.
		Integer color = null;
		if (drawable instanceof Colorable) {
			color = ((Colorable) drawable).getColor();
		}
		boolean erase=false;
		if (drawable instanceof Erasable){
			erase = ((Erasable) drawable).getErase();
		}

		if (drawable instanceof LineForm) {
			return new LineForm(color, ((LineForm) drawable).getSize(),erase);
		}

		return null;
	}
}
