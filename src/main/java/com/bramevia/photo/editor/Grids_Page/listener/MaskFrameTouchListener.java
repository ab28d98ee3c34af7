package com.bramevia.photo.editor.Grids_Page.listener;

import android.widget.ImageView;

import com.bramevia.photo.editor.Grids_Page.SuperFragment;
import com.bramevia.photo.editor.Grids_Page.interfaces.OnFrameDoubleTapListener;

/**
 * The frame touch listener as SuperFragment names it: pans and pinch-zooms one frame's image,
 * exactly as FrameTouchListener does.
 */
public class MaskFrameTouchListener extends FrameTouchListener {

    public MaskFrameTouchListener(int number, SuperFragment fragment, SuperFragment.ScaleGestureListener scaleListener, ImageView imageView, OnFrameDoubleTapListener onFrameDoubleTap) {
        super(number, fragment, scaleListener, imageView, onFrameDoubleTap);
    }
}
