package com.bramevia.photo.editor.service;

import android.graphics.Bitmap;

/**
 * One rain drop of the live wallpaper. It falls fast and straight down the canvas.
 */
public class PhotoRain extends Particle {

	public PhotoRain(Bitmap bitmap, int canvasWidth, int canvasHeight) {
		super(bitmap, canvasWidth, canvasHeight, 12, 8, 0, 0, 0, 20, true);
	}
}
