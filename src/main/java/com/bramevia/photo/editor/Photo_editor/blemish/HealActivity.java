/*
 * Runs a blemish-healing screen over a copy of Main_class.dummy_bitmap, using RenderScript
 * intrinsics created in onCreate. After the first layout, AsyncLoad copies the picture off the UI
 * thread, then builds the image-to-view matrix and hands the bitmap and clip rectangle to
 * HealView. Heal_touch maps one-finger strokes through the inverse matrix into image pixels to
 * trace an outline, while two fingers set mZoom and the pan offsets that updateMatrix reads. The
 * heal button takes a Region from the outline and RunScript heals it into the working copy
 * mImage2; Undo reverts the last region, and Done publishes the result to Main_class.
 */
package com.bramevia.photo.editor.Photo_editor.blemish;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v8.renderscript.RenderScript;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.Photo_editor.color_splash.MultiTouchListener;
import com.bramevia.photo.editor.R;
import com.bravonex.render.script.FindRegionIntrinsic;
import com.bravonex.render.script.HealingIntrinsic;

public class HealActivity extends Activity {

    private static final String TAG = "MainActivity";
    ImageView buttonHeal;
    /**
     * Copy of Main_class.dummy_bitmap made by AsyncLoad; regions are taken from it and matched
     * against it, while heals are written to mImage2 rather than here.
     */
    Bitmap mDisplayedImage;
    HealView mHealView;
    RenderScript mRs;
    HealingIntrinsic mHealingScript;
    FindRegionIntrinsic mFindRegion;
    /**
     * Working copy that heals build up in; null until the first heal, then shown in HealView and
     * reverted by Undo.
     */
    Bitmap mImage2;
    /**
     * Set when a single-finger trace is lifted and cleared when a heal finishes, so each heal
     * needs a freshly finished outline.
     */
    private boolean isAreaSelected;
    private LinearLayout mLayoutBottomBar;

    TextView text_erase,text_zoom22,text_zoom;
    LinearLayout Zoom_linear,Zoom_linear2;

    /**
     * Leaves without handing back any result, the same as the Back key.
     */
    public void Blemish_back(View view) {

                onBackPressed();
    }


    /**
     * Stores HealView's result in AppUtils, puts a mutable ARGB_8888 copy into
     * Main_class.dummy_bitmap, shows it in Main_class.main_image, then closes the screen.
     */
    public void OnClickDone(View view) {
        // Until the background load has finished there is no result to hand back.
        if (mHealView.getResultImage() == null) {
            return;
        }

        AppUtils.mSelectedBitmap = mHealView
                .getResultImage();

        Main_class.dummy_bitmap=mHealView.getResultImage().copy(Bitmap.Config.ARGB_8888, true);
       mHealView
                .getResultImage().copy(Bitmap.Config.ARGB_8888, true);

        Main_class.main_image.setImageBitmap(Main_class.dummy_bitmap);

                finish();
    }


    /**
     * Pinch zoom on top of the fit-to-view scale; 1 means the whole image just fits.
     */
    private float mZoom = 1;
    /**
     * Pan offsets, kept in [-1, 1] by Heal_touch and turned into pixels by updateMatrix.
     */
    float mYOffset = 0;
    float mXOffset = 0;

    /**
     * Region from the most recent heal press; Undo reverts this one region on mImage2.
     */
    private Region mLastRegion;

    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Handles the Undo and heal buttons by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.buttonUndo:
                try {

                    // Before the first heal mImage2 is null, so Undo does nothing until a heal has
                    // run.
                    // Not while a heal is still running on mImage2 in the background.
                    if(mImage2!=null && mLastRegion!=null && mRunScript==null)
                    {

                        mLastRegion.undo(mImage2);
                        mHealView.invalidate();

                    }
                }catch (NullPointerException e)
                {

                    Toast.makeText(HealActivity.this,"Cannot undo",Toast.LENGTH_SHORT).show();
                }
                break;
            // Highlights the eraser, shows the zoom entry again, restores tracing, then heals the
            // traced area if a finished outline exists.
            case R.id.buttonHeal: {
                buttonHeal.setImageResource(R.drawable.avc_eraser_presed);
                text_erase.setTextColor(getResources().getColor(R.color.text_color));
                Zoom_linear.setVisibility(View.VISIBLE);
                Zoom_linear2.setVisibility(View.GONE);

                // Reinstalls tracing in case zoom mode had swapped in MultiTouchListener; the new
                // Heal_touch starts with fresh gesture state.
                mHealView.setOnTouchListener(new Heal_touch());

                // Region built by HealView from the traced outline over the displayed image; null
                // means nothing usable was traced.
                mLastRegion =mHealView.getRegion(mDisplayedImage);


                if (mLastRegion != null && isAreaSelected) {
                    // mRunScript doubles as a busy flag, so a press while a heal runs is ignored
                    // instead of starting a second task on mImage2.
                    if (mRunScript == null) {
                        mRunScript = new RunScript();
                        mRunScript.execute(new Region[]{mLastRegion});
                    }
                } else {
                    // Drops the unusable outline so the user can trace again.
                    mHealView.clearDrawables();
                    Toast.makeText(HealActivity.this, "Select Area Inside Image then press erase button", Toast.LENGTH_SHORT).show();

                }

            }

            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heal);

        mLayoutBottomBar = (LinearLayout) findViewById(R.id.bottombar);
        mHealView = (HealView) findViewById(R.id.overlay);

        text_erase=(TextView)findViewById(R.id.text_erase);
        text_zoom22=(TextView)findViewById(R.id.text_zoom22);
        buttonHeal=(ImageView)findViewById(R.id.buttonHeal);

        text_zoom=(TextView)findViewById(R.id.text_zoom);
        Zoom_linear=(LinearLayout)findViewById(R.id.Zoom_linear);
        Zoom_linear2=(LinearLayout)findViewById(R.id.Zoom_linear2);


        // One RenderScript context, shared by both intrinsics and passed into every Region call
        // made by RunScript.
        mRs = RenderScript.create(this);
        mHealingScript = new HealingIntrinsic(mRs);
        mFindRegion = new FindRegionIntrinsic(mRs);

        mHealView.setOnTouchListener(new Heal_touch());
        // View width and height are zero until the first layout, so loading waits for it.
        mHealView.getViewTreeObserver().addOnGlobalLayoutListener(new global());

        // Show the help dialog only on the first start
        final SharedPreferences del_pre= PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Once set, the help stays hidden on later starts; commit() writes it at once.
        boolean Heal_start=del_pre.getBoolean("Heal_start",false);
        if (!Heal_start)
        {
            SharedPreferences.Editor editor=del_pre.edit();
            editor.putBoolean("Heal_start",true);
            editor.commit();

            final Dialog dialogpaint=new Dialog(HealActivity.this);
            dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogpaint.setContentView(R.layout.help_blem);
            dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                dialogpaint.getWindow().setBackgroundDrawable(this.getDrawable(R.drawable.border_custom));
            dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogpaint.setCancelable(true);
            ImageView close_btn=(ImageView) dialogpaint.findViewById(R.id.close);

            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogpaint.dismiss();
                }
            });
            // Full-screen dialog with the screen behind it dimmed to 0.8 and blurred.
            dialogpaint.getWindow().getAttributes().width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            dialogpaint.getWindow().getAttributes().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            dialogpaint.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp =  dialogpaint.getWindow().getAttributes();
            lp.dimAmount=0.8f;
            lp.screenBrightness = 1f;
            dialogpaint.getWindow().setAttributes(lp);
            dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialogpaint.show();

        }


        // The help button shows the same dialog on demand, whatever the stored flag.
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogpaint=new Dialog(HealActivity.this);
                dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogpaint.setContentView(R.layout.help_blem);
                dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    dialogpaint.getWindow().setBackgroundDrawable(HealActivity.this.getDrawable(R.drawable.border_custom));
                dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogpaint.setCancelable(true);
                ImageView close_btn=(ImageView) dialogpaint.findViewById(R.id.close);
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogpaint.dismiss();
                    }
                });


                dialogpaint.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogpaint.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogpaint.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogpaint.getWindow().getAttributes();
                lp.dimAmount=0.8f;
                lp.screenBrightness = 1f;
                dialogpaint.getWindow().setAttributes(lp);
                dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialogpaint.show();


            }
        });

    }



    /**
     * One-shot trigger for loading the picture once the view has a size.
     */
    class global implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removed first so later layout passes do not start another AsyncLoad and reset the
            // displayed image.
            mHealView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            new AsyncLoad().execute();
        }
    }

    /**
     * Copies the picture in the background and hands it to HealView on the UI thread in
     * onPostExecute.
     */
    class AsyncLoad extends AsyncTask<Void, Void, Void> {
        private RectF clipRect;

        @Override
        protected Void doInBackground(Void... params) {
            // A copy, so edits leave Main_class.dummy_bitmap untouched until Done writes it back.
            AppUtils.mSelectedBitmap = Main_class.dummy_bitmap.copy(Bitmap.Config.ARGB_8888, true);
            mDisplayedImage=AppUtils.mSelectedBitmap;
            int iw = mDisplayedImage.getWidth();
            int ih = mDisplayedImage.getHeight();
            int vw = mHealView.getWidth();
            int vh = mHealView.getHeight();
            // Image rectangle centered in the view
            int ll = vw / 2 - mDisplayedImage.getWidth() / 2;
            int lt = vh / 2 - mDisplayedImage.getHeight() / 2;
            // Example: an 800x600 image in a 1080x1920 view gives the rectangle (140, 660, 940,
            // 1260), at the image's own size rather than the fitted scale.
            clipRect = new RectF(ll, lt, ll
                    + mDisplayedImage.getWidth(), lt
                    + mDisplayedImage.getHeight());
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {


            // Builds the matrix from the now-known image and view sizes before HealView gets the
            // bitmap.
            updateMatrix();

            mHealView.setbitmap(mDisplayedImage);


            mHealView.setClipRect(clipRect);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Maps image pixels to view pixels for drawing.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Maps touch positions back to image pixels; rebuilt on every updateMatrix call.
     */
    private Matrix mInverseMatrix = new Matrix();

    /**
     * Fits the whole image into the view, centred, with its aspect kept, then applies the pinch's
     * zoom and pan. The inverse maps touches back to image pixels. Example: at zoom 1 and no pan,
     * an 800x600 image in a 1080x1920 view is scaled by 1.35 and drawn 1080x810, 555px from the
     * top.
     */
    void updateMatrix() {
        int vw = mHealView.getWidth();
        int vh = mHealView.getHeight();
        int iw = mDisplayedImage.getWidth();
        int ih = mDisplayedImage.getHeight();
        mMatrix.reset();
        RectF drawingRect = new RectF(0, 0, vw, vh);
        RectF bitmapRect = new RectF(0, 0, iw, ih);
        mMatrix.setRectToRect(bitmapRect, drawingRect,
                Matrix.ScaleToFit.CENTER);
        // Then the pinch's zoom about the view centre and its pan, each offset in [-1, 1] being a
        // share of half the free space between the view and the zoomed image.
        float ratio = Math.min(vw / (float) iw, vh / (float) ih) * mZoom;
        mMatrix.postScale(mZoom, mZoom, vw / 2f, vh / 2f);
        // Example: 800x600 image, 1080-wide view, zoom 2: ratio 2.7, the image is 2160 wide and
        // spans -540 to 1620 after the scale; offset 1 shifts it by (1080 - 2160) / 2 = -540, so
        // its right edge meets the view's right edge.
        mMatrix.postTranslate(mXOffset * (vw - iw * ratio) / 2, mYOffset * (vh - ih * ratio) / 2);
        mMatrix.invert(mInverseMatrix);
        mHealView.setMatrix(mMatrix);
        mHealView.invalidate();
    }



   /**
    * Turns one-finger strokes into an outline on HealView and two-finger gestures into zoom and
    * pan.
    */
   class Heal_touch implements View.OnTouchListener{
        /**
         * Snapshot taken when a second finger lands; later frames of the gesture are measured
         * against it.
         */
        float mCenterDownX;
        float mCenterDownY;
        float mDistDown;
        float mDownXOffset;
        float mDownYOffset;
        float[] imgPoint = new float[2];
        /**
         * Room for 50 x,y points per move event.
         */
        float[] imgMoveList = new float[100];
        float mDownZoom;
        boolean mPanZoomDown = false;
        /**
         * Set once a second finger appears and held until the last finger lifts, so leftover
         * one-finger moves draw nothing.
         */
        boolean inMultiTouch = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The picture and its matrix are set when the background load finishes; until then
            // there is nothing to trace on.
            if (mHealView.getResultImage() == null) {
                return false;
            }
            int action = event.getAction();
            float cx = event.getX();
            float cy = event.getY();
            imgPoint[0] = cx;
            imgPoint[1] = cy;
            int vw = mHealView.getWidth();
            int vh = mHealView.getHeight();
            int iw = mDisplayedImage.getWidth();
            int ih = mDisplayedImage.getHeight();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.v(TAG, "ACTION_DOWN " + event.getPointerCount());
                    break;
                case MotionEvent.ACTION_UP:
                    Log.v(TAG, "ACTION_UP " + event.getPointerCount());
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.v(TAG, "ACTION_MOVE " + event.getPointerCount());
                    break;
                default:
                    break;
            }
            if (event.getPointerCount() > 1) {
                inMultiTouch = true;
            }
            // Two fingers: pan and zoom
            if (event.getPointerCount() == 2) {
                float x0 = event.getX(0);
                float y0 = event.getY(0);
                float x1 = event.getX(1);
                float y1 = event.getY(1);
                // Later frames of a two-finger gesture update zoom and pan from the snapshot.
                if (mPanZoomDown) {
                    float xp = (x0 + x1) / 2;
                    float yp = (y0 + y1) / 2;
                    float dx = xp - mCenterDownX;
                    float dy = yp - mCenterDownY;
                    // Zoom scales with finger spread: fingers 200px apart at zoom 1 that spread to
                    // 300px give zoom 1.5.
                    mZoom = (float) Math.hypot(x0 - x1, y0 - y1) * mDownZoom
                            / mDistDown;
                    float ratioX = vw / (float) iw;
                    float ratioY = vh / (float) ih;
                    float ratio = Math.min(ratioX, ratioY)
                            * mZoom;
                    // Dividing by half the free space makes the translation in updateMatrix equal
                    // the finger drift: 800x600 image, 1080 view, zoom 2 gives free space -1080,
                    // so dx = 108 adds -0.2 and the shift becomes -0.2 * -540 = 108.
                    mXOffset = (2 * dx)
                            / (vw - iw * ratio)
                            + mDownXOffset;
                    mYOffset = (2 * dy)
                            / (vh - ih * ratio)
                            + mDownYOffset;
                    // Clamping to ±1 stops each image edge at the matching view edge.
                    if (Math.abs(mXOffset) > 1) {
                        mXOffset = Math.signum(mXOffset);
                    }
                    if (Math.abs(mYOffset) > 1) {
                        mYOffset = Math.signum(mYOffset);
                    }
                    updateMatrix();
                } else {
                    // First two-finger frame: the first finger's ACTION_DOWN already began an
                    // outline with downPoint, so mHealView.undo() is called before the gesture
                    // start is recorded.
                    mHealView.undo();
                    mPanZoomDown = true;
                    mCenterDownX = (x0 + x1) / 2;
                    mCenterDownY = (y0 + y1) / 2;
                    mDistDown = (float) Math.hypot(x0 - x1, y0 - y1);
                    mDownXOffset = mXOffset;
                    mDownYOffset = mYOffset;
                    mDownZoom = mZoom;
                }
            } else {
                // Fewer than two fingers ends pan and zoom; the next two-finger frame records a
                // new start.
                if (mPanZoomDown) {
                    mPanZoomDown = false;
                }
            }
            if (!mPanZoomDown) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Converts the touch from view to image pixels in place.
                        mInverseMatrix.mapPoints(imgPoint);
                        // Each new press starts a fresh outline.
                        mHealView.clearDrawables();
                        mHealView.downPoint(imgPoint);
                        mHealView.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Capped at 49 historical samples so they and the event's own position fit
                        // the 100-float buffer. Samples are stored newest first: the event's own
                        // position, the latest, leads.
                        int histSize = Math.min(event.getHistorySize(),
                                imgMoveList.length / 2 - 1);
                        for (int i = 0; i < histSize; i++) {
                            // Example with 3 historical samples: slots 2-3 get sample 2, 4-5
                            // sample 1 and 6-7 sample 0.
                            imgMoveList[i * 2 + 2] = event.getHistoricalX(histSize
                                    - i - 1);
                            imgMoveList[i * 2 + 3] = event.getHistoricalY(histSize
                                    - i - 1);
                        }
                        imgMoveList[0] = event.getX();
                        imgMoveList[1] = event.getY();
                        // Counts the event's own position too, so every point written is mapped.
                        histSize++;
                        mInverseMatrix.mapPoints(imgMoveList, 0, imgMoveList, 0,
                                histSize);
                        // Moves after a two-finger gesture are not added to the outline.
                        if (!inMultiTouch) {
                            mHealView.movePoint(imgMoveList, histSize);
                            mHealView.invalidate();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        // Lifting the last finger after a multi-touch gesture only resets the
                        // flag; any other lift closes the outline and marks an area as selected.
                        if (inMultiTouch
                                && event.getPointerCount() == 1) {
                            inMultiTouch = false;
                        } else {
                            isAreaSelected = true;
                            mInverseMatrix.mapPoints(imgPoint);
                            mHealView.upPoint(imgPoint);
                            mHealView.invalidate();
                        }
                        break;
                    default:
                        break;
                }
                // Refreshes the matrix and redraws after each one-finger event.
                updateMatrix();
            }
            return true;
        }
    }


    /**
     * Non-null while a heal runs; set in onClick and cleared in onPostExecute, both on the UI
     * thread.
     */
    RunScript mRunScript = null;

    /**
     * Finds a matching patch for the region and heals it, off the UI thread.
     */
    class RunScript extends AsyncTask<Region, String, String> {
        Drawable d;

        @Override
        protected String doInBackground(Region... regions) {
            // Matching is done on the displayed image; the Drawable result is kept in d.
            d = regions[0].findMatch(mFindRegion, mRs, mDisplayedImage
            );
            // Made once, so later heals keep building on the same copy and Undo can revert each
            // region on it.
            if (mImage2 == null)
                mImage2 = mDisplayedImage.copy(Bitmap.Config.ARGB_8888, true);
            // Same bitmap as input and output, so the heal is written in place.
            regions[0].heal(mHealingScript, mRs, mImage2, mImage2);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // A new outline must be finished before the next heal.
            isAreaSelected = false;
            super.onPostExecute(result);
            mHealView.clearDrawables();
            mHealView.invalidate();
            // From here on HealView shows the healed copy.
            mHealView.setbitmap(mImage2);

            // Re-enables Undo and the heal button.
            mRunScript = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Zoom mode: greys out the eraser and replaces tracing with MultiTouchListener until heal or
     * onZoomClick22 restores it.
     */
    public void onZoomClick(View view) {
        buttonHeal.setImageResource(R.drawable.avc_eraser_unpresed);
        text_erase.setTextColor(getResources().getColor(R.color.windowBackground));
        Zoom_linear.setVisibility(View.GONE);
        Zoom_linear2.setVisibility(View.VISIBLE);

        mHealView.setOnTouchListener(new MultiTouchListener(getApplicationContext()));
    }

    /**
     * Leaves zoom mode and restores tracing without changing the eraser's look.
     */
    public void onZoomClick22(View view) {
        Zoom_linear.setVisibility(View.VISIBLE);
        Zoom_linear2.setVisibility(View.GONE);
        mHealView.setOnTouchListener(new Heal_touch());

    }
}
