package com.bramevia.photo.editor.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One particle of the live wallpaper: it moves across the canvas frame by frame, its own way, and
 * starts again at the far edge once it has left the canvas. A touched particle flies away from
 * the finger and then starts again.
 */
public class Particle {
	private static final Random rand = new Random();
	private final Bitmap bitmap;
	private final int canvasWidth;
	private final int canvasHeight;
	private final float minSpeed;
	private final float speedRange;
	private final float swayStep;
	private final float swayWidth;
	private final float wind;
	private final float fleeSpeed;
	private float x;
	private float y;
	private float speed;
	private float sway;
	private boolean down;
	private boolean touched;

	/**
	 * Each frame the particle moves speed (minSpeed plus up to speedRange) along its way, sways
	 * sideways by swayWidth at swayStep radians a frame, and drifts wind pixels to the right.
	 */
	Particle(Bitmap bitmap, int canvasWidth, int canvasHeight, float minSpeed, float speedRange,
			float swayStep, float swayWidth, float wind, float fleeSpeed, boolean down) {
		this.bitmap = bitmap;
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		this.minSpeed = minSpeed;
		this.speedRange = speedRange;
		this.swayStep = swayStep;
		this.swayWidth = swayWidth;
		this.wind = wind;
		this.fleeSpeed = fleeSpeed;
		this.down = down;
		setCount();
	}

	/**
	 * The number of particles has changed: the particle goes to a random point of its way, so
	 * the new set spreads over the whole canvas.
	 */
	public void setCount() {
		x = rand.nextInt(Math.max(1, canvasWidth - bitmap.getWidth()));
		y = rand.nextInt(Math.max(1, canvasHeight));
		speed = minSpeed + rand.nextFloat() * speedRange;
		sway = rand.nextFloat() * 6.28f;
	}

	/** One frame: a fall when down, a rise otherwise, with the particle's sway and wind. */
	public void handleFalling(boolean down) {
		this.down = down;
		sway += swayStep;
		x += wind + (float) Math.sin(sway) * swayWidth;
		if (x > canvasWidth) {
			x = -bitmap.getWidth();
		}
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
		x += dx / d * fleeSpeed;
		y += dy / d * fleeSpeed;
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
