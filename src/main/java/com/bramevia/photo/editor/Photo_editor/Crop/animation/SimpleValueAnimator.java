/*
 * Contract for starting, cancelling and querying a timed animation, with listeners attached
 * through addAnimatorListener.
 */
package com.bramevia.photo.editor.Photo_editor.Crop.animation;

public interface SimpleValueAnimator {

  void addAnimatorListener(final SimpleValueAnimatorListener l);

  void startAnimation(final long animationDuration);
  void cancelAnimation();
  boolean isAnimationStarted();

}
