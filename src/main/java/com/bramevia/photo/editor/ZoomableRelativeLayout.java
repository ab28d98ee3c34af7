package com.bramevia.photo.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One photo cell of a grid collage: an ImageView whose corners are rounded by the static radius,
 * which the grid screen's corner seek bar sets for every cell at once (then invalidates them).
 */
public class ZoomableRelativeLayout extends ImageView {

    /** Corner radius in pixels shared by all cells; 0 gives square corners. */
    public static float radius = 20;

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public ZoomableRelativeLayout(Context context) {
        super(context);
    }

    public ZoomableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // The cell's background and photo are both cut to the rounded rectangle.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
