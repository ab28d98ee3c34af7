/*
 * Shows a mask bitmap that the user can pinch-scale, drag and rotate, and uses it to cut out
 * bitmapUi. Each draw paints the transformed mask into a fresh bitmap, then draws bitmapUi over it
 * with SRC_IN, so only the pixels under the mask remain. It then lays bitmapFrame on top with the
 * same transform. The three gesture listeners update the scale, rotation and focus fields that
 * onDraw reads to rebuild the matrix. Only the two-argument constructor creates the paint and
 * detectors.
 */
package com.bramevia.photo.editor.Photo_editor.blur_newww;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bramevia.photo.editor.Photo_editor.blur_newww.touchlistner.MoveGestureDetector;
import com.bramevia.photo.editor.Photo_editor.blur_newww.touchlistner.RotateGestureDetector;

public class ImageViewTouch extends ImageView {

    /**
     * Kept between 0.1 and 20 by ScaleListener.
     */
    private float mScaleFactor = 1.f;
    private float mRotationDegrees = 0.f;
    /**
     * View position where the centre of the scaled mask is placed.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    Paint paint;
    Bitmap mask, bitmapFrame = null;

    Bitmap bitmapUi;
    float ambientValue = 0.5f, specularValue = 5, blurRadiusValue = 5;
    EmbossMaskFilter embossMaskFilter ;

    public ImageViewTouch(Context context) {
        super(context);
    }



    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);

        embossMaskFilter = new EmbossMaskFilter(new float[]{1, 1, 1},
                ambientValue, specularValue, blurRadiusValue);

        paint = new Paint();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mMoveDetector = new MoveGestureDetector(context, new MoveListener());
        mRotateDetector = new RotateGestureDetector(context, new RotateListener());
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mask != null) {
            // px and py are half the scaled mask size. The mask rotates about them, and the
            // translation puts that centre at the focus. Example: a 200x100 mask at scale 2 gives
            // px 200 and py 100; a focus of (300,300) translates by (100,200).
            float px = (mask.getWidth() * mScaleFactor) / 2;
            float py = (mask.getHeight() * mScaleFactor) / 2;
            mMatrix.reset();
            mMatrix.postScale(mScaleFactor, mScaleFactor);
            mMatrix.postRotate(mRotationDegrees, px, py);
            mMatrix.postTranslate(mFocusX - px, mFocusY - py);
            // A new bitmap the size of bitmapUi is made on every draw, so bitmapUi must be set
            // whenever mask is.
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapUi.getWidth(), bitmapUi.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(resultBitmap);
            // The mask is drawn first with no paint. SRC_IN then keeps bitmapUi only where the
            // mask has alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            tempCanvas.drawBitmap(mask, mMatrix, null);
            tempCanvas.drawBitmap(bitmapUi, 0, 0, paint);

            if (bitmapFrame != null) {
                tempCanvas.drawBitmap(bitmapFrame, mMatrix, null);
            }
            // Clearing the mode makes the composed result draw normally onto the view.
            paint.setXfermode(null);
            canvas.drawBitmap(resultBitmap, 0, 0, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every detector sees every event. Returning true keeps the whole gesture coming to this
        // view.
        mScaleDetector.onTouchEvent(ev);
        mMoveDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale multiplies up: 2.0 times a factor of 15 gives 30, which is clamped to 20.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 20.0f));
            invalidate();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            invalidate();
            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The delta is subtracted, so the stored angle turns the opposite way to the
            // detector's sign.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }
}
