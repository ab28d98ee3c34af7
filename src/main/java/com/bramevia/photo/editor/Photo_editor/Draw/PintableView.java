/*
 * Shows the image like an ImageView and paints every Drawable in drawableList over it, then a
 * brush-size preview circle centred in the view whose radius and colour resource come from static
 * fields set by Draw_activity's slider. Touches go to the current drawable: a press starts its
 * path and appends it to the list, moves extend it, and a lift calls the Callback, which must be
 * set before the first lift. undo and redo move the newest entry between drawableList and
 * drawableList_redo.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PintableView extends ImageView {

    public static int radius=0;
    public static int color2 = android.R.color.transparent;
    /**
     * Drawn in list order, so later strokes paint over earlier ones, and undo takes from the end.
     */
    private List<Drawable> drawableList;// 绘制list
    private Drawable currentDrawable;
    private Callback callback;
    private List<Drawable> drawableList_redo;// 绘制list

    public PintableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PintableView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        drawableList = new ArrayList<>();
        drawableList_redo = new ArrayList<>();
        setDrawingCacheEnabled(true);
    }

    /**
     * Unlike a touch press, this append leaves the redo list as it is.
     */
    public void addView(Drawable draw) {
        drawableList.add(draw);
        invalidate();
    }

    public Bitmap getBitmapFromPintableView() {
        return getDrawingCache();
    }

    /**
     * Returns the live list, so changes made through it alter what onDraw paints.
     */
    public List<Drawable> getDrawableList() {
        return drawableList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 在Android studio 中预览不显示绘制动跳
        // 逐个绘制到canvas中
        if (!isInEditMode() && drawableList != null && !drawableList.isEmpty()) {
            for (Drawable currentDrawable : drawableList) {
                currentDrawable.draw(canvas);
            }
        }

        //here measure the center
        final int centerX = this.getWidth() / 2;
        final int centerY = this.getHeight() / 2;



        //now draw the brush size preview circle
        final Paint interiorPaint = new Paint();
        interiorPaint.setStyle(Paint.Style.STROKE);
        interiorPaint.setStrokeWidth(5);
        // With radius 0 and the transparent colour resource set when the slider is released, the
        // circle leaves no visible mark.
        interiorPaint.setColor(getResources().getColor(color2));
        canvas.drawCircle(centerX, centerY, PintableView.radius, interiorPaint);

    }

    // 给重绘制回调
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentDrawable != null) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();

            // ACTION_MASK strips the pointer index, so second-finger events such as
            // ACTION_POINTER_DOWN match no case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 按下
                case MotionEvent.ACTION_DOWN:
                    // 将当前要绘制的添加到绘制的list中
                    currentDrawable.setStartCoordinates(eventX, eventY);
                    // The same object stays current until the Callback replaces it on the finger
                    // lift.
                    drawableList.add(currentDrawable);
                    // A new stroke starts a new history, so undone strokes can no longer come back.
                    drawableList_redo.clear();
                    break;
                // 移动
                case MotionEvent.ACTION_MOVE:
                    currentDrawable.setEndCoordinates(eventX, eventY);
                    break;
                // 抬起
                case MotionEvent.ACTION_UP:
                    callback.onTouchUp();
                    break;
            }

            invalidate();
        }
        return super.onTouchEvent(event);
    }


    //点击重做操作
    public int redo() {
        if (drawableList_redo != null && !drawableList_redo.isEmpty()) {
            drawableList.add(drawableList_redo.get(drawableList_redo.size() - 1));
            drawableList_redo.remove(drawableList_redo.size() - 1);
            invalidate();
            // Returns how many undone entries remain; 0 both after restoring the last one and when
            // there was nothing to redo.
            return drawableList_redo.size();
        } else {
            Toast.makeText(getContext(), "Can't redo more", Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCurrentDrawable(Drawable drawable) {
        this.currentDrawable = drawable;
    }

    //点击撤销操作的时候触发的事件
    public int undo() {
        if (drawableList != null && !drawableList.isEmpty()) {
            drawableList_redo.add(drawableList.get(drawableList.size() - 1));
            drawableList.remove(drawableList.size() - 1);
            invalidate();
            // Returns how many strokes are still shown; 0 both after removing the last one and
            // when the list was already empty.
            return drawableList.size();
        } else {
            Toast.makeText(getContext(), "Can't undo more", Toast.LENGTH_SHORT).show();
        }
        return 0;
    }


    // 回调
    public interface Callback {
        void onTouchUp();
    }
}
