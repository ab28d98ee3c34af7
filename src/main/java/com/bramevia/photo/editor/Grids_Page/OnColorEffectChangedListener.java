package com.bramevia.photo.editor.Grids_Page;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Told when a colour effect has been applied to a frame of the grid, so the frame shows it.
 */
public interface OnColorEffectChangedListener {
    /** The effect bitmap of frame id (Constants.img_effectsN) is ready. */
    void onColorEffectChanged(int id);

    /**
     * img (with m as it is when useMatrixAsIs, otherwise csBmp scaled to cover the frame) is to
     * be shown in view, cut to the shape of frame.
     */
    void onColorEffectChanged(Bitmap frame, ImageView view, Matrix m, Bitmap csBmp, Bitmap img, boolean useMatrixAsIs);
}
