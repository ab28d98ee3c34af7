/*
 * Shows a photo centred in the view with two draggable eye markers and applies red-eye removal to
 * a square around each marker. setContent stores the detected faces and hands the bitmap to
 * setPickedBitmap, which copies it, computes its centred offset and destination rect, then places
 * the markers from the first face's first two landmarks or around the view centre. setEyeRect
 * turns marker centres into clamped squares in bitmap coordinates; touches move a marker and
 * rebuild those squares. update restores the shared selected bitmap and runs a background task
 * that redraws it with each square passed through removeRedEye. Marker positions and marker
 * bitmaps are static, so all instances share them.
 */
package com.bramevia.photo.editor.Photo_editor.eye;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.editor.Photo_editor.blemish.AppUtils;
import com.bramevia.photo.editor.R;
import com.google.android.gms.vision.face.Face;

import java.util.ArrayList;

public class EyeView extends View {
    /**
     * Effect squares in bitmap coordinates, index 0 for the first marker and 1 for the second.
     */
    private ArrayList<Rect> mEffectAreaRect = new ArrayList<>();
    /**
     * Half-size of each effect square: 50 gives a 100 by 100 square before clamping.
     */
    private int touchedAreaWidth = 50, touchedAreaHeight = 50;
    private Bitmap mBitmapToDisplay;
    private static Bitmap markerLeftEye, markerRightEye;
    /**
     * Marker centres in view coordinates, index 0 and 1 matching mEffectAreaRect.
     */
    private static ArrayList<Integer> eyeX = new ArrayList<>();
    private static ArrayList<Integer> eyeY = new ArrayList<>();
    private float startPointX, startPointY;
    /**
     * FACE_DETECTED chooses landmark placement over centre placement; MARKER_DONE hides the
     * markers and stops dragging.
     */
    private boolean FACE_DETECTED = false, MARKER_DONE = false;
    private boolean leftEyeSelected = false, rightEyeSelected = false;
    private int markerHalfWidth;
    private int markerHalfHeight;
    private Rect mDestRect;
    private SparseArray<Face> mFaces;

    public EyeView(Context context) {
        super(context);
    }

    public EyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMarkerDone(false);
    }

    public EyeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View offset of the bitmap's top-left corner, e.g. a 1080-wide view and 800-wide bitmap give
     * scaleLeft 540 - 400 = 140.
     */
    int scaleLeft, scaleTop;

    private void setEyePosition() {
        // Landmark positions are in bitmap coordinates, so scaleLeft and scaleTop are added to
        // place them in the view; mFaces must hold at least one face when FACE_DETECTED is set.
        if (FACE_DETECTED && mFaces.valueAt(0).getLandmarks().size() > 1) {
            // Use the first two landmarks of the first detected face as eye positions
            Face googleFace = mFaces.valueAt(0);
            int tempEyePositionY;
            tempEyePositionY = (int) googleFace.getLandmarks().get(0).getPosition().y;
            eyeX.add(0, (int) googleFace.getLandmarks().get(0).getPosition().x + scaleLeft);
            eyeY.add(0, tempEyePositionY + scaleTop);

            tempEyePositionY = (int) googleFace.getLandmarks().get(1).getPosition().y;
            eyeX.add(1, (int) googleFace.getLandmarks().get(1).getPosition().x + scaleLeft);
            eyeY.add(1, tempEyePositionY + scaleTop);
        } else {
            // No face: place both markers around the view centre
            eyeX.add(0, getWidth() / 2 + markerHalfWidth);
            eyeY.add(0, getHeight() / 2);

            // With a view 1080 wide and a marker half-width of 40, the first marker sits at x 580
            // and the second at 500, one full marker width apart.
            eyeX.add(1, getWidth() / 2 - markerHalfWidth);
            eyeY.add(1, getHeight() / 2);
        }
        // The effect squares are rebuilt every time marker positions are set.
        setEyeRect();
    }

    private void setEyeRect() {
        for (int i = 0; i < 2; i++) {
            startPointX = eyeX.get(i);
            startPointY = eyeY.get(i);
            // The square is inserted at index i so get(i) below reads it; e.g. a centre (300,400)
            // gives (250,350,350,450), and with mDestRect at (140,200) the offset turns it into
            // (110,150,210,250).
            mEffectAreaRect.add(i, new Rect((int) startPointX - (touchedAreaWidth),
                            (int) startPointY - (touchedAreaHeight),
                            (int) startPointX + (touchedAreaWidth),
                            (int) startPointY + touchedAreaHeight)
            );
            // Move into bitmap coordinates and clamp to the bitmap bounds
            mEffectAreaRect.get(i).offset(-mDestRect.left, -mDestRect.top);
            // Left and top are raised to 0 and right and bottom lowered to the bitmap size so the
            // later crop stays inside the bitmap.
            mEffectAreaRect.get(i).set(mEffectAreaRect.get(i).left < 0 ? 0 : mEffectAreaRect.get(i).left,
                    mEffectAreaRect.get(i).top < 0 ? 0 : mEffectAreaRect.get(i).top,
                    mEffectAreaRect.get(i).right > mDestRect.width() ? mDestRect.width() : mEffectAreaRect.get(i).right,
                    mEffectAreaRect.get(i).bottom > mDestRect.height() ? mDestRect.height() : mEffectAreaRect.get(i).bottom
            );
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmapToDisplay != null) {
            // The bitmap is drawn at its centred offset, matching mDestRect.
            canvas.drawBitmap(mBitmapToDisplay, scaleLeft, scaleTop, null);
            if (!MARKER_DONE) {
                // Each marker is drawn centred on its point by subtracting half the marker size.
                if (eyeX.size() != 0) {
                    canvas.drawBitmap(markerLeftEye, eyeX.get(0) - markerHalfWidth, eyeY.get(0) - markerHalfHeight, null);
                    canvas.drawBitmap(markerRightEye, eyeX.get(1) - markerHalfWidth, eyeY.get(1) - markerHalfHeight, null);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging works only while markers are active and the marker bitmap has been decoded by
        // setPickedBitmap.
        if (!MARKER_DONE && markerLeftEye != null) {
            System.out.println("no wentttttttt");
            this.setOnTouchListener(null);
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            // A touch inside the first marker's box selects it; any other touch selects the second
            // marker, so tapping elsewhere jumps the second marker to that point.
            if (touchX <= eyeX.get(0) + markerHalfWidth && touchX >= eyeX.get(0) - markerHalfWidth
                    && touchY <= eyeY.get(0) + markerHalfHeight && touchY >= eyeY.get(0) - markerHalfHeight) {
                leftEyeSelected = true;
                rightEyeSelected = false;
            } else {
                leftEyeSelected = false;
                rightEyeSelected = true;
            }
            // Down, move and up all move the selected marker to the touch point; any other action
            // returns false without changing anything.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!leftEyeSelected && rightEyeSelected) {
                        eyeX.set(1, touchX);
                        eyeY.set(1, touchY);
                    } else {
                        eyeX.set(0, touchX);
                        eyeY.set(0, touchY);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!leftEyeSelected && rightEyeSelected) {
                        eyeX.set(1, touchX);
                        eyeY.set(1, touchY);
                    } else {
                        eyeX.set(0, touchX);
                        eyeY.set(0, touchY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!leftEyeSelected && rightEyeSelected) {
                        eyeX.set(1, touchX);
                        eyeY.set(1, touchY);
                    } else {
                        eyeX.set(0, touchX);
                        eyeY.set(0, touchY);
                    }
                    break;
                default:
                    return false;
            }
            // The squares follow the marker after each event, and the selection is cleared so the
            // next event decides again.
            setEyeRect();
            leftEyeSelected = false;
            rightEyeSelected = false;
            invalidate();
        }
        return true;
    }

    public void reset() {
        // Restoring from the shared selected bitmap makes update apply the effect to that bitmap
        // rather than to an earlier result.
        mBitmapToDisplay = AppUtils.mSelectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The faces are stored first because setPickedBitmap calls setEyePosition, which reads them.
     */
    public void setContent(Bitmap bitmap, SparseArray<Face> mFaces) {
        this.mFaces = mFaces;
        setPickedBitmap(bitmap);
        invalidate();
    }

    public void setFaceDetected(boolean FACE_DETECTED) {
        this.FACE_DETECTED = FACE_DETECTED;
    }

    public void setMarkerDone(boolean MARKER_DONE) {
        this.MARKER_DONE = MARKER_DONE;
    }

    public Bitmap getBitmap() {
        return mBitmapToDisplay;
    }

    public void setPickedBitmap(Bitmap bitmap) {
        // One decoded bitmap serves as both markers.
        markerLeftEye = BitmapFactory.decodeResource(getResources(), R.drawable.ic_selector_eye);
        markerRightEye = markerLeftEye;
        markerHalfWidth = markerLeftEye.getWidth() / 2;
        markerHalfHeight = markerLeftEye.getHeight() / 2;
        mBitmapToDisplay = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The offsets use the view's current width and height, which are 0 before layout.
        scaleLeft = getWidth() / 2 - mBitmapToDisplay.getWidth() / 2;
        scaleTop = getHeight() / 2 - mBitmapToDisplay.getHeight() / 2;
        // The rect's size comes from halves, so an odd dimension loses one pixel, e.g. a width of
        // 801 gives 400 * 2 = 800.
        mDestRect = new Rect(scaleLeft, scaleTop, getWidth() / 2 + mBitmapToDisplay.getWidth() / 2,
                getHeight() / 2 + mBitmapToDisplay.getHeight() / 2);
        setEyePosition();
        invalidate();
    }

    public void update() {
        if (mBitmapToDisplay != null) {
            reset();
            // The task runs on the freshly reset bitmap and replaces it when done.
            new ChangeEyeTask().execute();
        }
    }

    private class ChangeEyeTask extends AsyncTask<Void, Void, Bitmap> {
        private ProgressDialog progressDialog;

        @Override
        protected Bitmap doInBackground(Void... params) {
            // The output is sized to mDestRect and starts as a copy of the displayed bitmap at the
            // origin.
            Bitmap outBitmap = Bitmap.createBitmap(mDestRect.width(), mDestRect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawBitmap(mBitmapToDisplay, 0, 0, null);
            for (int i = 0; i < 2; i++) {
                Rect effectRect = mEffectAreaRect.get(i);
                // Empty or negative squares are skipped.
                if (effectRect.left >= 0 && effectRect.top >= 0 && mEffectAreaRect.get(i).width() > 0 && mEffectAreaRect.get(i).height() > 0) {
                    // Each square is cropped, passed through removeRedEye and drawn back over the
                    // same square; the intermediate goes through the shared AppUtils.mBmpImage
                    // field.
                    AppUtils.mBmpImage = Bitmap.createBitmap(mBitmapToDisplay, mEffectAreaRect.get(i).left, mEffectAreaRect.get(i).top, mEffectAreaRect.get(i).width(), mEffectAreaRect.get(i).height());
                AppUtils.mBmpImage = DeformationEffects.removeRedEye(AppUtils.mBmpImage);
                canvas.drawBitmap(AppUtils.mBmpImage, null, mEffectAreaRect.get(i), null);
                }
            }
            return outBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // onPostExecute runs on the UI thread, so the result can replace the displayed bitmap
            // and redraw directly.
            mBitmapToDisplay = bitmap;
            invalidate();
        }

        @Override
        protected void onPreExecute() {
            // The non-cancellable dialog stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Working..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
