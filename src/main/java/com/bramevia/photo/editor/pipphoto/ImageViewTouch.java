package com.bramevia.photo.editor.pipphoto;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A zoomable ImageView. The picture is fitted into the view (scale 1); ImageScaleListener zooms it
 * with a pinch, and ImageGestureListener zooms it with a double tap and moves it with scroll and
 * fling. The view's parent must be a FrameLayout: the listeners read its FrameLayout.LayoutParams.
 */
public class ImageViewTouch extends ImageView {
	static final float MIN_ZOOM = 1f;
	static final float MAX_ZOOM = 4f;

	protected ScaleGestureDetector mScaleDetector;
	protected GestureDetector mGestureDetector;
	/** The zoom the listeners work from; pinches and double taps update it. */
	protected float mCurrentScaleFactor = 1f;
	/** 1: the next double tap zooms in; -1: it goes back to the fitted picture. */
	protected int mDoubleTapDirection = 1;
	protected boolean mDoubleTapToZoomEnabled = true;
	protected boolean mScaleEnabled = true;
	protected boolean mScrollEnabled = true;
	private boolean mFlippingHorizontally;

	/** Fits the picture into the view. */
	private final Matrix mBaseMatrix = new Matrix();
	/** The zoom and move of the user, applied after mBaseMatrix. */
	private final Matrix mSuppMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final Handler mHandler = new Handler();

	public ImageViewTouch(Context context) {
		super(context);
		init();
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(getContext(), new ImageScaleListener(this));
		mGestureDetector = new GestureDetector(getContext(), new ImageGestureListener(this), null, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable drawable = getDrawable();
		if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			float width = drawable.getIntrinsicWidth();
			float height = drawable.getIntrinsicHeight();
			float fit = Math.min(getWidth() / width, getHeight() / height);
			mBaseMatrix.setScale(fit, fit);
			mBaseMatrix.postTranslate((getWidth() - width * fit) / 2, (getHeight() - height * fit) / 2);
			center();
			setImageMatrix(getImageViewMatrix());
		}
	}

	/** The zoom over the fitted picture: 1 shows it whole. */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	/**
	 * The zoom a double tap goes to from scale: twice as close while that stays under maxZoom (by
	 * more than the 1% that float steps may miss it by), else maxZoom, and on the tap after that
	 * back to the fitted picture.
	 */
	protected float onDoubleTapPost(float scale, float maxZoom) {
		if (mDoubleTapDirection == 1) {
			if (scale * 2 < maxZoom * 0.99f) {
				return scale * 2;
			}
			mDoubleTapDirection = -1;
			return maxZoom;
		}
		mDoubleTapDirection = 1;
		return MIN_ZOOM;
	}

	/** Zooms to scale, keeping the view point (centerX, centerY) in place. */
	public void zoomTo(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		center();
		setImageMatrix(getImageViewMatrix());
	}

	/** Zooms to scale step by step over durationMs. */
	public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final long start = SystemClock.uptimeMillis();
		final float from = getScale();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				zoomTo(from + (scale - from) * t, centerX, centerY);
				if (t < 1f) {
					mHandler.postDelayed(this, 10);
				}
			}
		});
	}

	/** Moves the picture by (dx, dy), as far as it can go without leaving a gap at an edge. */
	public void scrollBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		center();
		setImageMatrix(getImageViewMatrix());
	}

	/** Moves the picture by (dx, dy) step by step over durationMs. */
	public void scrollBy(final float dx, final float dy, final double durationMs) {
		final long start = SystemClock.uptimeMillis();
		mHandler.post(new Runnable() {
			private float doneX;
			private float doneY;

			@Override
			public void run() {
				float t = (float) Math.min(1, (SystemClock.uptimeMillis() - start) / durationMs);
				scrollBy(dx * t - doneX, dy * t - doneY);
				doneX = dx * t;
				doneY = dy * t;
				if (t < 1f) {
					mHandler.postDelayed(this, 10);
				}
			}
		});
	}

	/**
	 * True right after the owner flipped the picture: the next scroll belongs to the flip gesture
	 * and is ignored.
	 */
	public boolean isFlippingHorizontally() {
		return mFlippingHorizontally;
	}

	public void setFlippingHorizontally(boolean flipping) {
		mFlippingHorizontally = flipping;
	}

	private Matrix getImageViewMatrix() {
		Matrix matrix = new Matrix(mBaseMatrix);
		matrix.postConcat(mSuppMatrix);
		return matrix;
	}

	/**
	 * Keeps the picture on the view: centred along a side where it is smaller than the view, and
	 * with no gap at either edge where it is larger.
	 */
	private void center() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getImageViewMatrix().mapRect(rect);
		mSuppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()),
				shift(rect.top, rect.bottom, getHeight()));
	}

	private static float shift(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
