/*
 * Turns taps, flings, long presses and scrolls into zoom and pan calls on an ImageViewTouch,
 * reading its flags and scale detector directly. A double tap takes a new scale from
 * onDoubleTapPost, clamps it, stores it as the current scale factor and zooms around the tap
 * point. Flings and scrolls pan the view unless more than one pointer is down or a pinch is in
 * progress. Tap coordinates are shifted by the view's FrameLayout margins, so the view's layout
 * params must be FrameLayout ones.
 */
package com.bramevia.photo.editor.pipphoto;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImageViewTouch touchView;

	public ImageGestureListener(ImageViewTouch touchView) {
		this.touchView = touchView;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		if (touchView.mDoubleTapToZoomEnabled) {

			final float scale = touchView.getScale();
			float targetScale = scale;

			targetScale = touchView.onDoubleTapPost(scale,
					touchView.getMaxZoom());
			// Clamps into [MIN_ZOOM, maxZoom]. For example, with MIN_ZOOM 1 and maxZoom 3, a
			// proposed 4 becomes 3.
			targetScale = Math.min(touchView.getMaxZoom(),
					Math.max(targetScale, touchView.MIN_ZOOM));
			// Storing the result keeps the later pinch scaling starting from this scale.
			touchView.mCurrentScaleFactor = targetScale;

			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) touchView
					.getLayoutParams();
			touchView.zoomTo(targetScale, e.getX() - layout.leftMargin,
					e.getY() - layout.topMargin, 200f);
			touchView.invalidate();
		}
		return super.onDoubleTap(e);
	}

	/*
	 * @see
	 * android.view.GestureDetector.SimpleOnGestureListener#onFling(android.
	 * view
	 * .MotionEvent,
	 * android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean consumed = false;
		// e1 can be null, as for scrolls; such a fling is ignored.
		if (touchView.mScrollEnabled && e1 != null && e1.getPointerCount() <= 1
				&& e2.getPointerCount() <= 1
				&& !touchView.mScaleDetector.isInProgress()) {

			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// Only flings faster than 800 on either axis pan, and by half the finger's travel: a
			// 200-pixel drag scrolls 100 pixels.
			if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
				touchView.scrollBy(diffX / 2, diffY / 2, 300);
				touchView.invalidate();
			}
			consumed = super.onFling(e1, e2, velocityX, velocityY);
		}
		return consumed;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (touchView.isLongClickable()) {
			if (!touchView.mScaleDetector.isInProgress()) {
				touchView.setPressed(true);
				touchView.performLongClick();
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The first scroll after a horizontal flip is swallowed: it clears the flag and pans
		// nothing.
		if (touchView.isFlippingHorizontally()) {
			touchView.setFlippingHorizontally(false);
			return false;
		} else {
			if (touchView.mScrollEnabled) {
				if (e1 != null && e2 != null) {
					if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
						return false;
					if (touchView.mScaleDetector.isInProgress())
						return false;

					// distanceX and distanceY are the previous position minus the current one, so
					// they are negated to move the image with the finger.
					touchView.scrollBy(-distanceX, -distanceY);
					touchView.invalidate();
					return super.onScroll(e1, e2, distanceX, distanceY);
				}
			}
		}
		return false;
	}

	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// This fires only once the double-tap timeout has passed, so a double tap never triggers
		// performClick.
		touchView.performClick();
		return super.onSingleTapConfirmed(e);
	}

}
