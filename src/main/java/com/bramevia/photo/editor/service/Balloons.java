package com.bramevia.photo.editor.service;

import android.graphics.Bitmap;

/**
 * One balloon of the live wallpaper. It drifts slowly up the canvas, swaying wide and slowly
 * from side to side.
 */
public class Balloons extends Particle {

	public Balloons(Bitmap bitmap, int canvasHeight, int canvasWidth) {
		super(bitmap, canvasWidth, canvasHeight, 1, 1.5f, 0.03f, 1.2f, 0, 10, false);
	}
}
