/*
 * Runs the eye-editing screen. It passes the shared Main_class.dummy_bitmap to an EyeView, after
 * running Play Services face detection on it on a background task. When faces are found, the view
 * gets the bitmap together with the faces; otherwise it gets the bitmap only. The button handlers
 * toggle between marker placement and pinch zoom, and saving copies the view's bitmap back to
 * Main_class and shows it in the main image view.
 */
package com.bramevia.photo.editor.Photo_editor.eye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.Photo_editor.blemish.AppUtils;
import com.bramevia.photo.editor.Photo_editor.color_splash.MultiTouchListener;
import com.bramevia.photo.editor.R;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

public class EyeActivity
        extends Activity
{
    public static int zoom_click1 = 0;
    public static int zoom_click11 = 0;
    private LinearLayout eyeMarker;
    private SparseArray<Face> faces;
    private EyeView mEyeView;

    private void loadBitmap()
    {
        new Asynch_class().execute();
    }

    public void Eye_back(View view)
    {
        onBackPressed();
    }

    public void OnClickDone(View view)
    {
        // This only stores the view's current bitmap in the shared AppUtils field and leaves the
        // screen open.
        AppUtils.mSelectedBitmap = this.mEyeView.getBitmap();
    }

    public void OnClickMarkerDone(View view)
    {
        // Ends marker placement, hides the marker controls and refreshes the view, then shows the
        // final confirm button.
        this.mEyeView.setMarkerDone(true);
        this.eyeMarker.setVisibility(View.GONE);
        this.mEyeView.update();
        this.mEyeView.invalidate();

        findViewById(R.id.ok_final).setVisibility(View.VISIBLE);
    }

    public void OnClickSave(View view)
    {
        // Saving does nothing while the view has no bitmap. Otherwise the main screen receives its
        // own ARGB_8888 copy, and the activity finishes.
        if (this.mEyeView.getBitmap() != null)
        {
            Main_class.dummy_bitmap = this.mEyeView.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            this.mEyeView.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Main_class.main_image.setImageBitmap(Main_class.dummy_bitmap);
            finish();
        }
    }

    public void OnZoomDone(View view)
    {
        // Zoom mode hands touches to MultiTouchListener. OnZoomDone22 below removes the listener
        // and turns marker mode back on.
        this.mEyeView.setOnTouchListener(new MultiTouchListener(getApplicationContext()));
        this.mEyeView.setMarkerDone(true);
        this.mEyeView.invalidate();
    }

    public void OnZoomDone22(View view)
    {
        this.mEyeView.setOnTouchListener(null);
        this.mEyeView.setMarkerDone(false);
        this.mEyeView.invalidate();
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye);

        this.mEyeView = ((EyeView)findViewById(R.id.effectView));

        this.eyeMarker = ((LinearLayout)findViewById(R.id.layout_marker_done));

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The shared field must be set before loadBitmap, because the background face detection
        // reads AppUtils.mSelectedBitmap.
        AppUtils.mSelectedBitmap = Main_class.dummy_bitmap;

        loadBitmap();
        zoom_click1 = 4;
    }

    class Asynch_class
            extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog progressDialog;

        protected Void doInBackground(Void... params)
        {
            FaceDetector detector = new FaceDetector.Builder(getApplicationContext())
                    .setTrackingEnabled(false).setLandmarkType(FaceDetector.ALL_LANDMARKS).build();
            // Tracking is disabled and all landmarks are requested because a single still frame is
            // analysed. The detector is released right after detect. The faces field is written
            // here on the worker thread and read later in onPostExecute on the UI thread.
            faces = detector.detect(new Frame.Builder().setBitmap(AppUtils.mSelectedBitmap).build());
            detector.release();
            return null;
        }

        protected void onPostExecute(Void result)
        {
            this.progressDialog.dismiss();
            // When no faces are found, the view gets only the picked bitmap and is marked as
            // having no face detected.
            if (faces.size() > 0)
            {
                mEyeView.setFaceDetected(true);
                mEyeView.setContent(AppUtils.mSelectedBitmap, faces);
            }
            else
            {
                mEyeView.setFaceDetected(false);
                mEyeView.setPickedBitmap(AppUtils.mSelectedBitmap);
            }
        }

        protected void onPreExecute()
        {
            // The spinner cannot be cancelled, so the screen is blocked until onPostExecute
            // dismisses it.
            this.progressDialog = new ProgressDialog(EyeActivity.this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
