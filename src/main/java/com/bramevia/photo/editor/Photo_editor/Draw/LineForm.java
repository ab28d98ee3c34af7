/*
 * Holds the path or paths of a freehand stroke and draws them all with one shared Paint.
 * setStartCoordinates begins a new Path at the touch point, setEndCoordinates extends the newest
 * one, and draw renders every stored path. Because colour, width and erase mode live on that
 * single Paint, changing any of them restyles every path the object holds. In erase mode the Paint
 * uses the CLEAR transfer mode, which wipes the pixels under the path instead of painting them.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.List;

public class LineForm implements Colorable, Drawable, Resizable, Erasable {

    private static final float TOUCH_TOLERANCE = 0;
    /**
     * Step and limits for the two step methods; setSize applies its value without clamping, and a
     * width of 0 draws as a one-pixel hairline.
     */
    private static final int LINE_STROKEWIDTH_VARIABLE_SIZE = 2;
    private static final int MAX_STROKEWIDTH = 100;
    private static final int MIN_STROKE = 1;
    private final Paint paint;
    private final List<Path> paths;
    private int stopX;
    private int stopY;
    private int color;
    private int strokeWidth;
    private boolean erase = false;
    private Canvas drawCanvas = new Canvas();

    public LineForm() {
        paths = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 初始化paint
        initPaint();
    }

    public LineForm(int color, int strokeWidth, boolean erase) {
        this();
        // seterase also sets the clearing transfer mode that an eraser stroke needs.
        seterase(erase);
        this.strokeWidth = strokeWidth;
        this.color = color;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }


    private void initPaint() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void decreaseSize() {
        // e.g. width 2: 2-2=0 is not above 1, so it clamps to 1; width 5 becomes 3.
        if (this.strokeWidth - LINE_STROKEWIDTH_VARIABLE_SIZE > MIN_STROKE) {
            strokeWidth -= LINE_STROKEWIDTH_VARIABLE_SIZE;
        } else {
            strokeWidth = MIN_STROKE;
        }
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Path path : paths) {
            // 画线
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean getErase(){ return erase; }

    @Override
    public int getSize() {
        return strokeWidth;
    }

    @Override
    public void incrementSize() {
        // e.g. 97 becomes 99, while 98 or 99 clamp to 100.
        if (this.strokeWidth + LINE_STROKEWIDTH_VARIABLE_SIZE < MAX_STROKEWIDTH) {
            strokeWidth += LINE_STROKEWIDTH_VARIABLE_SIZE;
        } else {
            strokeWidth = MAX_STROKEWIDTH;
        }
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
        this.color = color;
    }

    @Override
    public void setEndCoordinates(int x, int y) {
        float dx = Math.abs(x - stopX);
        float dy = Math.abs(y - stopY);

        // With a zero tolerance, dx is always at least it, so this branch runs on every move;
        // setStartCoordinates must have run first, or get(size - 1) throws on the empty list.
        if (dx >= TOUCH_TOLERANCE || (dy >= TOUCH_TOLERANCE && !paths.isEmpty())) {
            // The previous point is the control and the midpoint is the end: from (100,100) to a
            // touch at (120,110) the curve ends at (110,105), and the lineTo below reaches
            // (120,110).
            paths.get(paths.size() - 1).quadTo(stopX, stopY, (stopX + x) / 2, (stopY + y) / 2);
            stopX = x;
            stopY = y;
        }
        paths.get(paths.size() - 1).lineTo(stopX, stopY);
    }

    @Override
    public void setSize(int size) {
        this.strokeWidth = size;
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setStartCoordinates(int x, int y) {
        Path linePath = new Path();
        linePath.moveTo(x, y);

        paths.add(linePath);

        stopX = x;
        stopY = y;
        if (erase){
            linePath.lineTo(stopX + 1, stopY + 1);
            drawCanvas.drawPath(linePath,paint);
            linePath.reset();
            // reset also dropped the start point, so the path would otherwise run from (0,0).
            linePath.moveTo(stopX, stopY);
            linePath.lineTo(stopX + 1, stopY + 1);
        }

        // The one-pixel diagonal gives a tap without movement a visible round dot.
        linePath.lineTo(stopX + 1, stopY + 1);
    }

    @Override
    public void seterase(boolean erase){
        this.erase = erase;
        if (this.erase){
            System.out.println("Color draw");
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }else {
            paint.setXfermode(null);
        }
    }
}
