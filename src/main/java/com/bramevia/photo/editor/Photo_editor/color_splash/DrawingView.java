/*
 * Lets the user rub a grey layer to uncover colour, or paint grey back, and keeps every stroke for
 * undo. Each stroke is drawn on the mutable copy the moment the finger moves and is also kept as a
 * Path with its mode and width. Undo rebuilds the copy from the untouched original by replaying
 * the strokes left in the list, in order; redo draws only the stroke it brings back. Each finished
 * stroke, undo and redo tells the listener whether undo and redo are still possible.
 */
package com.bramevia.photo.editor.Photo_editor.color_splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The grey layer of the colour-splash screen. Rubbing in mode 1 wipes holes in it, so the colour
 * copy under it shows; mode 4 paints the grey back; mode 0 leaves touches to the parent (zoom).
 * The brush sits offset pixels above the finger. Each stroke is one undo step.
 */
public class DrawingView extends ImageView {

    /** The grey picture as it was set: restore paints from it and undo rebuilds from it. */
    private Bitmap original;
    /** The grey picture with its holes: shown, and handed out by getFinalBitmap. */
    private Bitmap bitmap;
    /**
     * Draws into bitmap; strokes, undo and redo all go through it.
     */
    private Canvas canvas;
    /**
     * CLEAR makes the pixels transparent, so the colour layer beneath shows through.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * SRC with the original as shader copies the grey pixels back under the brush.
     */
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only 4 restores; any other value that reaches a stroke erases, because paint() checks for 4
     * alone.
     */
    private int MODE = 1;
    private boolean touchEnable = true;
    private int offset = 0;
    private int radius = 28;

    private final ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Redo stack; it is emptied when a stroke ends or a new picture is set.
     */
    private final ArrayList<Stroke> undone = new ArrayList<>();
    private Stroke stroke;
    private float lastX, lastY, fingerX, fingerY;
    private UndoRedoListener undoRedoListener;

    public DrawingView(Context context) {
        super(context);
        for (Paint p : new Paint[]{erasePaint, restorePaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
        }
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);
        brushPaint.setColor(Color.RED);
    }

    /** Takes the grey picture; the view shows and changes its own mutable copy. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        original = bm;
        // Copies the bitmap so the original stays as given, since restoring and undo read from it.
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        strokes.clear();
        undone.clear();
        super.setImageBitmap(bitmap);
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public void enableTouchClear(boolean enable) {
        touchEnable = enable;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void setMODE(int mode) {
        MODE = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without touch (zoom) the event goes on to the parent's OnTouchListener.
        if (!touchEnable || MODE == 0 || bitmap == null) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        // The brush works offset pixels above the finger, so the finger does not hide it.
        float x = fingerX, y = fingerY - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Mode and width are fixed when the stroke starts, so a later setRadius or setMODE
                // does not change how it replays.
                stroke = new Stroke(MODE, radius * 2);
                stroke.path.moveTo(x, y);
                // A tap with no move still leaves a dot: a zero-length line with a round cap
                // paints a disc of the brush radius.
                stroke.path.lineTo(x, y);
                canvas.drawLine(x, y, x, y, stroke.paint());
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // stroke is null when the gesture's ACTION_DOWN was not handled here, for example
                // when touch was switched on halfway through.
                if (stroke != null) {
                    stroke.path.lineTo(x, y);
                    // Only the new segment is drawn, not the whole path again.
                    canvas.drawLine(lastX, lastY, x, y, stroke.paint());
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroke != null) {
                    strokes.add(stroke);
                    // A new stroke ends the redo chain.
                    undone.clear();
                    stroke = null;
                    notifyUndoRedo();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // The brush preview shows only while a stroke is in progress.
        if (stroke != null) {
            // The brush, and the finger that leads it.
            c.drawCircle(lastX, lastY, radius, brushPaint);
            c.drawCircle(fingerX, fingerY, 6, brushPaint);
        }
    }

    public void undoChange() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            // Erase and restore strokes can overlap, so the picture is rebuilt from the original
            // and the rest are replayed in their first order.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(original, 0, 0, null);
            for (Stroke s : strokes) {
                canvas.drawPath(s.path, s.paint());
            }
            invalidate();
        }
        // Runs even when nothing was undone, so the buttons stay in step.
        notifyUndoRedo();
    }

    public void redoChange() {
        if (!undone.isEmpty()) {
            Stroke s = undone.remove(undone.size() - 1);
            strokes.add(s);
            // The stroke brought back was the newest, so drawing it on top gives the same result
            // as a full replay.
            canvas.drawPath(s.path, s.paint());
            invalidate();
        }
        notifyUndoRedo();
    }

    private void notifyUndoRedo() {
        if (undoRedoListener != null) {
            undoRedoListener.enableUndo(!strokes.isEmpty());
            undoRedoListener.enableRedo(!undone.isEmpty());
        }
    }

    private class Stroke {
        final Path path = new Path();
        final int mode;
        final float width;

        Stroke(int mode, float width) {
            this.mode = mode;
            this.width = width;
        }

        /**
         * The two paints are shared, and the width is set again on each call, so a returned paint
         * must be used before paint() is called for another stroke.
         */
        Paint paint() {
            Paint p = mode == 4 ? restorePaint : erasePaint;
            p.setStrokeWidth(width);
            return p;
        }
    }

    public interface UndoRedoListener {
        void enableUndo(boolean enable);

        void enableRedo(boolean enable);
    }
}
