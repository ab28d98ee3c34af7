/*
 * Callbacks that report a frame's double tap, or its number with its current matrix.
 */
package com.bramevia.photo.editor.Grids_Page.interfaces;

import android.graphics.Matrix;

public interface OnFrameDoubleTapListener {
    void onDoubleTap(int number);
    void onTouch(int number,Matrix stickerMat);
}
