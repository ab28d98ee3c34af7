package com.bramevia.photo.editor.Grids_Page.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.Grids_Page.SuperFragment;
import com.bramevia.photo.editor.Grids_Page.interfaces.OnFrameDoubleTapListener;
import com.bramevia.photo.editor.collage.StickersAct;
import com.bramevia.photo.editor.collage.TextActivity;
import com.bramevia.photo.editor.scale_gesturedetector.ScaleGestureDetector;

/**
 * Pans and pinch-zooms one frame's image through its image matrix. The image is kept covering the
 * frame, with scale held between MIN_ZOOM and MAX_ZOOM.
 */
public class FrameTouchListener implements View.OnTouchListener {

    public boolean stored = false;
    //these matrices will be used to move and zoom image
    private Matrix matrix;
    private Matrix savedMatrix;

    private SuperFragment fragment;
    private ScaleGestureDetector mScaleGestureDetector;
    // Use the GestureDetector and the ScaleGestureDetector
    private GestureDetector gestureDetector;

    // these PointF objects are used to record the point(s) the user is touching
    private float lastRotation = 0;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float[] lastEvent = null;

    private ImageView frame;

    private int position, FLAG;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    private float[] matrixValues = new float[9];

    float matrixX = 0, matrixY = 0;
    float width = 0, height = 0;

    public int pointerCount = 0;

    private float MAX_ZOOM = 5;

    // The minimum scale allowed
    private float MIN_ZOOM = 1;

    public FrameTouchListener() {
    }

    public FrameTouchListener(final int number, SuperFragment fragment, SuperFragment.ScaleGestureListener scaleListener, ImageView imageView, final OnFrameDoubleTapListener onFrameDoubleTap) {

        mScaleGestureDetector = new ScaleGestureDetector(scaleListener);

        this.frame = imageView;
        matrix = new Matrix();
        position = number;
        savedMatrix = new Matrix();
        this.fragment = fragment;
        gestureDetector = new GestureDetector(fragment);
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onFrameDoubleTap.onDoubleTap(number);
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {


        final ImageView view = (ImageView) v;
        pointerCount = event.getPointerCount();

        // Run the scale gesture detector for this view on the motion event,
        // then determine if a scaling operation is currently in progress.
        mScaleGestureDetector.onTouchEvent(view, event);
        boolean isScaling = mScaleGestureDetector.isInProgress();

        // If there isn't any scaling happening, run the gesture detector
        // to determine if the user is touching, double tapping or pressing
        // down in the image view
        if (!isScaling) {
            isScaling = gestureDetector.onTouchEvent(event);
        }

        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
            TextActivity.main2.disableanotherall_text();
        }
        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
            StickersAct.main2.disableanotherall();
        }

        // Handle this touch event. Determine if some image transformation is needed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // On the first touch, copy the matrix the current scale type produced, then switch
                // to MATRIX so the image does not jump. This happens again after a swap resets the
                // scale type.
                if (!stored || frame.getScaleType() != ImageView.ScaleType.MATRIX) {
                    Matrix m = frame.getImageMatrix();
                    matrix.set(m);
                    frame.setScaleType(ImageView.ScaleType.MATRIX);
                    stored = true;
                }

                HomeActivity.clicked_frame_number = position;
                // Drag moves are applied relative to this saved matrix and the down point, not
                // added step by step.
                savedMatrix.set(matrix);

                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                // With a second finger down, zoom is measured against this starting spacing and
                // centred on the midpoint.
                oldDist = spacing(event);
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = ZOOM;
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                lastRotation = rotation(event);
                break;
            // Lifting either finger ends the gesture; the remaining finger does not drag until the
            // next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;

                break;
            case MotionEvent.ACTION_MOVE:


                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.getValues(matrixValues);

                    matrixX = matrixValues[Matrix.MTRANS_X];
                    matrixY = matrixValues[Matrix.MTRANS_Y];
                    // Scaled image size in view pixels: the drawable's intrinsic size times the
                    // current scale. This needs a drawable to be set.
                    width = view.getDrawable().getIntrinsicWidth() * matrixValues[Matrix.MSCALE_X];
                    height = view.getDrawable().getIntrinsicHeight() * matrixValues[Matrix.MSCALE_Y];

                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;

                    //Will prevent from crossing left, right edges
                    if (matrixX + dx > 0)
                        dx = -matrixX;
                    if (matrixX + dx + width < view.getWidth())
                        dx = view.getWidth() - matrixX - width;

                    //Will prevent from crossing top, bottom edges
                    if (matrixY + dy > 0)
                        dy = -matrixY;
                    if (matrixY + dy + height < view.getHeight())
                        dy = view.getHeight() - matrixY - height;

                    matrix.postTranslate(dx, dy);

                } else if (mode == ZOOM && event.getPointerCount() == 2) {
                    float newDist = spacing(event);
                    // Spacings of 10 px or less are ignored, since the ratio newDist/oldDist
                    // swings wildly there.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The factor is relative to the pinch start and is limited so the total
                        // scale stays within [MIN_ZOOM, MAX_ZOOM]. Example: current scale 4 and
                        // ratio 1.5 would give 6, so tScale becomes 5/4=1.25.
                        float tScale = (newDist / oldDist);
                        matrix.getValues(matrixValues);
                        float currentScale = matrixValues[Matrix.MSCALE_X];
                        if (tScale * currentScale > MAX_ZOOM) {
                            tScale = MAX_ZOOM / currentScale;
                        } else if (tScale * currentScale < MIN_ZOOM) {
                            tScale = MIN_ZOOM / currentScale;
                        }

                        matrix.postScale(tScale, tScale, mid.x, mid.y);


                    }
                }
                break;
        }

        // Applied on every event, even ones that change nothing, and reported to the fragment with
        // the frame position.
        view.setImageMatrix(matrix);
        fragment.onTouch(position, matrix);
        view.invalidate();


        // When neither detector consumed the event, it is passed to the scale detector a second
        // time and that result is returned.
        return isScaling || mScaleGestureDetector.onTouchEvent(view, event);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    public void midPoint(PointF pointF, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        pointF.set(x / 2, y / 2);
    }

    /**
     * Determine the space between the first two fingers
     */
    public float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Straight-line distance; fingers 30 px apart in x and 40 px in y give 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    public float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        // Angle of the line between the two fingers, in degrees from -180 to 180.
        return (float) Math.toDegrees(radians);
    }
}
