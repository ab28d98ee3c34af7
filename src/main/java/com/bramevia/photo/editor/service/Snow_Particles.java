package com.bramevia.photo.editor.service;

import android.graphics.Bitmap;

/**
 * One snowflake of the live wallpaper. It falls slowly down the canvas, blown sideways by a
 * gentle wind.
 */
public class Snow_Particles extends Particle {

	public Snow_Particles(Bitmap bitmap, int canvasHeight, int canvasWidth) {
		super(bitmap, canvasWidth, canvasHeight, 0.8f, 1.7f, 0.05f, 0.8f, 0.4f, 8, true);
	}
}
