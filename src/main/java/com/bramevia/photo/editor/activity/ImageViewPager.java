/*
 * Builds one ImageView per entry of New_Gallery.paths inside an AViewFlipper, so a flipper child
 * index doubles as an index into that list, and opens on the "position" extra. Horizontal flings
 * reach CustomGestureDetector through onTouchEvent and step the flipper. Share, set-wallpaper and
 * delete each re-read the file at the displayed child's index. Share decodes it at full size,
 * stamps text with waterMark, inserts the result into MediaStore and offers it to a chooser.
 * Set-wallpaper hands the bitmap to Constants.setwallpaper and
 * Collage_Photo_Editor_Service.bgBitmap before opening the wallpaper picker, and delete removes
 * the file after confirmation and reopens New_Gallery.
 */
package com.bramevia.photo.editor.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramevia.photo.editor.Collage_Photo_Editor_Service;
import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.AViewFlipper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows the saved images from New_Gallery.paths one at a time in a flipper, and lets the user share,
 * set as live wallpaper or delete the one on screen.
 */
public class ImageViewPager extends AppCompatActivity {

    /**
     * Index of the first image to show, taken from the launching intent; after onCreate the
     * flipper's displayed child is the current index instead.
     */
    int position;
    Button shareButton;
    /**
     * Reused for each share to hold the watermark text origin, overwritten from the current
     * picture's size.
     */
    Point size;
    private GestureDetector mGestureDetector;
    private AViewFlipper mViewFlipper;
    /**
     * Static, so the last shared watermarked bitmap stays referenced by the class after this
     * activity finishes.
     */
    static Bitmap watermarkedBitmap;
    Bitmap bitmap;
    Drawable drawable;
    /**
     * The superclass call finishes this activity; New_Gallery is then started explicitly, and the
     * slide-back animation is set right after that start so it applies to this transition.
     */
    public void onBackPressed() {
        super.onBackPressed();
        ImageViewPager.this.startActivity(new Intent(this.getApplicationContext(), New_Gallery.class));
        overridePendingTransition(R.anim.left_in,
                R.anim.right_out);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Saved Images");
        this.setContentView(R.layout.view_pager);

        // setToolbar inflates the same layout again, so every findViewById below runs against the
        // views it creates.
        setToolbar();

        shareButton = (Button)findViewById(R.id.share);

        size = new Point();
        Intent i = getIntent();
        Bundle b = i.getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing extra opens the first
        // image.
        position = b.getInt("position");
        // Declare a ViewFlipper
        mViewFlipper = (AViewFlipper) this.findViewById(R.id.viewFlipper);
        // One child view per path, so child indexes match indexes into New_Gallery.paths.
        for (int j = 0; j < New_Gallery.paths.size(); j++) {
            ImageView imageView = new ImageView(this);
            // Uses the downsampled decode to keep memory low; a null result leaves that ImageView
            // empty but keeps the child count equal to the path count.
            imageView.setImageBitmap(decodeFile(new File(New_Gallery.paths.get(j))));
            mViewFlipper.addView(imageView);
        }
        // "position" must be a valid index into New_Gallery.paths for the tapped image to open first.
        if (mViewFlipper != null)
            mViewFlipper.setDisplayedChild(position);

        // Only fed from onTouchEvent, so flings are seen only for touches the child views do not
        // consume.
        CustomGestureDetector customGestureDetector = new CustomGestureDetector();
        mGestureDetector = new GestureDetector(this, customGestureDetector);

        // Fades apply to the initial display; onFling replaces them with directional animations on
        // the first swipe.
        mViewFlipper.setInAnimation(this, android.R.anim.fade_in);
        mViewFlipper.setOutAnimation(this, android.R.anim.fade_out);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decoded at full resolution rather than through decodeFile, so the shared image
                // keeps its original size.
                Bitmap bmp = BitmapFactory.decodeFile(New_Gallery.paths.get(mViewFlipper.getDisplayedChild()));
                // Text origin for the watermark, scaled from the picture's own size: 1000x918 gives
                // (833, 765), the text baseline near the bottom right.
                size.set((int) (bmp.getWidth() / 1.2), (int) (bmp.getHeight() / 1.2));
                watermarkedBitmap = waterMark(bmp, "Example Studio", size, Color.BLACK, 90, 15, true);
                // insertImage returns the content URI string of a new MediaStore entry, so every
                // tap on share adds another copy to the gallery.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), watermarkedBitmap, "Pic collage photo frame editor", null);
                Uri uri = Uri.parse(path);

                Intent share = new Intent(Intent.ACTION_SEND);
                // A new task is needed because the chooser is launched from a listener that may
                // outlive the current task context.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_SUBJECT,"You will definitely have Good Images");
                share.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(share,"Send via"));
            }
        });
    }



    private void setToolbar() {
        setContentView( R.layout.view_pager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions( ActionBar.DISPLAY_HOME_AS_UP|
                ActionBar.DISPLAY_SHOW_HOME
                |ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * Returns null if the file cannot be read. The first pass reads only the dimensions, so no
     * pixels are loaded.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        // Example: a 2000x1500 file gives scale 2, then 4 (1000x750, then 500x375 halved stays at
        // least 300? 500/2=250 fails), so it decodes at 500x375.
        int IMAGE_MAX_SIZE = 300;
        int scale = 1;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            BitmapFactory.decodeStream(in, null, o);
            in.close();
            // Doubles the sample size while halving once more would still leave both sides at
            // least 300 pixels; powers of two match what inSampleSize rounds to.
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
                    && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE)
                scale *= 2;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in, null, o2);
            in.close();
        } catch (IOException e) {

        }
        return b;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.camimage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;


            case R.id.setwall:

                // Full-size decode of the displayed image, shared by reference with
                // Constants.setwallpaper and the wallpaper service's bgBitmap.
                Bitmap bmp = BitmapFactory.decodeFile(New_Gallery.paths.get(mViewFlipper.getDisplayedChild()));
                Constants.setwallpaper = bmp;

                try {
                    // If any step here throws, the exception is dropped and bgBitmap keeps its
                    // previous value, though the picker below still opens.
                    bitmap = Bitmap.createBitmap( bmp.getWidth(),bmp.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable = new BitmapDrawable(bmp);
                    drawable.setBounds(0,0,bmp.getWidth(),bmp.getHeight());
                    drawable.draw(canvas);
                    Collage_Photo_Editor_Service.bgBitmap = bmp;
                }catch (Exception e){

                }
                Intent intent = new Intent();
                // From API 16 on, the intent names this app's service so the system preview opens
                // on it directly; older versions only get the generic live-wallpaper list plus a
                // toast built from photo_toast.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    String pkg = Collage_Photo_Editor_Service.class.getPackage().getName();
                    String cls = Collage_Photo_Editor_Service.class.getCanonicalName();
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls));
                } else {
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.photo_toast,
                            (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setView(layout);
                    toast.show();
                }
                startActivityForResult(intent, 0);

                break;

            case R.id.delete:
                // The dialog cannot be cancelled by back or outside taps, so only its two buttons
                // close it.
                final Dialog dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.findViewById(R.id.positive_button).setOnClickListener( new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                        // The file is chosen by displayed child index; the result of delete is not
                        // checked, and the scan broadcast lets the media store drop its entry for
                        // that path.
                        File file = new File(New_Gallery.paths.get(mViewFlipper.getDisplayedChild()));
                        file.delete();
                        ImageViewPager.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        //after delete back to activity
                        Intent intent = new Intent(getApplicationContext(), New_Gallery.class);
                        startActivity(intent);
                        finish();
                    }
                });

                dialog.findViewById(R.id.negative_button).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only observes the event; the superclass result decides whether it counts as
        // consumed.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Direction comes from the start and end X alone: right-to-left shows the next image,
            // left-to-right the previous, and equal X does nothing; velocity is not used.
            if (e1.getX() > e2.getX()) {
                mViewFlipper.setInAnimation(ImageViewPager.this, R.anim.front_left_in);
                mViewFlipper.setOutAnimation(ImageViewPager.this, R.anim.front_left_out);
                mViewFlipper.showNext();
            }
            if (e1.getX() < e2.getX()) {
                mViewFlipper.setInAnimation(ImageViewPager.this, R.anim.front_right_in);
                mViewFlipper.setOutAnimation(ImageViewPager.this, R.anim.front_right_out);
                mViewFlipper.showPrevious();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Routes the toolbar straight to the AppCompat delegate, which then supplies
     * getSupportActionBar below.
     */
    public void setSupportActionBar(Toolbar toolbar) {

        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    /**
     * Returns a new bitmap of the same size and config as src with the text drawn at location,
     * which is the left end of the text baseline; size is the text size in pixels.
     */
    public Bitmap waterMark(Bitmap src, String watermark, Point location,@ColorInt int color, int alpha, int size, boolean underline) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());

        Canvas canvas = new Canvas(result);
        Paint stroke = new Paint();
        stroke.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        stroke.setTextSize(size);
        stroke.setTypeface(Typeface.DEFAULT_BOLD);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(2);


        Paint paint = new Paint();
        paint.setARGB(0xFF, 0x00, 0x00, 0x00);
        paint.setTextSize(size);
        paint.setUnderlineText(underline);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawBitmap(src, 0, 0, null);
        // White 2-pixel bold outline is drawn first and the black fill over it, so the fill covers
        // the outline's inner half and the text stays readable on dark or light areas.
        canvas.drawText(watermark, location.x, location.y, stroke);
        canvas.drawText(watermark, location.x, location.y, paint);

        return result;
    }


}
