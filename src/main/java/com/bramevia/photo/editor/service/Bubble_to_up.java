package com.bramevia.photo.editor.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One water bubble of the live wallpaper. It rises up the canvas with a quick, narrow wobble and
 * starts again below the bottom edge once it has left at the top. A touched bubble flies away
 * from the finger and then starts again.
 */
public class Bubble_to_up {
	private static final Random rand = new Random();
	private final Bitmap bitmap;
	private final int canvasHeight;
	private final int canvasWidth;
	private float x;
	private float y;
	private float speed;
	private float sway;
	private boolean down;
	private boolean touched;

	public Bubble_to_up(Bitmap bitmap, int canvasHeight, int canvasWidth) {
		this.bitmap = bitmap;
		this.canvasHeight = canvasHeight;
		this.canvasWidth = canvasWidth;
		setCount();
	}

	/**
	 * The number of particles has changed: the bubble goes to a random point of its way, so the
	 * new set spreads over the whole canvas.
	 */
	public void setCount() {
		x = rand.nextInt(Math.max(1, canvasWidth - bitmap.getWidth()));
		y = rand.nextInt(Math.max(1, canvasHeight));
		speed = 2 + rand.nextFloat() * 2;
		sway = rand.nextFloat() * 6.28f;
	}

	/** One frame: a rise (or fall when down) with a quick, narrow wobble. */
	public void handleFalling(boolean down) {
		this.down = down;
		sway += 0.2f;
		x += (float) Math.sin(sway) * 1.5f;
		y += down ? speed : -speed;
		if (down ? y > canvasHeight : y < -bitmap.getHeight()) {
			startAtEdge();
		}
	}

	/** One frame of flying away from the touch point, faster than the normal drift. */
	public void handleTouched(float touchX, float touchY) {
		float dx = x + bitmap.getWidth() / 2.0f - touchX;
		float dy = y + bitmap.getHeight() / 2.0f - touchY;
		float d = Math.max(1, (float) Math.hypot(dx, dy));
		x += dx / d * 14;
		y += dy / d * 14;
		if (x < -bitmap.getWidth() || x > canvasWidth || y < -bitmap.getHeight() || y > canvasHeight) {
			touched = false;
			startAtEdge();
		}
	}

	private void startAtEdge() {
		x = rand.nextInt(Math.max(1, canvasWidth - bitmap.getWidth()));
		y = down ? -bitmap.getHeight() : canvasHeight;
	}

	public void drawLeaf(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public boolean isTouched() {
		return touched;
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
