/*
 * Lets the user trace a closed outline over an image and turns that outline into a Region for the
 * blemish tool. Each point is stored twice: in a Path for drawing, and as x,y pairs in a float
 * array for getRegion. A stroke is downPoint, then any number of movePoint calls, then upPoint,
 * which closes the outline. downPoint saves the previous outline and its pairs, so undo can bring
 * them back. onDraw draws the image through the matrix when a clip rect is set, then the
 * accent-coloured outline, and adds its bounding box once the stroke is finished.
 */
package com.bramevia.photo.editor.Photo_editor.blemish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bramevia.photo.editor.R;

import java.util.Arrays;

public class HealView extends ImageView {
    Path mPoints_backup = new Path();
    /**
     * Interleaved x,y pairs. Only the first len entries are valid, and the array grows but never
     * shrinks.
     */
    float[] path = new float[200];
    /**
     * Pairs of the previous stroke, copied in downPoint. The array stays empty until the first
     * stroke.
     */
    float[] path_backup = new float[0];
    Path mPoints = new Path();
    private float strokewidth = 10f;
    private RectF mRectPath = new RectF();
    Paint mPaint2;
    RectF rec = new RectF();
    int len;
    private Bitmap mImage;//是原始图
    private RectF picRect;
    private boolean isDrawDone;
    private Matrix matrix;
    boolean inMultiTouch = false;
    private Rect mRoiBounds;
    RectF gapRect;


    public HealView(Context context) {
        super(context);
        setup(context);
    }

    public HealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public HealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        mPaint2 = new Paint();
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(getResources().getColor(R.color.colorAccent));
        mPaint2.setStrokeWidth(strokewidth);
    }


    public void clearDrawables() {
        mPoints.reset();
        len = 0;
        invalidate();
    }

    /**
     * Starts a new stroke: keeps the previous outline (and its pairs) for a single undo, then
     * restarts both the Path and the pair list at this point.
     */
    public void downPoint(float[] point) {
        isDrawDone = false;
        // Copied before indexes 0 and 1 are overwritten, so the backup holds the whole previous
        // stroke.
        path_backup = Arrays.copyOf(path, len);
        path[0] = point[0];
        path[1] = point[1];
        len = 2;
        mPoints_backup.reset();
        mPoints_backup.addPath(mPoints);
        mPoints.reset();
        mPoints.moveTo(point[0], point[1]);

    }

    public RectF getClipRect() {
        return picRect;
    }

    /**
     * Returns null when there are no pairs, when the bounds are 2 or fewer pixels high, or when
     * the bounds leave the bitmap. Right and bottom must be strictly inside: with a bitmap 100
     * wide, a right edge of 100 gives null.
     */
    public Region getRegion(Bitmap bitmap) {
        Region region = null;
        float[] temp = Arrays.copyOf(path, len);
        if (temp.length > 0) {
            mRoiBounds = FindRegion.getBoundingRect(temp);
            if(mRoiBounds.height()>2
            &&mRoiBounds.left>=0&&mRoiBounds.top>=0&&mRoiBounds.right< bitmap.getWidth()&&mRoiBounds.bottom< bitmap.getHeight()) {
                region = new Region(temp, bitmap);
                invalidate();
            }
        }
        return region;
    }

    public Bitmap getResultImage() {
        return mImage;
    }


    public void movePoint(float[] points, int pointCount) {
        // Example: len 198 and pointCount 2 gives 202, which is at least 200, so the array grows
        // to 404 entries.
        if (len + pointCount * 2 >= path.length) {
            path = Arrays.copyOf(path, (len + pointCount * 2) * 2);
        }
        // Walks the batch from its last pair to its first (pointCount 3 gives j = 4, 2, 0), so the
        // pairs are appended in reverse of their array order.
        for (int j = 2 * pointCount - 2; j >= 0; j -= 2) {
            mPoints.lineTo(points[j], points[j + 1]);
            path[len] = points[j];
            path[len + 1] = points[j + 1];
            len += 2;
        }
    }


    //画图片
    @Override
    protected void onDraw(Canvas canvas) {
        if (mImage != null) {
            if (picRect != null) {
                // 先绘图，再裁剪区域
                canvas.drawBitmap(mImage, matrix, null);
                canvas.clipRect(picRect);
            }
            // The matrix is concatenated only between save and restore, so it scales the outline
            // to match the image drawn through the same matrix.
            canvas.save();
            if (matrix != null) {
                canvas.concat(matrix);
            }
            mPaint2.setStrokeWidth(strokewidth);

            if (isDrawDone) {
                // The bounds are computed exactly (true) and drawn as a rectangle only after
                // upPoint has ended the stroke.
                mPoints.computeBounds(mRectPath, true);
                canvas.drawPath(mPoints, mPaint2);
                canvas.drawRect(mRectPath, mPaint2);
            } else {
                canvas.drawPath(mPoints, mPaint2);
            }
            canvas.restore();

        }
    }


    public void setClipRect(RectF clipRect) {
        this.picRect = clipRect;
        invalidate();
    }

    public void setMatrix(Matrix matrix1) {
        this.matrix = matrix1;
    }

    /**
     * The int becomes the stroke width in pixels and takes effect at the next onDraw.
     */
    public void setStrokeWidth(int progress) {
        //设置画笔宽度
        strokewidth = progress;
    }

    public void setbitmap(Bitmap fronImgStatic) {
        //设置图片
        mImage = fronImgStatic;
        invalidate();
    }


    /**
     * Undo holds only one level: calling it again before a new stroke restores the same backup.
     * The path array never shrinks, so the backup always fits.
     */
    public void undo() {
        mPoints.reset();
        mPoints.addPath(mPoints_backup);
        // The pairs go back with the outline, so getRegion gives the outline shown.
        System.arraycopy(path_backup, 0, path, 0, path_backup.length);
        len = path_backup.length;
    }

    /**
     * Adds the final pair and closes the Path back to the downPoint start, which ends the outline.
     */
    public void upPoint(float[] point) {
        isDrawDone = true;
        if (len + 2 >= path.length) {
            path = Arrays.copyOf(path, (len + 2) * 2);
        }
        path[len] = point[0];
        path[len + 1] = point[1];
        len += 2;

        mPoints.lineTo(point[0], point[1]);
        mPoints.close();

    }
}
