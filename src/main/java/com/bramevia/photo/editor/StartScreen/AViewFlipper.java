package com.bramevia.photo.editor.StartScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The flipper of the saved-picture viewer (ImageViewPager): one child per saved picture, shown
 * one at a time with the viewer's slide animations.
 */
public class AViewFlipper extends ViewFlipper {

    public AViewFlipper(Context context) {
        super(context);
    }

    public AViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
