package com.bramevia.photo.editor.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One rain drop of the live wallpaper. It falls fast and straight down the canvas and starts
 * again above the top edge once it has left at the bottom. The wallpaper never marks drops as
 * touched, but a touched drop would be thrown away from the finger like the other particles.
 */
public class PhotoRain {
	private static final Random rand = new Random();
	private final Bitmap bitmap;
	private final int canvasWidth;
	private final int canvasHeight;
	private float x;
	private float y;
	private float speed;
	private boolean down = true;
	private boolean touched;

	public PhotoRain(Bitmap bitmap, int canvasWidth, int canvasHeight) {
		this.bitmap = bitmap;
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		setCount();
	}

	/**
	 * The number of particles has changed: the drop goes to a random point of its way, so the new
	 * set spreads over the whole canvas.
	 */
	public void setCount() {
		x = rand.nextInt(Math.max(1, canvasWidth - bitmap.getWidth()));
		y = rand.nextInt(Math.max(1, canvasHeight));
		speed = 12 + rand.nextFloat() * 8;
	}

	/** One frame: a fast, straight fall (or rise when down is false). */
	public void handleFalling(boolean down) {
		this.down = down;
		y += down ? speed : -speed;
		if (down ? y > canvasHeight : y < -bitmap.getHeight()) {
			x = rand.nextInt(Math.max(1, canvasWidth - bitmap.getWidth()));
			y = down ? -bitmap.getHeight() : canvasHeight;
		}
	}

	/** One frame of being thrown away from the touch point. */
	public void handleTouched(float touchX, float touchY) {
		float dx = x + bitmap.getWidth() / 2.0f - touchX;
		float dy = y + bitmap.getHeight() / 2.0f - touchY;
		float d = Math.max(1, (float) Math.hypot(dx, dy));
		x += dx / d * 20;
		y += dy / d * 20;
		if (x < -bitmap.getWidth() || x > canvasWidth || y < -bitmap.getHeight() || y > canvasHeight) {
			touched = false;
			x = rand.nextInt(Math.max(1, canvasWidth - bitmap.getWidth()));
			y = down ? -bitmap.getHeight() : canvasHeight;
		}
	}

	public void drawLeaf(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public boolean isTouched() {
		return touched;
	}
}
