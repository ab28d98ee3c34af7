package com.bramevia.photo.editor.service;

import android.graphics.Bitmap;

/**
 * One water bubble of the live wallpaper. It rises up the canvas with a quick, narrow wobble.
 */
public class Bubble_to_up extends Particle {

	public Bubble_to_up(Bitmap bitmap, int canvasHeight, int canvasWidth) {
		super(bitmap, canvasWidth, canvasHeight, 2, 2, 0.2f, 1.5f, 0, 14, false);
	}
}
