/*
 * Applies pinch zoom to an ImageViewTouch. Each scale event multiplies the stored current scale
 * factor by the detector's factor and clamps it to the zoom range. It then zooms around the pinch
 * focus, shifted by the view's FrameLayout margins.
 */
package com.bramevia.photo.editor.pipphoto;

import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ImageViewTouch touchView;

	public ImageScaleListener(ImageViewTouch touchView) {
		this.touchView = touchView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Scales from mCurrentScaleFactor rather than getScale(), so 1.5 times a detector factor
		// of 1.2 gives 1.8 before clamping.
		float targetScale = touchView.mCurrentScaleFactor;
		targetScale *= detector.getScaleFactor();
		
		
		// With scaling disabled the event returns false and the product above is discarded.
		if (!touchView.mScaleEnabled) return false;

		targetScale = Math.min( touchView.getMaxZoom(), Math.max( targetScale, touchView.MIN_ZOOM ) );
		FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) touchView.getLayoutParams();
		
		
		touchView.zoomTo( targetScale, detector.getFocusX() - layout.leftMargin, detector.getFocusY() - layout.topMargin);
		touchView.mCurrentScaleFactor = Math.min( touchView.getMaxZoom(), Math.max( targetScale, touchView.MIN_ZOOM ) );
		// Every applied pinch resets mDoubleTapDirection to 1.
		touchView.mDoubleTapDirection = 1;
		touchView.invalidate();
		return true;
	}
}
