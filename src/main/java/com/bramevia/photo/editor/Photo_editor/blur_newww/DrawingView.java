package com.bramevia.photo.editor.Photo_editor.blur_newww;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The upper layer of the blur screen: shows its picture and wipes it out under the finger, so the
 * picture beneath shows through. The strokes are kept apart from the bitmap, which stays as it
 * was given (the screen hands the same bitmap to later views).
 */
public class DrawingView extends ImageView {

    /** Radius of the brush preview drawn in the middle; none while 0. */
    public int radius;
    /** Colour resource (R.color...) of the brush preview. */
    public int color;
    /** While set, the finger moves the picture (see Zoomable_View) and wipes nothing. */
    public boolean enablezoom;

    private final List<New_Path> paths = new ArrayList<>();
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Until setBrushSize is called the brush has the screen's current size, Utils.brushsize. */
    private int brushSize = -1;
    private Path path;

    public DrawingView(Context context) {
        super(context);
    }

    /**
     * Radius of the next strokes, in pixels of this view: the same number the preview's radius
     * gets while the size slider moves.
     */
    public void setBrushSize(int size) {
        brushSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strokes clear the picture on a layer of their own, so they leave holes instead of
        // clearing what lies under this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        for (New_Path stroke : paths) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(layer);
        if (radius > 0) {
            previewPaint.setColor(getResources().getColor(color));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, previewPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enablezoom) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(2 * (brushSize < 0 ? Utils.brushsize : brushSize));
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                path = new Path();
                path.moveTo(x, y);
                paths.add(new New_Path(path, paint));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
