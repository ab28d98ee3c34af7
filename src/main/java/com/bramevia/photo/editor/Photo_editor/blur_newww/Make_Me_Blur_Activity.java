/*
 * Builds a two-layer photo editor: the photo is copied from Main_class.dummy_bitmap, scaled so its
 * longer side is 700 pixels, blurred with GPUImage into imglow, and covered by a sharp copy held
 * by a DrawingView inside flEditor. Each tool button (blur, eraser, size, zoom, reset) repaints
 * the toolbar highlight. The eraser, blur and size buttons also flatten the frame's current look
 * through its drawing cache into a mutable bitmap, and a fresh DrawingView takes that bitmap over.
 * Work is therefore kept by re-capturing the frame rather than by tracking strokes. The static
 * outbits and blurbits are shared between onCreate, the listeners and the static helpers. Done
 * crops the frame capture to the photo's area, hands it back through Main_class and finishes,
 * while back leaves without writing anything.
 */
package com.bramevia.photo.editor.Photo_editor.blur_newww;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class Make_Me_Blur_Activity extends Activity {

    ImageView blur;
    ImageView erasebtn, imglow;
    TextView text_blur, text_eraser, text_reset, text_size, text_zoom;
    ImageView slidersize;
    Zoomable_View zoomble;
    FrameLayout fram;
    FrameLayout flEditor;
    ImageView restore, pinch_zoom;
    /**
     * Sharp copy of the resized photo; static, and overwritten by every doGreyscale call, so reset
     * and the eraser show whatever the last call produced.
     */
    static Bitmap outbits;
    /**
     * Blurred version of the resized photo shown in imglow; rebuilt from bitmaporiginal on reset
     * and rescaled to imglow's size by the blur button.
     */
    static Bitmap blurbits;
    GPUImage mgpuimage;
    DrawingView drawingView;
    ImageViewTouch touch;
    /**
     * Mutable ARGB_8888 copy of the incoming photo after scaling to 700 pixels on its longer side;
     * the base for every re-blur on reset and the size reference when done crops the result.
     */
    Bitmap bitmaporiginal;
    boolean ispip;
    boolean ismask;
    RelativeLayout done;
    DisplayMetrics displayMetrics;
    /**
     * Most recent capture of flEditor; each tool button that reads it takes a new capture first.
     */
    Bitmap cachedBitmap;
    /**
     * Pixel size of imglow as read when the blur button was last pressed; 0 until then.
     */
    int imageWidth, imageHeight;
    private SeekBar slider_size;
    View slider_view;

    public List<Path> moldPathList = new ArrayList<Path>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dslr_view_blur);
        ismask = false;
        drawingView = new DrawingView(this);
        drawingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        touch = (ImageViewTouch) findViewById(R.id.touchview);
        mgpuimage = new GPUImage(getApplicationContext());
        final float blurSize = 4.0f;
        flEditor = (FrameLayout) findViewById(R.id.frame);
        // Main_class.dummy_bitmap must already hold the photo here; copying it to a mutable
        // ARGB_8888 bitmap leaves that shared bitmap untouched while the editor works.
        bitmaporiginal = Main_class.dummy_bitmap.copy(Bitmap.Config.ARGB_8888, true);
        displayMetrics = new DisplayMetrics();

        // Every opening of the editor starts with brush size 20, whatever the size slider last
        // stored.
        Utils.brushsize = 20;

        // Scaling before the blur and the per-pixel copy keeps both at most 700 pixels on the
        // longer side; a smaller photo is scaled up to that size too.
        bitmaporiginal = getResizedBitmap(bitmaporiginal, 700);

        imglow = (ImageView) findViewById(R.id.imglow);

        fram = (FrameLayout) findViewById(R.id.frame);
        blur = (ImageView) findViewById(R.id.blur);
        restore = (ImageView) findViewById(R.id.reset_button);

        text_reset = (TextView) findViewById(R.id.text_reset);
        text_eraser = (TextView) findViewById(R.id.text_eraser);
        text_blur = (TextView) findViewById(R.id.text_blur);
        text_size = (TextView) findViewById(R.id.text_size);
        text_zoom = (TextView) findViewById(R.id.text_zoom);


        erasebtn = (ImageView) findViewById(R.id.gray);
        blur.setImageResource(R.drawable.avc_blur_presed);
        text_blur.setTextColor(getResources().getColor(R.color.text_color));
        slidersize = (ImageView) findViewById(R.id.size);
        done = (RelativeLayout) findViewById(R.id.okbtn);
        slider_size = (SeekBar) findViewById(R.id.slider_view_seek_bar);
        zoomble = (Zoomable_View) findViewById(R.id.zoomble);

        pinch_zoom = (ImageView) findViewById(R.id.zoom);
        slider_view = findViewById(R.id.sliderview);

        // Blur size 4 is the same strength the reset and blur buttons use, so a re-blur matches
        // the first one.
        GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
        mgpuimage.setFilter(filter);
        filter.setBlurSize(blurSize);
        blurbits = mgpuimage.getBitmapWithFilterApplied(bitmaporiginal);

        pinch_zoom.setOnClickListener(new zoom_class());
        done.setOnClickListener(new done_class());
        slidersize.setOnClickListener(new size_class());
        blur.setOnClickListener(new blur_class());
        erasebtn.setOnClickListener(new erase_class());

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The flag reads false only until this first run writes it, so the drawing help dialog
        // opens once; commit writes synchronously before the dialog is shown.
        if (!settings.getBoolean("Blur_start", false)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("Blur_start", true);

            // Commit the edits!
            editor.commit();

            final Dialog dialogpaint = new Dialog(Make_Me_Blur_Activity.this);

            dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogpaint.setContentView(R.layout.help_draw);
            dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogpaint.getWindow().setBackgroundDrawable(getDrawable(R.drawable.border_custom));
            }
            dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogpaint.setCancelable(true);

            final ImageView ok = (ImageView) dialogpaint.findViewById(R.id.close);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogpaint.dismiss();
                }
            });

            // MATCH_PARENT on both sides with 80% dimming and FLAG_DIM_BEHIND lets the help layout
            // cover the screen over a darkened activity; screenBrightness 1 raises the window to
            // full brightness while it shows.
            dialogpaint.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogpaint.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;

            dialogpaint.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wlmp = dialogpaint.getWindow().getAttributes();
            wlmp.dimAmount = 0.8f;
            wlmp.screenBrightness = 1;

            dialogpaint.getWindow().setAttributes(wlmp);
            dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialogpaint.show();


        }


        // The help button opens the blur help layout on every press, built the same way as the
        // first-run dialog.
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Make_Me_Blur_Activity.this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.help_blur);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.border_custom));
                }
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(true);

                final ImageView ok = (ImageView) dialog.findViewById(R.id.close);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;

                dialog.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                wlmp.dimAmount = 0.8f;
                wlmp.screenBrightness = 1;

                dialog.getWindow().setAttributes(wlmp);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.show();
            }
        });


        // Reset discards all strokes and re-blurs: blurbits is rebuilt from bitmaporiginal rather
        // than from a frame capture, and the replacement DrawingView shows outbits, the sharp copy
        // made in onCreate, over it.
        restore.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                slider_view.setVisibility(View.INVISIBLE);

                text_zoom.setTextColor(getResources().getColor(R.color.windowBackground));
                text_blur.setTextColor(getResources().getColor(R.color.text_color));
                text_eraser.setTextColor(getResources().getColor(R.color.windowBackground));
                text_reset.setTextColor(getResources().getColor(R.color.windowBackground));
                text_size.setTextColor(getResources().getColor(R.color.windowBackground));

                slidersize.setImageResource(R.drawable.avc_size_unpresed);
                erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
                restore.setImageResource(R.drawable.avc_reset_unpresed);
                blur.setImageResource(R.drawable.avc_blur_presed);
                pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);



                GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
                mgpuimage.setFilter(filter);
                filter.setBlurSize(blurSize);
                blurbits = mgpuimage.getBitmapWithFilterApplied(bitmaporiginal);
                // The old DrawingView is removed before its successor is added so the frame never
                // holds two drawing layers.
                flEditor.removeView(drawingView);
                drawingView = new DrawingView(Make_Me_Blur_Activity.this);
                flEditor.addView(drawingView);


                drawingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                drawingView.setImageBitmap(outbits);
                imglow.setImageBitmap(blurbits);
                // The shared Utils.brushsize is applied to each new DrawingView.
                drawingView.setBrushSize(Utils.brushsize);

            }

        });

        // blurbits already exists at this point, so both layers can be filled: imglow gets the
        // blurred photo, and the DrawingView, added after the frame's layout children and so drawn
        // above them, gets the sharp copy.
        outbits = doGreyscale(bitmaporiginal);
        imglow.setImageBitmap(blurbits);
        flEditor.addView(drawingView);

        drawingView.setImageBitmap(outbits);


    }


    public class loadimage extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        int progress = 0;

        @Override
        @SuppressLint("ShowToast")
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return null;
        }

        protected void onProgressUpdate(String... progr) {
        }

        @Override
        protected void onPostExecute(Bitmap values) {
        }
    }


    /**
     * The size button flattens the frame into a new drawing layer, then shows the slider so the
     * brush size can be changed; the slider starts at Utils.brushsize.
     */
    class size_class implements View.OnClickListener {

        public void onClick(View v) {

            text_zoom.setTextColor(getResources().getColor(R.color.windowBackground));
            text_size.setTextColor(getResources().getColor(R.color.text_color));
            text_eraser.setTextColor(getResources().getColor(R.color.windowBackground));
            text_reset.setTextColor(getResources().getColor(R.color.windowBackground));
            text_blur.setTextColor(getResources().getColor(R.color.windowBackground));
            slider_view.setVisibility(View.VISIBLE);
            slidersize.setImageResource(R.drawable.avc_size_presed);
            erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
            restore.setImageResource(R.drawable.avc_reset_unpresed);
            blur.setImageResource(R.drawable.avc_blur_unpresed);
            pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);



            // Turning the cache off first drops any earlier capture, so buildDrawingCache renders
            // the frame as it looks now, with the blurred layer and the strokes made so far.
            flEditor.setDrawingCacheEnabled(false);
            flEditor.setDrawingCacheEnabled(true);
            flEditor.buildDrawingCache();
            cachedBitmap = flEditor.getDrawingCache();


            // The capture is taken before the old DrawingView leaves the frame, so its strokes are
            // part of the bitmap the new one starts from.
            flEditor.removeView(drawingView);
            drawingView = new DrawingView(Make_Me_Blur_Activity.this);
            flEditor.addView(drawingView);

            // convertToMutable recycles the bitmap it is given and returns a new mutable one with
            // the same pixels, so the new layer receives that rather than the frame's cache.
            cachedBitmap = convertToMutable(cachedBitmap);

            drawingView.setImageBitmap(cachedBitmap);

            slider_view.setVisibility(View.VISIBLE);
            slider_size.setProgress(Utils.brushsize);
            slider_size.setOnSeekBarChangeListener(new size_sub());

        }

        /**
         * Keeps the drawing view and the shared Utils.brushsize in step with the slider while it
         * moves, and hides the slider when the finger lifts.
         */
        class size_sub implements SeekBar.OnSeekBarChangeListener {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.setBrushSize(slider_size.getProgress());

                Utils.brushsize = slider_size.getProgress();

                // radius and color are set on each move and cleared when tracking stops, with an
                // invalidate each time so the view redraws with the new values.
                drawingView.radius = progress;
                drawingView.color = R.color.colorAccent;
                drawingView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                drawingView.radius = 0;
                drawingView.color = android.R.color.transparent;
                drawingView.invalidate();
                slider_view.setVisibility(View.INVISIBLE);
            }
        }

    }


    /**
     * Scales so the longer side equals maxSize, keeps the aspect ratio and truncates the other
     * side; a square takes the else branch. With maxSize 700, 1400x700 gives ratio 2 and 700x350,
     * and 600x1200 gives ratio 0.5 and 350x700. Smaller images are enlarged the same way, with
     * filtering on.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }


    /**
     * The eraser flattens the frame into a new drawing layer like the size button, but swaps
     * imglow to outbits, so the layer underneath becomes the sharp copy instead of the blur.
     */
    class erase_class implements View.OnClickListener {

        public void onClick(View v) {
            slider_view.setVisibility(View.INVISIBLE);
            text_zoom.setTextColor(getResources().getColor(R.color.windowBackground));
            text_eraser.setTextColor(getResources().getColor(R.color.text_color));
            text_blur.setTextColor(getResources().getColor(R.color.windowBackground));
            text_reset.setTextColor(getResources().getColor(R.color.windowBackground));
            text_size.setTextColor(getResources().getColor(R.color.windowBackground));
            slidersize.setImageResource(R.drawable.avc_size_unpresed);
            erasebtn.setImageResource(R.drawable.avc_eraser_presed);
            restore.setImageResource(R.drawable.avc_reset_unpresed);
            blur.setImageResource(R.drawable.avc_blur_unpresed);
            pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);

            flEditor.setDrawingCacheEnabled(false);
            flEditor.setDrawingCacheEnabled(true);
            flEditor.buildDrawingCache();

            cachedBitmap = flEditor.getDrawingCache();

            flEditor.removeView(drawingView);
            drawingView = new DrawingView(Make_Me_Blur_Activity.this);
            flEditor.addView(drawingView);
            imglow.setImageBitmap(outbits);

            cachedBitmap = convertToMutable(cachedBitmap);

            drawingView.setImageBitmap(cachedBitmap);
            drawingView.setBrushSize(Utils.brushsize);

        }

    }



    /**
     * The blur button blurs the frame's current look, strokes included, and puts that result under
     * a new drawing layer that starts from the unblurred capture.
     */
    class blur_class implements View.OnClickListener {

        public void onClick(View v) {
            slider_view.setVisibility(View.INVISIBLE);
            text_zoom.setTextColor(getResources().getColor(R.color.windowBackground));
            text_blur.setTextColor(getResources().getColor(R.color.text_color));
            text_eraser.setTextColor(getResources().getColor(R.color.windowBackground));
            text_reset.setTextColor(getResources().getColor(R.color.windowBackground));
            text_size.setTextColor(getResources().getColor(R.color.windowBackground));
            slidersize.setImageResource(R.drawable.avc_size_unpresed);
            erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
            restore.setImageResource(R.drawable.avc_reset_unpresed);
            blur.setImageResource(R.drawable.avc_blur_presed);
            pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);

            // imglow's laid-out pixel size is read before the frame is rebuilt; blurbits is
            // rescaled to it below.
            imageHeight = imglow.getHeight();
            imageWidth = imglow.getWidth();

            flEditor.setDrawingCacheEnabled(false);
            flEditor.setDrawingCacheEnabled(true);
            flEditor.buildDrawingCache();
            cachedBitmap = flEditor.getDrawingCache();
            GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
            mgpuimage.setFilter(filter);
            filter.setBlurSize(4.0f);
            // b is a blurred copy of the capture; the capture itself stays sharp and goes to the
            // drawing layer.
            Bitmap b = mgpuimage.getBitmapWithFilterApplied(cachedBitmap);

            flEditor.removeView(drawingView);
            // Clearing the frame, adding imglow back first and then the drawing view sets the
            // stacking order: a FrameLayout draws later children on top, so the drawing layer sits
            // above the blur.
            flEditor.removeAllViews();
            flEditor.addView(imglow);

            drawingView = new DrawingView(Make_Me_Blur_Activity.this);
            flEditor.addView(drawingView);

            // Only the stored blurbits is rescaled, without filtering; imglow shows b, the blurred
            // capture.
            blurbits = Bitmap.createScaledBitmap(blurbits, imageWidth, imageHeight, false);
            imglow.setImageBitmap(b);

            cachedBitmap = convertToMutable(cachedBitmap);

            drawingView.setImageBitmap(cachedBitmap);
            drawingView.setBrushSize(Utils.brushsize);

        }
    }






    /**
     * Sends a click through onBackPressed, so it leaves exactly as the system back key does.
     */
    public void Blur_back(View view) {

        onBackPressed();

    }

    /**
     * Done turns the frame's current look into the edited photo and returns it through Main_class.
     */
    class done_class implements View.OnClickListener {

        public void onClick(View v) {

            // Caches for imglow and touch are refreshed too, but only the frame's capture is read
            // below.
            imglow.setDrawingCacheEnabled(false);
            imglow.setDrawingCacheEnabled(true);
            imglow.buildDrawingCache();

            touch.setDrawingCacheEnabled(false);
            touch.setDrawingCacheEnabled(true);
            touch.buildDrawingCache();
            flEditor.setDrawingCacheEnabled(false);
            flEditor.setDrawingCacheEnabled(true);
            flEditor.buildDrawingCache();

            // The frame's capture, cut to the photo, is the result. It is copied before finish()
            // because the drawing cache belongs to the view.
            cachedBitmap = flEditor.getDrawingCache();

            // A fresh ByteArrayOutputStream holds no bytes, so Utils.byst becomes an empty array.
            Utils.byst = new ByteArrayOutputStream().toByteArray();

            // The layers draw the photo centerInside, so it lies where such a view of the frame's
            // size draws bitmaporiginal; the frame's empty margin stays behind.
            BitmapDrawable photo = new BitmapDrawable(getResources(), bitmaporiginal);
            // scale is capped at 1 because centerInside never enlarges; the intrinsic size comes
            // from BitmapDrawable, which adjusts for bitmap and display density. With a 1080x1200
            // capture and a 700x525 intrinsic size the ratios are 1.54 and 2.29, so scale is 1 and
            // the crop is 700x525.
            float scale = Math.min(1f, Math.min((float) cachedBitmap.getWidth() / photo.getIntrinsicWidth(),
                    (float) cachedBitmap.getHeight() / photo.getIntrinsicHeight()));
            int width = Math.round(photo.getIntrinsicWidth() * scale);
            int height = Math.round(photo.getIntrinsicHeight() * scale);
            // The crop starts at half the spare margin on each axis: (1080-700)*0.5 = 190 and
            // (1200-525)*0.5 = 337.5, rounded to 338. createBitmap can hand back the capture
            // itself when the crop covers all of it, so a mutable ARGB_8888 copy is stored.
            Main_class.dummy_bitmap = Bitmap.createBitmap(cachedBitmap, Math.round((cachedBitmap.getWidth() - width) * 0.5f),
                    Math.round((cachedBitmap.getHeight() - height) * 0.5f), width, height).copy(Bitmap.Config.ARGB_8888, true);

            cachedBitmap.copy(Bitmap.Config.ARGB_8888, true);

            // main_image is updated before finish so the screen behind shows the result once this
            // activity closes.
            Main_class.main_image.setImageBitmap(Main_class.dummy_bitmap);
            finish();
        }

    }


    /**
     * Zoom flips one flag and copies it to both drawingView and zoomble, so the two agree after
     * each press; the flag is read from the current drawingView, which the other buttons replace.
     */
    class zoom_class implements View.OnClickListener {

        public void onClick(View v) {


            if (drawingView.enablezoom) {

                drawingView.enablezoom = false;
                zoomble.enablezoom = false;
            } else {
                drawingView.enablezoom = true;
                zoomble.enablezoom = true;
            }

            slider_view.setVisibility(View.INVISIBLE);

            text_blur.setTextColor(getResources().getColor(R.color.windowBackground));
            text_zoom.setTextColor(getResources().getColor(R.color.text_color));
            text_eraser.setTextColor(getResources().getColor(R.color.windowBackground));
            text_reset.setTextColor(getResources().getColor(R.color.windowBackground));
            text_size.setTextColor(getResources().getColor(R.color.windowBackground));
            slidersize.setImageResource(R.drawable.avc_size_unpresed);
            erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
            restore.setImageResource(R.drawable.avc_reset_unpresed);
            blur.setImageResource(R.drawable.avc_blur_unpresed);
            pinch_zoom.setImageResource(R.drawable.zoom_presed);

        }

    }

    /**
     * Round-trips the pixels through a memory-mapped file so the source can be recycled before the
     * new bitmap is allocated. On success the argument is recycled, so callers must not use it
     * afterwards; the result has the source's size and config and is mutable, as createBitmap with
     * a width, height and config returns a mutable bitmap. Every call reuses one fixed path,
     * temp.tmp on external storage.
     */
    public static Bitmap convertToMutable(Bitmap image) {
        //this is the file going to use temporally to save the bytes.
        // This file will not be a image, it will store the raw image data.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");

        // On an IOException the trace is printed and a mutable copy of whatever image refers to
        // at that moment is returned (the source's own pixels, or the new bitmap if only the
        // closing failed), so the caller never gets the source itself.
        try {

            //Open an RandomAccessFile
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

            // get the width and height of the source bitmap.
            int width = image.getWidth();
            int height = image.getHeight();
            Bitmap.Config type = image.getConfig();

            //Copy the byte to the file
            FileChannel channel = randomAccessFile.getChannel();
            // getRowBytes times height is the byte count copyPixelsToBuffer writes, so the mapping
            // holds the pixels exactly; a READ_WRITE mapping grows the file to that size.
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, image.getRowBytes() * height);
            image.copyPixelsToBuffer(map);
            //recycle the source bitmap, this will be no longer used.
            image.recycle();
            System.gc();// try to force the bytes from the imgBitmap to be released

            //Create a new bitmap to load the bitmap again. Probably the memory will be available.
            image = Bitmap.createBitmap(width, height, type);
            // copyPixelsToBuffer left the position at the end; without the rewind there would be
            // no bytes left to read back.
            map.position(0);
            //load it back from temporary
            image.copyPixelsFromBuffer(map);
            //close the temporary file and channel , then delete that also
            channel.close();
            randomAccessFile.close();

            file.delete();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            image = image.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            e.printStackTrace();
            image = image.copy(Bitmap.Config.ARGB_8888, true);
        }
        return image;

    }

    /**
     * Builds a new bitmap of the same size and config and copies every pixel one at a time, taking
     * alpha, red, green and blue apart and putting them back unchanged, so the output matches the
     * input. It also stores the result in the static outbits, so any call replaces the shared
     * sharp layer. A 700x700 photo costs 490000 getPixel and setPixel calls each.
     */
    public static Bitmap doGreyscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        outbits = Bitmap.createBitmap(bmpOriginal.getWidth(),
                bmpOriginal.getHeight(), bmpOriginal.getConfig());

        int A, R, G, B;
        int pixel;
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {

                pixel = bmpOriginal.getPixel(x, y);

                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);

                outbits.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }

        return outbits;
    }

    /**
     * Draws bmp1 and then bmp2, both at the origin, on a new bitmap of bmp1's size and config; any
     * part of bmp2 beyond that size is clipped, and where bmp2 is opaque it hides bmp1.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }


    /**
     * Leaving by back never writes Main_class.dummy_bitmap or main_image, so edits made here are
     * dropped; only done returns a result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }




}
