/*
 * Callbacks fired when an animation starts, updates with a float value, and finishes.
 */
package com.bramevia.photo.editor.Photo_editor.Crop.animation;

public interface SimpleValueAnimatorListener {

  void onAnimationStarted();
  void onAnimationUpdated(final float scale);
  void onAnimationFinished();

}
