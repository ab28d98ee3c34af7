/*
 * Runs the photo-mirror editor screen. It loads one photo, either the one already in
 * Constants.image1 or one shared through a send intent, scales it to a screen-derived working size
 * and builds two bitmaps from it with flip matrices. Each of the fifteen mirror buttons calls a
 * mirrorN method, which rebuilds those two bitmaps and shows either the side-by-side pair
 * (image1/image2) or the stacked pair (image3/image4). A Running variant then installs the bitmaps
 * and wires drag listeners that pan both halves together through shared Matrix fields. Shape
 * overlays, stickers from resources and external storage, and a separate text screen are layered
 * onto the relativemain save area. Done, save, share and the wallpaper button each capture
 * relativemain through its drawing cache, then write it as a JPEG, share it with a text watermark,
 * or hand it to a live wallpaper service.
 */
package com.bramevia.photo.editor.mirror_pht_editor;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.editor.Collage_Photo_Editor_Service;
import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.PhotoShare;
import com.bramevia.photo.editor.HorizontalListView;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.Touch_Listener_sticker.MainLayout_touch;
import com.bramevia.photo.editor.Touch_Listener_sticker.MultiTouchListener_image_phtmirror;
import com.bramevia.photo.editor.Touch_Listener_sticker.StickerImageView2;
import com.bramevia.photo.editor.collage.TextActivity;
import com.bramevia.photo.editor.photo_frames.MyImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all editor state in fields, many of them static, that the listeners registered in onCreate
 * read and change later. The mirror layout, the pan matrices, the overlay flags and the sticker
 * list all live here rather than in separate objects.
 */
public class DisplayMirrorImage extends AppCompatActivity {

    private static final int IMAGE_FROM_GALLERY = 3;

    /**
     * Target size in pixels for the longer side of a decoded shared photo on a 320 x 480 screen;
     * createFinalBitmap divides the photo's longer side by it to get the sample size.
     */
    public static final int IMG_MAX_SIZE_MDPI = 400;
    /**
     * Same target for every other screen size, so a 4000-pixel-wide shared photo decodes with a
     * sample size of 4.
     */
    public static final int IMG_MAX_SIZE = 1000;
    /**
     * Slide animations loaded in onCreate and replayed whenever a tab switches panels; animright
     * also brings in the sticker strip.
     */
    static Animation animright, animleft;
    static Animation slideUp, slideDown;
    /**
     * img_bitmap holds the latest save or share capture of relativemain, bitmap holds the capture
     * handed to the wallpaper service, and baby_image holds a small thumbnail scaled from the
     * working photo.
     */
    public static Bitmap img_bitmap, filter_image, bitmap, baby_image;
    /**
     * Touch states for the pan listeners. ACTION_DOWN sets DRAG, and any finger lifting sets NONE,
     * after which moves are ignored until the next ACTION_DOWN.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * effectsframe and effectsshape record that the frame or shape tab has been opened. The mirror
     * tab reads them to decide which overlays to keep, and mirror11 clears both.
     */
    boolean effectsframe, effects, effectsshape;
    /**
     * The save area. Every capture reads its drawing cache, stickers are added into it, and
     * onCreate sets its height to the working photo's height.
     */
    public static RelativeLayout relativemain;
    /**
     * Icon panels for the mirror layouts and the shape choices; the tabs swap between them with
     * the slide animations.
     */
    public static RelativeLayout relativemirror;
    public static RelativeLayout relativeshape;
    public static RelativeLayout relativemainshape;
    /**
     * The shape and frame overlays drawn over the photo; the shape buttons set the shape overlay's
     * background image.
     */
    public static RelativeLayout relativemainframe;
    /**
     * The two bitmaps the current mirror layout shows. Each mirrorN method replaces both, and the
     * Running variants install them into the image views.
     */
    Bitmap resizedfinalBitmap1, resizedfinalBitmap2;
    /**
     * relative1 holds the side-by-side pair image1/image2 and relative2 holds the stacked pair
     * image3/image4. Each mirrorN method makes exactly one of them visible, as onCreate does at
     * start.
     */
    public static RelativeLayout relative1;
    public static RelativeLayout relative2;
    public static TextView mirroricon, shapeicon, text, stickers, layout_visible;
    /**
     * image1 to image4 show the two mirror bitmaps; shape0 to shape15 are the shape picker
     * buttons, and mirrorButton1 to mirrorButton15 are the layout buttons.
     */
    ImageView saveicon, closeicon, mirrorButton1, mirrorButton2, mirrorButton3, mirrorButton4, mirrorButton5, mirrorButton6,
            mirrorButton7, mirrorButton8, mirrorButton9, mirrorButton10, mirrorButton11, mirrorButton12, mirrorButton13,
            mirrorButton14, mirrorButton15, image1, image2, image3, image4, helpicon, doneicon, close, share_icon, shape1, shape2,
            shape3, shape4, shape5, shape6, shape7, shape8, shape9, shape10, shape11, shape12, shape13, shape14, shape15, shape0;
    Button frameicon;
    /**
     * The working photo after onCreate scales it to the screen. Every mirrorN method reads it to
     * derive its bitmaps, and none writes it.
     */
    public Bitmap finalBitmap1;
    /**
     * Number first tried by the last save. The file actually written can carry a higher number
     * when that name was already taken.
     */
    private int photoIndex;
    public static RelativeLayout bottom;
    /**
     * Preferences file that holds the show_dialog1 flag read by giffimage.
     */
    public final String PREFERENCE_NAME = "MyPreference";
    SharedPreferences pref;
    /**
     * Holds a single entry: the path, relative to external storage, of the folder scanned for user
     * sticker images.
     */
    ArrayList<String> storageImages;
    private TextView textview;
    /**
     * Alpha-0 tint that clears the pressed tint on the save and close icons when the finger lifts.
     */
    private static final int TRANSPARENT_GREY = Color.argb(0, 185, 185, 185);
    private static final int FILTERED_GREY = Color.argb(155, 255, 255, 0); // 155 for approx 60% opacity

    /**
     * Screen size in pixels, set in onCreate before any bitmap work. They are static because
     * overlay is static and sizes its output from them.
     */
    static int screenWidthPixels, screenHeightPixels;

    /**
     * Read by the mirror tab, the shape tab and the frame button: while it is 0, the frame overlay
     * stays hidden.
     */
    public int effectsposition = 0;
    boolean image = false;

    /**
     * Touch layout wrapped around relativemain. Sticker views are constructed with it, and save
     * calls it to turn off sticker and text selection before capturing.
     */
    public static MainLayout_touch main1;
    public static HorizontalListView stickers_view;
    public static RelativeLayout stickers_layout, rel_main;
    /**
     * Sticker list shared with StickerAdapter: the resource stickers come first, then the image
     * files found on external storage.
     */
    private ArrayList<MyImage> images_stickers;
    private ArrayList<String> jsonUrlsList;
    public int position1;
    private View selectedview;
    Point p1;
    int width, height;
    Uri mImageCaptureUri;
    /**
     * 0 when no shape overlay is chosen and 1 after any shape button is tapped; the mirror tab
     * keeps the shape overlay only while it is non-zero.
     */
    public int shapeposition;
    Drawable drawable1;
    /**
     * shareBitmap and drawable1 are scratch results of the share and wallpaper captures;
     * watermarkBitmap is what share inserts into the media store.
     */
    Bitmap shareBitmap, watermarkBitmap = null;
    /**
     * Result of createFinalBitmap for a shared photo, sampled down and turned upright by its EXIF
     * orientation.
     */
    Bitmap finalBitmap;
    FrameLayout.LayoutParams layoutParams;
    /**
     * Next view id given to a sticker; it starts at 0 and grows by one for each sticker added.
     */
    private int count;
    private Dialog dialog;
    private int pos = 0;

    /**
     * matrixr and matrix pan image1 and image2; matrixr2 and matrix2 pan image3 and image4. The
     * saved copies hold each matrix as it was at ACTION_DOWN, so every move applies the total
     * movement since then instead of stacking per-event deltas.
     */
    Matrix matrix = new Matrix();
    Matrix matrixr = new Matrix();
    Matrix savedMatrixr = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Flip matrices that the mirrorN methods rebuild before each Bitmap.createBitmap call.
     */
    Matrix leftMatrix, topMatrix, bottomMatrix;
    Matrix rightMatrix;
    boolean filterFlag = false;
    Matrix matrix2 = new Matrix();
    Matrix matrixr2 = new Matrix();
    Matrix savedMatrix2 = new Matrix();
    Matrix savedMatrixr2 = new Matrix();
    int mode = NONE;
    /**
     * Finger position at ACTION_DOWN, shared by all pan listeners; only the coordinate along the
     * pan axis is used.
     */
    PointF start = new PointF();
    PointF start1 = new PointF();
    float[] lastEvent = null;
    Bitmap filterbitmap1, filterbitmap2;
    /**
     * Scratch array filled from a saved matrix so the bounds test can read its translation.
     */
    float[] matrixValues = new float[9];

    /**
     * Resource stickers shown first in the sticker strip, in this order.
     */
    private static Integer[] stickers_id = {
            R.drawable.st1, R.drawable.st2, R.drawable.st3, R.drawable.st4, R.drawable.st5,
            R.drawable.st6, R.drawable.st7, R.drawable.st8, R.drawable.st9, R.drawable.st10,
            R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14, R.drawable.st15,};
    private View ref_sticker, ref;
    private StickerAdapter sticker_adapter;
    /**
     * Index of the highlighted sticker row. It starts at 50, so with the 15 resource stickers and
     * fewer than 36 files no row is highlighted until one is tapped.
     */
    private int pos_sticker = 50;

    /**
     * Closes the editor with the reverse fade pair; nothing unsaved is kept.
     */
    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
    }

    /**
     * The result of the wallpaper intent, started with request code 0, arrives here and is only
     * passed to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar's up arrow takes the same path as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the views, installs the toolbar and the custom action bar, loads the working photo,
     * builds the first mirror pair and registers every listener. setToolbar must run before the
     * action bar calls because it sets the content view again and installs the action bar that the
     * custom view is added to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_mirror_image);
        setToolbar();
        // Views are looked up by id once here; the listeners below reach them through these
        // fields.
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        shape0 = (ImageView) findViewById(R.id.shape_0);
        shape1 = (ImageView) findViewById(R.id.shape_1);
        shape2 = (ImageView) findViewById(R.id.shape_2);
        shape3 = (ImageView) findViewById(R.id.shape_3);
        shape4 = (ImageView) findViewById(R.id.shape_4);
        shape5 = (ImageView) findViewById(R.id.shape_5);
        shape6 = (ImageView) findViewById(R.id.shape_6);
        shape7 = (ImageView) findViewById(R.id.shape_7);
        shape8 = (ImageView) findViewById(R.id.shape_8);
        shape9 = (ImageView) findViewById(R.id.shape_9);
        shape10 = (ImageView) findViewById(R.id.shape_10);
        shape11 = (ImageView) findViewById(R.id.shape_11);
        shape12 = (ImageView) findViewById(R.id.shape_12);
        shape13 = (ImageView) findViewById(R.id.shape_13);
        shape14 = (ImageView) findViewById(R.id.shape_14);
        shape15 = (ImageView) findViewById(R.id.shape_15);

        // bottom is the tool panel that the close button slides away and layout_visible brings
        // back.
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        stickers_layout = (RelativeLayout) findViewById(R.id.stickers_layout);
        stickers_view = (HorizontalListView) findViewById(R.id.stickers_view);
        p1 = new Point();
        // width and height have not been assigned yet, so p1 is (0, 0) here. It is the anchor
        // used for the share watermark text and is set from the capture's size when sharing.
        p1.set((int) (width / 1.2), (int) (height / 1.2));
        // Custom action bar view that carries the done check and the help icon; the screen title
        // is set on its text view.
        LayoutInflater inflater = LayoutInflater.from(this);
        View v1 = inflater.inflate(R.layout.my_actionbar1, null);
        getSupportActionBar().setCustomView(v1);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        doneicon = (ImageView) v1.findViewById(R.id.oktextn);
        textview = (TextView) v1.findViewById(R.id.textn);
        helpicon = (ImageView) v1.findViewById(R.id.help);
        textview.setText("Photo Mirror");
        relativemain = (RelativeLayout) findViewById(R.id.relative_save);
        main1 = new MainLayout_touch(this, relativemain);
        // Deselects stickers and text, captures the save area and writes it as a new file, then
        // shows a confirmation dialog for one second before opening PhotoShare. When the write
        // fails it stops after the toast, so PhotoShare is not opened.
        doneicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection handles are turned off before the capture so they do not appear in the
                // picture; the text step runs only when TextActivity.text_clk is 2 and main3
                // exists.
                if (StickerImageView2.main != null) {
                    StickerImageView2.main.disableallsticker();
                }
                if (TextActivity.text_clk == 2) {
                    if (TextActivity.main3 != null) {
                        TextActivity.main3.disableanotherall_text();
                    }
                }
                // The drawing cache renders relativemain, with its overlays and stickers, into one
                // bitmap; it is enabled only for this capture.
                relativemain.setDrawingCacheEnabled(true);
                // Constants.mirror_bitmap keeps this capture in a shared static after the screen
                // moves on.
                Constants.mirror_bitmap = Bitmap.createBitmap(relativemain.getDrawingCache());
                relativemain.setDrawingCacheEnabled(false);

                // Like the save button, this path advances Constants.pos first, so it writes a new
                // Image-N.jpg instead of replacing the file from the last save.
                Constants.pos = Constants.pos + 1;
                // saveImageToExternalStorage may advance Constants.pos further, past any existing
                // files.
                if (!saveImageToExternalStorage(Constants.mirror_bitmap)) {
                    Toast.makeText(DisplayMirrorImage.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                final Dialog dialog = new Dialog(DisplayMirrorImage.this);

                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // custom_dialog_ok is shown full screen with no title. It cannot be cancelled, so
                // it stays up until the timer task dismisses it.
                dialog.setContentView(R.layout.custom_dialog_ok);
                dialog.setCancelable(false);

                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                // After 1000 ms the task dismisses the dialog, opens PhotoShare and cancels the
                // Timer so its thread ends.
                final Timer t = new Timer();
                t.schedule(new TimerTask() {
                    public void run() {

                        dialog.dismiss(); // when the task active then close the dialog
                        Intent intent = new Intent(getApplicationContext(), PhotoShare.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        t.cancel();
                    }
                }, 1000);
            }
        });
        // Opens the mirror help layout full screen over an 80% dim at full screen brightness; it
        // is cancelable, and its close icon dismisses it.
        helpicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogpaint = new Dialog(DisplayMirrorImage.this);
                dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogpaint.setContentView(R.layout.help_mirror);
                dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
                dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogpaint.setCancelable(true);
                ImageView close = (ImageView) dialogpaint.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogpaint.dismiss();
                    }
                });
                dialogpaint.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogpaint.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogpaint.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogpaint.getWindow().getAttributes();
                lp.dimAmount = 0.8f;
                lp.screenBrightness = 1.0f;
                dialogpaint.getWindow().setAttributes(lp);
                dialogpaint.show();
            }
        });
        // The folder stored here is relative to external storage; setPredefined_stickers scans it
        // after adding the resource stickers.
        storageImages = new ArrayList<String>();
        jsonUrlsList = new ArrayList<String>();
        jsonUrlsList.add("sticker");
        storageImages.add("/Pic collage photo frame editor/" + ".sticker");

        images_stickers = new ArrayList<MyImage>();
        // The adapter receives the same list object that setPredefined_stickers fills, so the
        // notifyDataSetChanged in setIcons_stickers makes the added items appear in the strip.
        final HorizontalListView stickerStrip = (HorizontalListView) findViewById(R.id.stickers_view);
        sticker_adapter = new StickerAdapter(getApplicationContext(), images_stickers);
        if (stickerStrip != null) {
            stickerStrip.setAdapter(sticker_adapter);
        }
        setPredefined_stickers();
        setIcons_stickers();
        // Highlights the tapped row. pos_sticker is updated for later getView calls, and the ring
        // on the previously tapped row is hidden. getView is then called with the tapped row as
        // convertView, so ref_sticker is that same row after it is rebound.
        stickers_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sticker_adapter.notifyDataSetChanged();
                pos_sticker = i;
                if (ref_sticker != null) {
                    ImageView previousHighlight = (ImageView) ref_sticker.findViewById(R.id.circleshadowid);
                    previousHighlight.setVisibility(View.INVISIBLE);
                }
                ref_sticker = sticker_adapter.getView(i, view, stickers_view);
                ImageView highlight = (ImageView) ref_sticker.findViewById(R.id.circleshadowid);
                highlight.setVisibility(View.VISIBLE);


            }
        });
        // The mirror tab starts highlighted, matching the first mirror layout built below.
        mirroricon = (TextView) findViewById(R.id.mirror_icon);
        shapeicon = (TextView) findViewById(R.id.shape_icon);
        saveicon = (ImageView) findViewById(R.id.save_icon);
        closeicon = (ImageView) findViewById(R.id.close_icon);
        frameicon = (Button) findViewById(R.id.frame_icon);
        mirroricon.setTextColor(getResources().getColor(R.color.blueColorAccent));
        text = (TextView) findViewById(R.id.text);
        stickers = (TextView) findViewById(R.id.stickers);
        close = (ImageView) findViewById(R.id.close);
        slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        layout_visible = (TextView) findViewById(R.id.layout_visible);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        // Deselects stickers and text, then slides the tool panel down; the slideDown listener
        // hides the panel and shows layout_visible.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StickerImageView2.main != null) {
                    StickerImageView2.main.disableallsticker();
                }
                if (TextActivity.text_clk == 2) {
                    if (TextActivity.main3 != null) {
                        TextActivity.main3.disableanotherall_text();
                    }
                }
                bottom.startAnimation(slideDown);
            }
        });
        // The panel is set GONE only when the slide ends, so it stays drawn during the animation.
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom.setVisibility(View.GONE);

                layout_visible.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Tapping the strip shows the panel, slides it up and hides the strip again, undoing the
        // close button.
        if (layout_visible != null) {
            layout_visible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bottom.setVisibility(View.VISIBLE);
                    bottom.startAnimation(slideUp);
                    layout_visible.setVisibility(View.GONE);
                }
            });
        }
        relative1 = (RelativeLayout) findViewById(R.id.relative_1);
        relative2 = (RelativeLayout) findViewById(R.id.relative_2);
        relativemirror = (RelativeLayout) findViewById(R.id.relative_mirroricons);
        relativeshape = (RelativeLayout) findViewById(R.id.relative_shapeicons);
        relativemainshape = (RelativeLayout) findViewById(R.id.relative_shape);
        relativemainframe = (RelativeLayout) findViewById(R.id.relative_frame);
        // The screen size is read before any bitmap is built, because the thumbnail, the working
        // photo, the overlay canvas and the pan offsets are all derived from it.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeightPixels = metrics.heightPixels;
        screenWidthPixels = metrics.widthPixels;


        // When selection is false, the photo shared through the send intent is decoded by
        // sharegallery() into finalBitmap, which it hands on as Constants.image1, so both branches
        // take the working image from Constants.image1; with none the screen closes. When
        // selection is true it is reset to false, so the next start without it takes the other
        // branch.
        if (!Constants.selection) {
            sharegallery();
            if (Constants.image1 == null) {
                Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Thumbnail of screen width / 4.8 by screen height / 5.69333333, scaled without
            // filtering: 225 x 337 on a 1080 x 1920 screen.
            baby_image = Bitmap.createScaledBitmap(Constants.image1, (int) (screenWidthPixels / 4.8), (int) (screenHeightPixels / 5.69333333), false);
            finalBitmap1 = Constants.image1;
        } else {
            finalBitmap1 = Constants.image1;
            baby_image = Bitmap.createScaledBitmap(Constants.image1, (int) (screenWidthPixels / 4.8), (int) (screenHeightPixels / 5.69333333), false);
            finalBitmap1 = Constants.image1;
            Constants.selection = false;
        }
        // Scale animations for the panels: animright brings in the mirror icons and the sticker
        // strip, animleft brings in the shape icons.
        animright = AnimationUtils.loadAnimation(this, R.anim.rightscale);
        animleft = AnimationUtils.loadAnimation(this, R.anim.leftscale);
        // bg_0 to bg_14 are the fifteen mirror layout buttons. The first starts with the rounded
        // border and the rest start grey.
        mirrorButton1 = (ImageView) findViewById(R.id.bg_0);
        mirrorButton2 = (ImageView) findViewById(R.id.bg_1
        );

        mirrorButton3 = (ImageView) findViewById(R.id.bg_2);
        mirrorButton4 = (ImageView) findViewById(R.id.bg_3);
        mirrorButton5 = (ImageView) findViewById(R.id.bg_4);
        mirrorButton6 = (ImageView) findViewById(R.id.bg_5);
        mirrorButton7 = (ImageView) findViewById(R.id.bg_6);
        mirrorButton8 = (ImageView) findViewById(R.id.bg_7);
        mirrorButton9 = (ImageView) findViewById(R.id.bg_8);
        mirrorButton10 = (ImageView) findViewById(R.id.bg_9);
        mirrorButton11 = (ImageView) findViewById(R.id.bg_10);
        mirrorButton12 = (ImageView) findViewById(R.id.bg_11);
        mirrorButton13 = (ImageView) findViewById(R.id.bg_12);
        mirrorButton14 = (ImageView) findViewById(R.id.bg_13);
        mirrorButton15 = (ImageView) findViewById(R.id.bg_14);
        mirrorButton1.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);

        // Initial panels: the side-by-side pair and the mirror icons are shown; the stacked pair,
        // the shape icons and both overlays are hidden.
        relative1.setVisibility(View.VISIBLE);
        relative2.setVisibility(View.INVISIBLE);
        relativeshape.setVisibility(View.INVISIBLE);
        relativemainshape.setVisibility(View.INVISIBLE);
        relativemainframe.setVisibility(View.INVISIBLE);
        relativeshape.clearAnimation();
        relativemirror.setVisibility(View.VISIBLE);
        relativemirror.startAnimation(animright);
        // Shows the animated help on each launch until the user chooses not to see it again.
        giffimage();


        // The working photo is stretched to screen width / 0.96 by screen height / 1.55272727 with
        // filtering, ignoring its aspect ratio: 1125 x 1236 on a 1080 x 1920 screen. All mirror
        // bitmaps are built from this size.
        finalBitmap1 = Bitmap.createScaledBitmap(finalBitmap1, (int) (screenWidthPixels / 0.96), (int) (screenHeightPixels / 1.55272727), true);
        // The save area takes the photo's height, so a saved picture is all photo.
        relativemain.getLayoutParams().height = finalBitmap1.getHeight();
        // The starting pair is built the same way mirror1 builds it, the photo as is plus a
        // horizontally flipped copy, so the highlighted first button matches what is shown.
        filterbitmap1 = finalBitmap1;
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, 1.0f);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), rightMatrix, true);
        filterbitmap2 = resizedfinalBitmap2;
        // Installs the pair in image1 and image2 with their starting offsets and drag listeners.
        Running();

        // Tints the icon while pressed. Returning false leaves the event to the click listener, so
        // the tap still saves.
        saveicon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    saveicon.setColorFilter(FILTERED_GREY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveicon.setColorFilter(TRANSPARENT_GREY);
                }
                return false;
            }
        });
        saveicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A save that fails, or any exception during the capture, shows "Image not saved".
                try {
                    // Constants.pos is advanced before saving so that this save starts at a new
                    // number; saveImageToExternalStorage advances it further past taken names.
                    Constants.pos = Constants.pos + 1;
                    // As Done does, the selections are turned off so no handles are saved.
                    main1.disableallsticker();
                    main1.disableanotherall_text();
                    relativemain.setDrawingCacheEnabled(true);
                    img_bitmap = Bitmap.createBitmap(relativemain.getDrawingCache());
                    relativemain.setDrawingCacheEnabled(false);
                    Toast.makeText(DisplayMirrorImage.this, saveImageToExternalStorage(img_bitmap) ? "Image saved to My Creations" : "Image not saved", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(DisplayMirrorImage.this, "Image not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Captures the save area, draws the text watermark near its bottom-right corner, inserts
        // the result into the media store and offers it through a share chooser. Constants.pos is
        // advanced as in save, though no numbered file is written here.
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.pos = Constants.pos + 1;
                relativemain.setDrawingCacheEnabled(true);
                img_bitmap = Bitmap.createBitmap(relativemain.getDrawingCache());
                relativemain.setDrawingCacheEnabled(false);
                try {
                    shareBitmap = Bitmap.createBitmap(img_bitmap.getWidth(), img_bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(shareBitmap);
                    drawable1 = new BitmapDrawable(img_bitmap);
                    drawable1.setBounds(0, 0, img_bitmap.getWidth(), img_bitmap.getHeight());
                    drawable1.draw(c);
                } catch (Exception e) {
                }
                // The watermark position is the capture size divided by 1.2: for a 1080 x 1236
                // capture the text starts at x 900 with its baseline at y 1030.
                p1.set((int) (img_bitmap.getWidth() / 1.2), (int) (img_bitmap.getHeight() / 1.2));
                // Text size 15, drawn as a white 2-pixel outline under bold black letters.
                watermarkBitmap = waterMark(img_bitmap, "BrameVia", p1, Color.BLACK, 90, 15, true);
                // insertImage stores the watermarked bitmap in the gallery and returns its content
                // URI as a string, which becomes the EXTRA_STREAM of the send intent.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(DisplayMirrorImage.this.getContentResolver(), watermarkBitmap, "Create Photo Collage", null));
                Intent sharingIntent1 = new Intent(Intent.ACTION_SEND);
                sharingIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent1.setType("image/png");
                sharingIntent1.putExtra(Intent.EXTRA_SUBJECT, "You will definitely have Good Images");
                sharingIntent1.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(sharingIntent1, "Send Image via"));
            }

        });
        // Returns to the mirror tab. Whether the shape and frame overlays stay visible depends on
        // two things: whether those tabs were opened since the flags were last cleared
        // (effectsshape, effectsframe), and whether each position is non-zero (shapeposition,
        // effectsposition).
        mirroricon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highlights the mirror tab and resets the other three tab labels to white.
                mirroricon.setTextColor(getResources().getColor(R.color.blueColorAccent));
                shapeicon.setTextColor(getResources().getColor(R.color.white));
                text.setTextColor(getResources().getColor(R.color.white));
                stickers.setTextColor(getResources().getColor(R.color.white));
                // rel_main, which the sticker tab hides, is shown again, and the sticker strip is
                // hidden.
                rel_main.setVisibility(View.VISIBLE);
                if (stickers_layout.getVisibility() == View.VISIBLE) {
                    stickers_layout.setVisibility(View.GONE);
                    stickers_view.setVisibility(View.GONE);
                }
                if (StickerImageView2.main != null) {
                    StickerImageView2.main.disableallsticker();
                }
                if (TextActivity.text_clk == 2) {
                    if (TextActivity.main3 != null) {
                        TextActivity.main3.disableanotherall_text();
                    }

                }

                // Neither the shape nor the frame tab has been opened: this branch hides the shape
                // icons and both overlays and leaves relativemirror as it is.
                if (!(effectsshape) && !(effectsframe)) {
                    relativeshape.setVisibility(View.INVISIBLE);
                    relativemainshape.setVisibility(View.INVISIBLE);
                    relativemainframe.setVisibility(View.INVISIBLE);
                    relativeshape.clearAnimation();

                } else {
                    // Both tabs have been opened: the mirror icons slide back in, and each overlay
                    // stays only if its position is non-zero. For example, shapeposition 1 with
                    // effectsposition 0 keeps just the shape overlay.
                    if (effectsshape && effectsframe) {
                        relativeshape.setVisibility(View.INVISIBLE);
                        relativeshape.clearAnimation();
                        relativemirror.setVisibility(View.VISIBLE);
                        relativemirror.startAnimation(animright);

                        if (shapeposition == 0 && effectsposition == 0) {
                            relativemainframe.setVisibility(View.INVISIBLE);
                            relativemainshape.setVisibility(View.INVISIBLE);
                        } else if (shapeposition == 0) {
                            relativemainframe.setVisibility(View.VISIBLE);
                            relativemainshape.setVisibility(View.INVISIBLE);
                        } else if (effectsposition == 0) {
                            relativemainframe.setVisibility(View.INVISIBLE);
                            relativemainshape.setVisibility(View.VISIBLE);
                        } else {
                            relativemainframe.setVisibility(View.VISIBLE);
                            relativemainshape.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Only the shape tab has been opened: the shape overlay is kept when
                        // shapeposition is non-zero, and the frame overlay is hidden either way.
                        if (effectsshape) {
                            if (shapeposition == 0) {
                                relativeshape.setVisibility(View.INVISIBLE);
                                relativemainshape.setVisibility(View.INVISIBLE);
                                relativemainframe.setVisibility(View.INVISIBLE);
                                relativeshape.clearAnimation();
                                relativemirror.setVisibility(View.VISIBLE);
                                relativemirror.startAnimation(animright);
                            } else {
                                relativeshape.setVisibility(View.INVISIBLE);
                                relativemainshape.setVisibility(View.VISIBLE);
                                relativemainframe.setVisibility(View.INVISIBLE);
                                relativeshape.clearAnimation();
                                relativemirror.setVisibility(View.VISIBLE);
                                relativemirror.startAnimation(animright);
                            }
                        } else {
                            // Only the frame tab has been opened: the frame overlay is kept when
                            // effectsposition is non-zero, and the shape overlay is hidden either
                            // way.
                            if (effectsframe) {
                                if (effectsposition == 0) {
                                    relativeshape.setVisibility(View.INVISIBLE);
                                    relativemainshape.setVisibility(View.INVISIBLE);
                                    relativemainframe.setVisibility(View.INVISIBLE);
                                    relativeshape.clearAnimation();
                                    relativemirror.setVisibility(View.VISIBLE);
                                    relativemirror.startAnimation(animright);
                                } else {
                                    relativeshape.setVisibility(View.INVISIBLE);
                                    relativemainshape.setVisibility(View.INVISIBLE);
                                    relativemainframe.setVisibility(View.VISIBLE);
                                    relativeshape.clearAnimation();
                                    relativemirror.setVisibility(View.VISIBLE);
                                    relativemirror.startAnimation(animright);
                                }
                            }

                        }

                    }

                }
            }
        });


        // Switches to the shape icon panel and sets effectsshape, so the mirror tab later knows
        // the shape overlay may be kept. The frame overlay shows only when the frame tab was
        // opened and effectsposition is non-zero. The chosen shape overlay itself is not touched
        // here.
        shapeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_main.setVisibility(View.VISIBLE);
                if (stickers_layout.getVisibility() == View.VISIBLE) {
                    stickers_layout.setVisibility(View.GONE);
                    stickers_view.setVisibility(View.GONE);
                }
                if (StickerImageView2.main != null) {
                    StickerImageView2.main.disableallsticker();
                }
                if (TextActivity.text_clk == 2) {
                    if (TextActivity.main3 != null) {
                        TextActivity.main3.disableanotherall_text();
                    }
                }

                mirroricon.setTextColor(getResources().getColor(R.color.white));
                shapeicon.setTextColor(getResources().getColor(R.color.blueColorAccent));
                text.setTextColor(getResources().getColor(R.color.white));
                stickers.setTextColor(getResources().getColor(R.color.white));
                effectsshape = true;
                if (!(effectsframe)) {
                    relativemainframe.setVisibility(View.INVISIBLE);
                    relativemirror.setVisibility(View.INVISIBLE);
                    relativemirror.clearAnimation();
                    relativeshape.setVisibility(View.VISIBLE);
                    relativeshape.startAnimation(animleft);
                } else {
                    if (effectsposition == 0) {
                        relativemainframe.setVisibility(View.INVISIBLE);
                        relativemirror.setVisibility(View.INVISIBLE);
                        relativemirror.clearAnimation();
                        relativeshape.setVisibility(View.VISIBLE);
                        relativeshape.startAnimation(animleft);
                    } else {
                        relativemainframe.setVisibility(View.VISIBLE);
                        relativemirror.setVisibility(View.INVISIBLE);
                        relativemirror.clearAnimation();
                        relativeshape.setVisibility(View.VISIBLE);
                        relativeshape.startAnimation(animleft);
                    }
                }

            }
        });
        // Marks the frame tab as opened and hides both icon panels; the frame overlay is shown
        // only for a non-zero effectsposition.
        frameicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                effectsframe = true;
                if (effectsposition == 0) {
                    relativemainframe.setVisibility(View.INVISIBLE);
                    relativemirror.setVisibility(View.INVISIBLE);
                    relativemirror.clearAnimation();
                    relativeshape.clearAnimation();
                    relativeshape.setVisibility(View.INVISIBLE);
                } else {
                    relativemainframe.setVisibility(View.VISIBLE);
                    relativemirror.setVisibility(View.INVISIBLE);
                    relativemirror.clearAnimation();
                    relativeshape.clearAnimation();
                    relativeshape.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Sets TextActivity.textclksave to 3 and opens TextActivity, after hiding the sticker
        // strip, deselecting stickers and text, and highlighting the text tab.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.textclksave = 3;
                if (stickers_layout.getVisibility() == View.VISIBLE) {
                    stickers_layout.setVisibility(View.GONE);
                    stickers_view.setVisibility(View.GONE);
                }
                if (StickerImageView2.main != null) {
                    StickerImageView2.main.disableallsticker();
                }
                if (TextActivity.text_clk == 2) {
                    if (TextActivity.main3 != null) {
                        TextActivity.main3.disableanotherall_text();
                    }
                }

                mirroricon.setTextColor(getResources().getColor(R.color.white));
                shapeicon.setTextColor(getResources().getColor(R.color.white));
                text.setTextColor(getResources().getColor(R.color.blueColorAccent));
                stickers.setTextColor(getResources().getColor(R.color.white));
                Intent intent = new Intent(getApplicationContext(), TextActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Shows the sticker strip and hides every other panel and the frame overlay. A chosen shape
        // stays on the picture.
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mirroricon.setTextColor(getResources().getColor(R.color.white));
                shapeicon.setTextColor(getResources().getColor(R.color.white));
                text.setTextColor(getResources().getColor(R.color.white));
                stickers.setTextColor(getResources().getColor(R.color.blueColorAccent));

                stickers_layout.setVisibility(View.VISIBLE);
                stickers_view.setVisibility(View.VISIBLE);
                relativemainframe.setVisibility(View.INVISIBLE);
                rel_main.setVisibility(View.INVISIBLE);
                relativemirror.setVisibility(View.INVISIBLE);
                relativeshape.setVisibility(View.INVISIBLE);

                if (StickerImageView2.main != null) {
                    StickerImageView2.main.disableallsticker();
                }
                if (TextActivity.text_clk == 2) {
                    if (TextActivity.main3 != null) {
                        TextActivity.main3.disableanotherall_text();
                    }
                }
                // The strip slides in with animright; its visibility is set again after the
                // deselect calls.
                stickers_layout.startAnimation(animright);
                stickers_view.setVisibility(View.VISIBLE);
                stickers_layout.setVisibility(View.VISIBLE);


            }

        });
        // Clears the shape: the border moves to shape0, the others turn grey, the shape overlay is
        // hidden and shapeposition becomes 0, which the mirror tab reads as no shape.
        shape0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shape0.setBackgroundResource(R.drawable.roundedborder);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);

                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                relativemainshape.setVisibility(View.INVISIBLE);

                shapeposition = 0;

            }
        });
        // Each of shape1 to shape15 moves the border to itself, greys the others, sets
        // shapeposition to 1 and shows the overlay with the matching mipmap shapeN image. Since
        // every shape stores 1, shapeposition records only whether a shape is on, not which one.
        shape1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape1.setBackgroundResource(R.drawable.roundedborder);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape0.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);

                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape1);


            }
        });
        shape2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundResource(R.drawable.roundedborder);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);

                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;

                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape2);

            }
        });
        shape3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundResource(R.drawable.roundedborder);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);

                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape3);

            }
        });
        shape4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);
                shape4.setBackgroundResource(R.drawable.roundedborder);

                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);

                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape4);

            }
        });
        shape5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);
                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundResource(R.drawable.roundedborder);

                shape6.setBackgroundColor(Color.LTGRAY);

                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape5);
            }
        });
        shape6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);
                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundResource(R.drawable.roundedborder);

                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape6);
            }
        });
        shape7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);
                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundResource(R.drawable.roundedborder);

                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape7);
            }
        });
        shape8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);
                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundResource(R.drawable.roundedborder);

                shape9.setBackgroundColor(Color.LTGRAY);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape8);
            }
        });
        shape9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundResource(R.drawable.roundedborder);

                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape9);
            }
        });
        shape10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);
                shape10.setBackgroundResource(R.drawable.roundedborder);

                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape10);
            }
        });
        shape11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);
                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundResource(R.drawable.roundedborder);

                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape11);
            }
        });
        shape12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);
                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundResource(R.drawable.roundedborder);

                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape12);
            }
        });

        shape13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);
                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundResource(R.drawable.roundedborder);

                shape14.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape13);
            }
        });

        shape14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);
                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape14.setBackgroundResource(R.drawable.roundedborder);

                shape15.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape14);
            }
        });

        shape15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shape0.setBackgroundColor(Color.LTGRAY);
                shape1.setBackgroundColor(Color.LTGRAY);
                shape2.setBackgroundColor(Color.LTGRAY);
                shape3.setBackgroundColor(Color.LTGRAY);

                shape4.setBackgroundColor(Color.LTGRAY);
                shape5.setBackgroundColor(Color.LTGRAY);
                shape6.setBackgroundColor(Color.LTGRAY);
                shape7.setBackgroundColor(Color.LTGRAY);
                shape8.setBackgroundColor(Color.LTGRAY);
                shape9.setBackgroundColor(Color.LTGRAY);
                shape10.setBackgroundColor(Color.LTGRAY);
                shape11.setBackgroundColor(Color.LTGRAY);
                shape12.setBackgroundColor(Color.LTGRAY);
                shape13.setBackgroundColor(Color.LTGRAY);
                shape15.setBackgroundResource(R.drawable.roundedborder);
                shape14.setBackgroundColor(Color.LTGRAY);
                shapeposition = 1;
                relativemainshape.setVisibility(View.VISIBLE);
                relativemainshape.setBackgroundResource(R.mipmap.shape15);
            }
        });
        // Same press tint as the save icon; returning false lets the click through.
        closeicon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeicon.setColorFilter(FILTERED_GREY);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeicon.setColorFilter(TRANSPARENT_GREY);
                }
                return false;
            }
        });
        // Renders the save area into a new ARGB_8888 bitmap, hands it to
        // Collage_Photo_Editor_Service through its static bgBitmap, and then asks the system to
        // set that service as the live wallpaper.
        closeicon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // buildDrawingCache is called explicitly here. If the capture throws, bgBitmap
                // keeps its previous value and the wallpaper intent is still sent.
                relativemain.setDrawingCacheEnabled(true);
                relativemain.buildDrawingCache();
                Bitmap imgbitmap = relativemain.getDrawingCache();
                try {
                    bitmap = Bitmap.createBitmap(imgbitmap.getWidth(), imgbitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    drawable1 = new BitmapDrawable(imgbitmap);
                    drawable1.setBounds(0, 0, imgbitmap.getWidth(), imgbitmap.getHeight());
                    drawable1.draw(c);
                    Collage_Photo_Editor_Service.bgBitmap = bitmap;
                    relativemain.destroyDrawingCache();
                } catch (Exception e) {
                }
                Intent localIntent = new Intent();
                // On API levels above JELLY_BEAN the intent names this app's wallpaper service as
                // the component to preview; otherwise it opens the live wallpaper chooser and
                // shows the photo_toast layout as a centred toast.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    localIntent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    // The service's package and canonical class name form the ComponentName passed
                    // in the live wallpaper extra.
                    String myPackage = Collage_Photo_Editor_Service.class.getPackage().getName();
                    String myClass = Collage_Photo_Editor_Service.class.getCanonicalName();
                    localIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                            new ComponentName(myPackage,
                                    myClass));
                } else {
                    localIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.photo_toast,
                            (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setView(layout);
                    toast.show();
                }
                startActivityForResult(localIntent, 0);
            }
        });

        // Every mirror button follows this pattern: the matching mirrorN rebuilds
        // resizedfinalBitmap1 and resizedfinalBitmap2 and shows the right view pair, then a
        // Running variant installs them with fresh offsets. mirrorN must run first because the
        // Running variant reads those bitmaps. Buttons 1, 2 and 11 use Running; 3 to 8 and 12 use
        // Running1; 9 uses Running3; 10 uses Running4; 13 to 15 use Running5.
        mirrorButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!effects) {
                    mirror1();
                    Running();
                } else {
                    if (position1 == 0) {
                        mirror1();
                        Running();
                    } else {
                        mirror1();
                        Running();
                    }
                }
            }
        });
        mirrorButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror2();
                    Running();
                } else {
                    if (position1 == 0) {
                        mirror2();
                        Running();
                    } else {
                        mirror2();
                        Running();
                    }
                }

            }
        });
        mirrorButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror3();
                    Running1();
                } else {
                    if (position1 == 0) {
                        mirror3();
                        Running1();
                    } else {
                        mirror3();
                        Running1();
                    }
                }

            }
        });
        mirrorButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!effects) {
                    mirror4();
                    Running1();
                } else {
                    if (position1 == 0) {
                        mirror4();
                        Running1();
                    } else {
                        mirror4();
                        Running1();
                    }
                }
            }
        });
        mirrorButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror5();
                    Running1();
                } else {
                    if (position1 == 0) {
                        mirror5();
                        Running1();
                    } else {
                        mirror5();
                        Running1();
                    }
                }

            }
        });
        mirrorButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror6();
                    Running1();
                } else {
                    if (position1 == 0) {
                        mirror6();
                        Running1();
                    } else {
                        mirror6();
                        Running1();
                    }
                }

            }
        });
        mirrorButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror7();
                    Running1();
                } else {
                    if (position1 == 0) {
                        mirror7();
                        Running1();
                    } else {
                        mirror7();
                        Running1();
                    }
                }

            }
        });
        mirrorButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror8();
                    Running1();
                } else {
                    if (position1 == 0) {
                        mirror8();
                        Running1();
                    } else {
                        mirror8();
                        Running1();
                    }
                }

            }
        });
        // Running3 is the side-by-side installer in which both halves move the same way.
        mirrorButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror9();
                    Running3();
                } else {
                    if (position1 == 0) {
                        mirror9();
                        Running3();
                    } else {
                        mirror9();
                        Running3();
                    }
                }

            }
        });
        // Running4 is the stacked installer in which both halves move the same way.
        mirrorButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror10();
                    Running4();
                } else {
                    if (position1 == 0) {
                        mirror10();
                        Running4();
                    } else {
                        mirror10();
                        Running4();
                    }
                }

            }
        });
        mirrorButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror11();
                    Running();
                } else {
                    if (position1 == 0) {
                        mirror11();
                        Running();
                    } else {
                        mirror11();
                        Running();
                    }
                }

            }
        });
        mirrorButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror12();
                    Running1();
                } else {
                    if (position1 == 0) {
                        mirror12();
                        Running1();
                    } else {
                        mirror12();
                        Running1();
                    }
                }

            }
        });
        // Buttons 13 to 15 build four-part bitmaps and install them through Running5.
        mirrorButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror13();
                    Running5();
                } else {
                    if (position1 == 0) {
                        mirror13();
                        Running5();
                    } else {
                        mirror13();
                        Running5();
                    }
                }

            }
        });
        mirrorButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror14();
                    Running5();
                } else {
                    if (position1 == 0) {
                        mirror14();
                        Running5();
                    } else {
                        mirror14();
                        Running5();
                    }
                }

            }
        });
        mirrorButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!effects) {
                    mirror15();
                    Running5();
                } else {
                    if (position1 == 0) {
                        mirror15();
                        Running5();
                    } else {
                        mirror15();
                        Running5();
                    }
                }

            }
        });
    }


    /**
     * Installs the stacked pair: resizedfinalBitmap1 in image3 starting at y -(height /
     * 8.89583333), and resizedfinalBitmap2 in image4 starting at y -(height / 4.8), about -215.8
     * and -400 on a 1920-pixel screen. Its listeners move the two images in opposite vertical
     * directions. Both matrices are reset, so earlier panning is dropped.
     */
    private void Running1() {
        // Both views fill their parent, and the MATRIX scale type makes the matrix alone decide
        // which part of the bitmap is shown.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        matrixr2.setTranslate(0, (float) -(screenHeightPixels / 8.89583333));
        image3.setImageBitmap(resizedfinalBitmap1);
        image3.setScaleType(ImageView.ScaleType.MATRIX);
        image3.setImageMatrix(matrixr2);
        image3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;

                // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match their cases for any finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {


                    // Saves both matrices and the finger's y, so each move is measured from this
                    // point.
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);
                        start.set(0, event.getY());
                        start1.set(0, event.getY());
                        mode = DRAG;
                        lastEvent = null;

                        break;


                    // Lifting any finger ends the drag; after a second finger lifts, moves of the
                    // remaining finger are ignored until a fresh ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    // A second finger re-saves the matrices but leaves mode and start unchanged.
                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrix2.set(matrix2);

                        savedMatrixr2.set(matrixr2);

                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr2.getValues(matrixValues);
                            // Accepted only while matrixr2's y translation at ACTION_DOWN plus the
                            // total movement since then stays within [-screenHeightPixels /
                            // 3.416, 0], about [-562, 0] for 1920 pixels. Only matrixr2 is tested;
                            // matrix2 gets the opposite delta.
                            if ((matrixValues[Matrix.MTRANS_Y] + event.getY() - start.y) <= 0 && (matrixValues[Matrix.MTRANS_Y] + event.getY() - start.y) >= (-screenHeightPixels / 3.416)) {
                                {
                                    // Each move restarts from the saved matrices and applies the
                                    // whole movement, so accepted moves are not added twice.
                                    // Example: with matrixr2 saved at -215.8, a drag of +100 puts
                                    // image3 at -115.8, while image4 goes from -400 to -500.
                                    matrixr2.set(savedMatrixr2);
                                    matrixr2.postTranslate(0, event.getY() - start.y);
                                    matrix2.set(savedMatrix2);
                                    matrix2.postTranslate(0, -event.getY() + start.y);
                                }
                            }
                        }
                        break;
                }

                // Both views get their matrices after every event, including rejected moves, so
                // they always show the last accepted position.
                view.setImageMatrix(matrixr2);
                image4.setImageMatrix(matrix2);

                return true;


            }
        });
        image3.setLayoutParams(layoutParams);
        image4.setLayoutParams(layoutParams);
        // image4 starts at y -(height / 4.8), which is -400 on a 1920-pixel screen.
        matrix2.setTranslate(0, (float) -(screenHeightPixels / 4.8));
        image4.setImageBitmap(resizedfinalBitmap2);

        image4.setScaleType(ImageView.ScaleType.MATRIX);
        image4.setImageMatrix(matrix2);
        // Dragging image4 moves image4 with the finger and image3 the other way. The bound still
        // tests image3's matrixr2, using the negated movement, because that is what matrixr2
        // receives.
        image4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr2.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_Y] - event.getY() + start.y) <= 0 && (matrixValues[Matrix.MTRANS_Y] - event.getY() + start.y) >= (-screenHeightPixels / 3.416)) {
                                {
                                    matrixr2.set(savedMatrixr2);
                                    matrixr2.postTranslate(0, -event.getY() + start.y);
                                    matrix2.set(savedMatrix2);
                                    matrix2.postTranslate(0, event.getY() - start.y);
                                }
                            }
                        }

                        break;
                }

                image3.setImageMatrix(matrixr2);
                image4.setImageMatrix(matrix2);
                return true;
            }
        });
        image3.setLayoutParams(layoutParams);
        image4.setLayoutParams(layoutParams);
    }

    /**
     * Installs the side-by-side pair: resizedfinalBitmap1 in image1 at x -(width / 3) and
     * resizedfinalBitmap2 in image2 at x -(width / 4.8), -360 and -225 on a 1080-pixel screen. Its
     * listeners move the two images in opposite horizontal directions. Calling it again resets
     * both offsets.
     */
    private void Running() {
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // -screenWidthPixels / 3 is computed in int before widening to float, so a width of 1000
        // gives -333, not -333.33.
        matrixr.setTranslate(-screenWidthPixels / 3, 0);
        image1.setImageBitmap(resizedfinalBitmap1);
        image1.setScaleType(ImageView.ScaleType.MATRIX);
        image1.setImageMatrix(matrixr);
        image1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;

                switch (event.getAction() & MotionEvent.ACTION_MASK) {


                    // Saves both matrices and the finger's x, so each move is measured from this
                    // point.
                    case MotionEvent.ACTION_DOWN:
                        savedMatrixr.set(matrixr);
                        savedMatrix.set(matrix);
                        start.set(event.getX(), 0);
                        start1.set(event.getX(), 0);
                        mode = DRAG;
                        lastEvent = null;

                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrixr.set(matrixr);

                        savedMatrix.set(matrix);

                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr.getValues(matrixValues);

                            // A move is accepted only while matrixr's x translation at ACTION_DOWN
                            // plus the total finger movement since then lies within
                            // [-screenWidthPixels / 1.92, 0]. For 1080 pixels that range is
                            // [-562.5, 0]. A rejected move is dropped, and both images stay where
                            // the last accepted move left them. Only matrixr is tested; matrix
                            // always receives the opposite delta.
                            if ((matrixValues[Matrix.MTRANS_X] + event.getX() - start.x) <= 0 && (matrixValues[Matrix.MTRANS_X] + event.getX() - start.x) >= (-screenWidthPixels / 1.92)) {
                                {
                                    // Example from the start offsets: dragging image1 right by 300
                                    // gives matrixr -60, inside the range, and matrix -225 - 300 =
                                    // -525. A 400-pixel drag would give +40 and is dropped.
                                    matrixr.set(savedMatrixr);
                                    matrixr.postTranslate(event.getX() - start.x, 0);
                                    matrix.set(savedMatrix);
                                    matrix.postTranslate(-event.getX() + start.x, 0);
                                }
                            }
                        }
                        break;
                }

                // Both views are updated after every event, so a rejected move leaves them at the
                // last accepted position.
                view.setImageMatrix(matrixr);
                image2.setImageMatrix(matrix);

                return true;


            }
        });
        image1.setLayoutParams(layoutParams);
        image2.setLayoutParams(layoutParams);

        // image2 starts at x -(width / 4.8), which is -225 on a 1080-pixel screen.
        matrix.setTranslate((float) -(screenWidthPixels / 4.8), 0);
        image2.setImageBitmap(resizedfinalBitmap2);
        image2.setScaleType(ImageView.ScaleType.MATRIX);
        image2.setImageMatrix(matrix);
        // Dragging image2 moves image2 with the finger and image1 the other way. The bound tests
        // matrixr with the negated movement, because that is what matrixr receives.
        image2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrixr.set(matrixr);
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrixr.set(matrixr);
                        savedMatrix.set(matrix);

                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_X] - event.getX() + start.x) <= 0 && (matrixValues[Matrix.MTRANS_X] - event.getX() + start.x) >= (-screenWidthPixels / 1.92)) {
                                {
                                    matrixr.set(savedMatrixr);
                                    matrixr.postTranslate(-event.getX() + start.x, 0);
                                    matrix.set(savedMatrix);
                                    matrix.postTranslate(event.getX() - start.x, 0);
                                }
                            }
                        }

                        break;
                }

                image1.setImageMatrix(matrixr);
                image2.setImageMatrix(matrix);
                return true;
            }
        });
        image1.setLayoutParams(layoutParams);
        image2.setLayoutParams(layoutParams);
    }

    /**
     * Side-by-side like Running, but both images move the same way, and image2 starts further left
     * at -(width / 2.90909091), which is -371.25 on a 1080-pixel screen. The bound still tests
     * only image1's matrixr.
     */
    private void Running3() {
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        matrixr.setTranslate(-screenWidthPixels / 3, 0);
        image1.setImageBitmap(resizedfinalBitmap1);
        image1.setScaleType(ImageView.ScaleType.MATRIX);
        image1.setImageMatrix(matrixr);
        image1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;

                switch (event.getAction() & MotionEvent.ACTION_MASK) {


                    case MotionEvent.ACTION_DOWN:
                        savedMatrixr.set(matrixr);
                        savedMatrix.set(matrix);
                        start.set(event.getX(), 0);
                        start1.set(event.getX(), 0);
                        mode = DRAG;
                        lastEvent = null;

                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrixr.set(matrixr);

                        savedMatrix.set(matrix);

                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_X] + event.getX() - start.x) <= 0 && (matrixValues[Matrix.MTRANS_X] + event.getX() - start.x) >= (-screenWidthPixels / 1.92)) {
                                {
                                    matrixr.set(savedMatrixr);
                                    matrixr.postTranslate(event.getX() - start.x, 0);
                                    matrix.set(savedMatrix);
                                    // matrix gets the same delta as matrixr, so image1 and image2
                                    // pan together with the finger.
                                    matrix.postTranslate(event.getX() - start.x, 0);
                                }
                            }
                        }
                        break;
                }

                view.setImageMatrix(matrixr);
                image2.setImageMatrix(matrix);

                return true;


            }
        });
        image1.setLayoutParams(layoutParams);
        image2.setLayoutParams(layoutParams);

        matrix.setTranslate((float) -(screenWidthPixels / 2.90909091), 0);
        image2.setImageBitmap(resizedfinalBitmap2);
        image2.setScaleType(ImageView.ScaleType.MATRIX);
        image2.setImageMatrix(matrix);
        image2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrixr.set(matrixr);
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrixr.set(matrixr);
                        savedMatrix.set(matrix);

                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_X] - event.getX() + start.x) <= 0 && (matrixValues[Matrix.MTRANS_X] - event.getX() + start.x) >= (-screenWidthPixels / 1.92)) {
                                {
                                    matrixr.set(savedMatrixr);
                                    matrixr.postTranslate(-event.getX() + start.x, 0);
                                    matrix.set(savedMatrix);
                                    // Dragging image2 moves both images against the finger, since
                                    // both matrices receive the negated movement.
                                    matrix.postTranslate(-event.getX() + start.x, 0);
                                }
                            }
                        }

                        break;
                }

                image1.setImageMatrix(matrixr);
                image2.setImageMatrix(matrix);
                return true;
            }
        });
        image1.setLayoutParams(layoutParams);
        image2.setLayoutParams(layoutParams);
    }

    /**
     * Stacked like Running1, but both images move in the same vertical direction; image4 starts at
     * -(height / 7.11666667), about -269.8 on a 1920-pixel screen.
     */
    private void Running4() {
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        matrixr2.setTranslate(0, (float) -(screenHeightPixels / 8.89583333));
        image3.setImageBitmap(resizedfinalBitmap1);
        image3.setScaleType(ImageView.ScaleType.MATRIX);
        image3.setImageMatrix(matrixr2);
        image3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;

                switch (event.getAction() & MotionEvent.ACTION_MASK) {


                    case MotionEvent.ACTION_DOWN:
                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);
                        start.set(0, event.getY());
                        start1.set(0, event.getY());
                        mode = DRAG;
                        lastEvent = null;

                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrix2.set(matrix2);

                        savedMatrixr2.set(matrixr2);

                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr2.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_Y] + event.getY() - start.y) <= 0 && (matrixValues[Matrix.MTRANS_Y] + event.getY() - start.y) >= (-screenHeightPixels / 3.416)) {
                                {
                                    matrixr2.set(savedMatrixr2);
                                    matrixr2.postTranslate(0, event.getY() - start.y);
                                    matrix2.set(savedMatrix2);
                                    // matrix2 gets the same delta as matrixr2, so image3 and
                                    // image4 move together with the finger.
                                    matrix2.postTranslate(0, event.getY() - start.y);
                                }
                            }
                        }
                        break;
                }

                view.setImageMatrix(matrixr2);
                image4.setImageMatrix(matrix2);

                return true;


            }
        });
        image3.setLayoutParams(layoutParams);
        image4.setLayoutParams(layoutParams);
        matrix2.setTranslate(0, (float) -(screenHeightPixels / 7.11666667));
        image4.setImageBitmap(resizedfinalBitmap2);
        image4.setScaleType(ImageView.ScaleType.MATRIX);
        image4.setImageMatrix(matrix2);
        image4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr2.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_Y] - event.getY() + start.y) <= 0 && (matrixValues[Matrix.MTRANS_Y] - event.getY() + start.y) >= (-screenHeightPixels / 3.416)) {
                                {
                                    matrixr2.set(savedMatrixr2);
                                    // Dragging image4 moves both images against the finger, since
                                    // both matrices receive the negated movement.
                                    matrixr2.postTranslate(0, -event.getY() + start.y);
                                    matrix2.set(savedMatrix2);
                                    matrix2.postTranslate(0, -event.getY() + start.y);
                                }
                            }
                        }

                        break;
                }

                image3.setImageMatrix(matrixr2);
                image4.setImageMatrix(matrix2);
                return true;
            }
        });
        image3.setLayoutParams(layoutParams);
        image4.setLayoutParams(layoutParams);
    }
    /**
     * Sets up image3 and image4 with the same offsets and listeners as Running4; buttons 13 to 15
     * use it.
     */
    private void Running5() {
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        matrixr2.setTranslate(0, (float) -(screenHeightPixels / 8.89583333));
        image3.setImageBitmap(resizedfinalBitmap1);
        image3.setScaleType(ImageView.ScaleType.MATRIX);
        image3.setImageMatrix(matrixr2);
        image3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;

                switch (event.getAction() & MotionEvent.ACTION_MASK) {


                    case MotionEvent.ACTION_DOWN:
                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);
                        start.set(0, event.getY());
                        start1.set(0, event.getY());
                        mode = DRAG;
                        lastEvent = null;

                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrix2.set(matrix2);

                        savedMatrixr2.set(matrixr2);

                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr2.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_Y] + event.getY() - start.y) <= 0 && (matrixValues[Matrix.MTRANS_Y] + event.getY() - start.y) >= (-screenHeightPixels / 3.416)) {
                                {
                                    matrixr2.set(savedMatrixr2);
                                    matrixr2.postTranslate(0, event.getY() - start.y);
                                    matrix2.set(savedMatrix2);
                                    matrix2.postTranslate(0, event.getY() - start.y);
                                }
                            }
                        }
                        break;
                }

                view.setImageMatrix(matrixr2);
                image4.setImageMatrix(matrix2);

                return true;


            }
        });
        image3.setLayoutParams(layoutParams);
        image4.setLayoutParams(layoutParams);
        matrix2.setTranslate(0, (float) -(screenHeightPixels / 7.11666667));
        image4.setImageBitmap(resizedfinalBitmap2);
        image4.setScaleType(ImageView.ScaleType.MATRIX);
        image4.setImageMatrix(matrix2);
        image4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;


                    case MotionEvent.ACTION_POINTER_DOWN:

                        savedMatrix2.set(matrix2);
                        savedMatrixr2.set(matrixr2);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            savedMatrixr2.getValues(matrixValues);
                            if ((matrixValues[Matrix.MTRANS_Y] - event.getY() + start.y) <= 0 && (matrixValues[Matrix.MTRANS_Y] - event.getY() + start.y) >= (-screenHeightPixels / 3.416)) {
                                {
                                    matrixr2.set(savedMatrixr2);
                                    matrixr2.postTranslate(0, -event.getY() + start.y);
                                    matrix2.set(savedMatrix2);
                                    matrix2.postTranslate(0, -event.getY() + start.y);
                                }
                            }
                        }

                        break;
                }

                image3.setImageMatrix(matrixr2);
                image4.setImageMatrix(matrix2);
                return true;
            }
        });
        image3.setLayoutParams(layoutParams);
        image4.setLayoutParams(layoutParams);
    }

    /**
     * Shows the animated help dialog unless the show_dialog1 preference is false. The GIF sits in
     * an HTML page loaded with the app's asset folder as its base URL, so the relative gif2.gif
     * resolves to that asset. OK only closes the dialog, so the help shows again next launch;
     * close also stores show_dialog1 as false.
     */
    private void giffimage() {
        pref = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        // if user clicks --don't show again-- then dialog will not be displayed
        if (pref.getBoolean("show_dialog1", true)) {
            final Dialog dialog = new Dialog(DisplayMirrorImage.this);


            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_gif);
            dialog.setCancelable(false);

            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            WebView wv = (WebView) dialog.findViewById(R.id.message);
            wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            wv.loadDataWithBaseURL("file:///android_asset/", "<html>\n" +
                    "<body bgcolor=\"white\">\n" +
                    "    <table width=\"100%\" height=\"100%\">\n" +
                    "        <tr>\n" +
                    "            <td align=\"center\" valign=\"center\">\n" +
                    "                <img src=\"gif2.gif\">\n" +
                    "            </td>\n" +
                    "        </tr>\n" +
                    "    </table>\n" +
                    "</body>", "text/html", "utf-8", "");
            dialog.findViewById(R.id.ok).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            dialog.dismiss();

                        }
                    });

            dialog.findViewById(R.id.close).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            /*
                             * the hint flag is saved, next time
                             * the dialog will not be displayed
                             */
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("show_dialog1",
                                    false);
                            editor.commit();

                            dialog.dismiss();
                        }
                    });

            dialog.show();
        }
        pref.edit().commit();
    }

    /**
     * Side-by-side layout: image1 gets the photo unchanged and image2 a horizontally flipped copy,
     * so the pair reads as a mirror. Like every mirrorN method, it also sets filterbitmap1 and
     * filterbitmap2 to the new bitmaps.
     */
    private void mirror1() {
        image = false;
        relative1.setVisibility(View.VISIBLE);
        relative2.setVisibility(View.INVISIBLE);

        // Each mirrorN method moves the rounded border to its own button and greys the other
        // fourteen.
        mirrorButton1.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        // postScale(1, 1) on a new matrix is the identity, so this createBitmap keeps the photo's
        // pixels unchanged, at 1125 x 1236 in the worked example.
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        // preScale(-1, 1) flips x; createBitmap shifts the mapped result back into positive
        // coordinates, so the flipped copy has the same size as the photo.
        rightMatrix.preScale(-1.0f, 1.0f);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), rightMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Reverse of mirror1: image1 shows the flipped copy and image2 the photo unchanged. Its
     * matrices are locals, so the leftMatrix and rightMatrix fields keep whatever the last mirror
     * method set.
     */
    private void mirror2() {

        image = false;
        relative1.setVisibility(View.VISIBLE);
        relative2.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        Matrix rightMatrix = new Matrix();
        rightMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), rightMatrix, true);
        Matrix leftMatrix = new Matrix();
        leftMatrix.preScale(-1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), leftMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Stacked layout: image3 gets the photo unchanged and image4 a vertically flipped copy.
     */
    private void mirror3() {
        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        topMatrix = new Matrix();
        topMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), topMatrix, true);
        bottomMatrix = new Matrix();
        bottomMatrix.preScale(1.0f, -1.0f);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), bottomMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Stacked layout with the flip swapped: image3 gets the vertically flipped copy and image4 the
     * photo unchanged.
     */
    private void mirror4() {
        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        topMatrix = new Matrix();
        topMatrix.preScale(1.0f, -1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), topMatrix, true);
        bottomMatrix = new Matrix();
        bottomMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), bottomMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Four-part layout: each stacked bitmap is a screen-sized overlay of two half-width copies.
     * The top one puts the photo on the left and its horizontal flip on the right; the bottom one
     * puts the vertical flip on the left and a 180-degree turn on the right.
     */
    private void mirror5() {

        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        // Integer halving: 1125 / 2 = 562, at full height.
        Bitmap halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        // createScaledBitmap squeezes the whole photo into half the width rather than cropping it,
        // so each quarter shows the full picture narrowed.
        Bitmap topLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        // overlay places the two halves side by side on a screen-sized canvas; the positions are
        // worked through at overlay.
        resizedfinalBitmap1 = overlay(topLeft, topRight);
        leftMatrix = new Matrix();
        // postScale(1, -1) on an identity matrix gives the same vertical flip as preScale(1, -1).
        leftMatrix.postScale(1.0f, -1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, -1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap2 = overlay(bottomLeft, bottomRight);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Same four-part build as mirror5 with the rows swapped: the top row has the vertical flip and
     * the 180-degree turn, and the bottom row has the photo and its horizontal flip.
     */
    private void mirror6() {
        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.preScale(1.0f, -1.0f);
        Bitmap halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, -1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap1 = overlay(topLeft, topRight);
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.postScale(-1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap2 = overlay(bottomLeft, bottomRight);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Four-part build: the top row has the horizontal flip, then the photo; the bottom row has the
     * 180-degree turn, then the vertical flip.
     */
    private void mirror7() {

        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.postScale(-1.0f, 1.0f);
        Bitmap halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap1 = overlay(topLeft, topRight);
        leftMatrix = new Matrix();
        leftMatrix.postScale(-1.0f, -1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(1.0f, -1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap2 = overlay(bottomLeft, bottomRight);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Four-part build: the top row has the 180-degree turn, then the vertical flip; the bottom row
     * has the horizontal flip, then the photo.
     */
    private void mirror8() {
        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.preScale(-1.0f, -1.0f);
        Bitmap halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(1.0f, -1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap1 = overlay(topLeft, topRight);
        leftMatrix = new Matrix();
        leftMatrix.postScale(-1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.postScale(1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap2 = overlay(bottomLeft, bottomRight);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Side-by-side layout with two unflipped copies of the photo; Running3 then pans them in the
     * same direction.
     */
    private void mirror9() {

        image = false;
        relative1.setVisibility(View.VISIBLE);
        relative2.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), leftMatrix, true);
        // The same identity matrix serves both calls.
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), leftMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Stacked layout with two unflipped copies of the photo, paired with Running4 so both move
     * together.
     */
    private void mirror10() {
        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        topMatrix = new Matrix();
        topMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), topMatrix, true);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), topMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Side-by-side layout where image2 is rotated 180 degrees. It also clears effectsframe and
     * effectsshape, so the next tap on the mirror tab takes the branch that only hides the
     * overlays.
     */
    private void mirror11() {

        image = false;
        effectsframe = false;
        effectsshape = false;
        relative1.setVisibility(View.VISIBLE);
        relative2.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, -1.0f);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), rightMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Stacked layout: image3 shows the photo and image4 the photo turned 180 degrees by scaling
     * both axes by -1.
     */
    private void mirror12() {

        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        topMatrix = new Matrix();
        topMatrix.postScale(1.0f, 1.0f);
        resizedfinalBitmap1 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), topMatrix, true);
        bottomMatrix = new Matrix();
        bottomMatrix.preScale(-1.0f, -1.0f);
        resizedfinalBitmap2 = Bitmap.createBitmap(finalBitmap1, 0, 0, finalBitmap1.getWidth(), finalBitmap1.getHeight(), bottomMatrix, true);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Four-part build in which both rows are the same: the photo on the left and its horizontal
     * flip on the right. The bottom row reuses leftMatrix and rightMatrix from the top row.
     */
    private void mirror13() {

        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        Bitmap halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap1 = overlay(topLeft, topRight);

        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);

        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap2 = overlay(bottomLeft, bottomRight);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Four-part build: the top row has the photo, then its horizontal flip; the bottom row swaps
     * them by using the two matrices in reverse order.
     */
    private void mirror14() {

        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundResource(R.drawable.roundedborder);
        mirrorButton15.setBackgroundColor(Color.LTGRAY);
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        Bitmap halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap1 = overlay(topLeft, topRight);

        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);

        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        resizedfinalBitmap2 = overlay(bottomLeft, bottomRight);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Four-part build that computes the bottom row first: the bottom row has the photo, then its
     * horizontal flip, and the top row has the horizontal flip, then the photo.
     */
    private void mirror15() {
        image = true;
        relative2.setVisibility(View.VISIBLE);
        relative1.setVisibility(View.INVISIBLE);
        mirrorButton1.setBackgroundColor(Color.LTGRAY);
        mirrorButton2.setBackgroundColor(Color.LTGRAY);
        mirrorButton3.setBackgroundColor(Color.LTGRAY);
        mirrorButton4.setBackgroundColor(Color.LTGRAY);
        mirrorButton5.setBackgroundColor(Color.LTGRAY);
        mirrorButton6.setBackgroundColor(Color.LTGRAY);
        mirrorButton7.setBackgroundColor(Color.LTGRAY);
        mirrorButton8.setBackgroundColor(Color.LTGRAY);
        mirrorButton9.setBackgroundColor(Color.LTGRAY);
        mirrorButton10.setBackgroundColor(Color.LTGRAY);
        mirrorButton11.setBackgroundColor(Color.LTGRAY);
        mirrorButton12.setBackgroundColor(Color.LTGRAY);
        mirrorButton13.setBackgroundColor(Color.LTGRAY);
        mirrorButton14.setBackgroundColor(Color.LTGRAY);
        mirrorButton15.setBackgroundResource(R.drawable.roundedborder);
        leftMatrix = new Matrix();
        leftMatrix.postScale(1.0f, 1.0f);
        Bitmap halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        rightMatrix = new Matrix();
        rightMatrix.preScale(-1.0f, 1.0f);
        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap bottomRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);
        resizedfinalBitmap2 = overlay(bottomLeft, bottomRight);

        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topLeft = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), rightMatrix, true);

        halfPhoto = Bitmap.createScaledBitmap(finalBitmap1, finalBitmap1.getWidth() / 2, finalBitmap1.getHeight(), true);
        Bitmap topRight = Bitmap.createBitmap(halfPhoto, 0, 0, halfPhoto.getWidth(), halfPhoto.getHeight(), leftMatrix, true);
        resizedfinalBitmap1 = overlay(topLeft, topRight);
        filterbitmap1 = resizedfinalBitmap1;
        filterbitmap2 = resizedfinalBitmap2;
    }

    /**
     * Returns a sample size: the longer side from the bounds already read into option, divided by
     * size and rounded. With size 1000, a 4000 x 3000 photo gives 4, a 1500 x 900 photo gives 2
     * because 1.5 rounds up, and a 400 x 300 photo gives 0, which BitmapFactory treats as 1.
     */
    private int calculateImageSize(BitmapFactory.Options option, int size) {
        final int height = option.outHeight;
        final int width = option.outWidth;
        int imgSize = 1;

        // A square photo takes the width branch; both branches give the same result then.
        if (width >= height) {
            imgSize = Math.round((float) width / (float) size);
        } else {
            imgSize = Math.round((float) height / (float) size);
        }

        return imgSize;
    }

    /**
     * Draws bg and fg side by side onto a new screen-sized bitmap in bg's pixel config, bg at x =
     * -width / 32 and fg at x = width / 2.04255319. On a 1080-pixel screen those are -33, by
     * integer division, and 528, so a 562-wide bg spans -33 to 529 and fg, drawn second, covers
     * the one column where they meet. Both are drawn at y 0, so rows below their height (1236 of
     * 1920 here) are not drawn on. Any exception prints its trace and returns null.
     */
    public static Bitmap overlay(Bitmap bg, Bitmap fg) {
        Bitmap bmOverlay = null;
        try {
            bmOverlay = Bitmap.createBitmap(screenWidthPixels, screenHeightPixels, bg.getConfig());
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bg, -screenWidthPixels / 32, 0, null);
            canvas.drawBitmap(fg, (int) (screenWidthPixels / 2.04255319), 0, null);

            return bmOverlay;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both overrides pass straight to the AppCompat delegate, as the base class does; setToolbar
     * uses them to install the toolbar.
     */
    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    /**
     * Sets the content view, installs the layout's toolbar as the action bar with home, up and
     * title shown, and tints the back arrow white with SRC_ATOP so the arrow keeps its shape.
     */
    private void setToolbar() {
        // onCreate sets the same layout before calling this, so views looked up afterwards come
        // from this second inflation.
        setContentView(R.layout.activity_display_mirror_image);
        Toolbar myChildToolbar =
                (Toolbar) findViewById(R.id.toolbar);
// Setting toolbar as the ActionBar with setSupportActionBar() call

        setSupportActionBar(myChildToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

// from the Drawable resource

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);

// set your desired color
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    // loads the image shared to this activity through the send intent
    private void sharegallery() {
        // With no extras nothing is loaded. The DATA column turns the shared content URI into a
        // file path, because createFinalBitmap decodes from a path. With no stream, no cursor or
        // no DATA row there is no path, and Constants.image1 is left null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Uri uri = (Uri) extras.get(Intent.EXTRA_STREAM);
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = uri == null ? null : getContentResolver().query(uri, projection, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0) {
                    picturePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                }
                cursor.close();
            }
            createFinalBitmap(picturePath);
            Constants.image1 = finalBitmap;
            // Set to 3 whenever the intent has extras, whether or not a photo was loaded.
            MainActivity.valueclik = 3;
        }
    }

    /**
     * Decodes the file at path in two passes: bounds only first, to choose a sample size, then the
     * pixels. The result is redrawn through a rotation matrix chosen from the EXIF orientation
     * tag, so a photo tagged 90 comes out turned 90 degrees clockwise with its width and height
     * swapped. Any other tag, flips included, goes through the identity matrix.
     */
    void createFinalBitmap(String path) {
        BitmapFactory.Options option;
        option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;


        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, option);

        // Only an exact 320 x 480 screen uses the smaller target of 400.
        if (screenWidthPixels == 320 && screenHeightPixels == 480) {
            option.inSampleSize = this.calculateImageSize(option, IMG_MAX_SIZE_MDPI);
        } else {
            option.inSampleSize = this.calculateImageSize(option, IMG_MAX_SIZE);
        }


        //decode to bitmap
        option.inJustDecodeBounds = false;
        finalBitmap = BitmapFactory.decodeFile(path, option);


        // Any Throwable from the EXIF step, including a failed file read, is printed, and
        // finalBitmap keeps the value it had from the decode.
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);


            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                    break;
                default:
                    finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);


            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes image as a quality-90 JPEG named Image-<Constants.pos>.jpg in a folder on external
     * storage. Where a file has that name, Constants.pos is advanced past it, so no earlier
     * picture is replaced. Returns whether the file was written; the media scan is requested
     * either way so gallery apps can index the file.
     */
    private boolean saveImageToExternalStorage(Bitmap image) {
        String fullPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Pic collage photo frame editor/";
        File dir = new File(fullPath);
        // If the folder cannot be made, opening the stream below fails and the method returns
        // false.
        dir.mkdirs();
        photoIndex = Constants.pos;
        String fileName = "Image-" + photoIndex + ".jpg";
        File outFile = new File(dir, fileName);
        // Example: with Constants.pos at 3 and both Image-3.jpg and Image-4.jpg present, the loop
        // stops at Image-5.jpg and leaves Constants.pos at 5, while photoIndex stays 3.
        while (outFile.exists()) {
            Constants.pos = Constants.pos + 1;
            outFile = new File(dir, "Image-" + Constants.pos + ".jpg");
        }

        boolean saved;
        // try-with-resources closes the stream even when compress throws; compress itself returns
        // false when it cannot encode.
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            saved = image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        // The scan is requested even after a failed write, and its completion callback does
        // nothing.
        MediaScannerConnection.scanFile(
                this, new String[]{outFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return saved;
    }

    /**
     * Refreshes the strip after setPredefined_stickers has filled the shared list.
     */
    private void setIcons_stickers() {
        sticker_adapter.notifyDataSetChanged();
    }

    /**
     * Adds a MyImage for each resource sticker, then appends the image files from the sticker
     * folder. An item that throws is printed and skipped, so the rest still load.
     */
    private void setPredefined_stickers() {
        for (Integer i : stickers_id) {
            try {
                MyImage myImage = new MyImage();
                myImage.setPredefined(true, i.intValue());
                images_stickers.add(myImage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        selectImagesFromSdcard_stickers(storageImages.get(0));
    }

    /**
     * Lists the files in the given folder under external storage whose names end in .jpg, .jpeg or
     * .png, matched case-sensitively, so IMG.JPG is skipped. A missing or unreadable folder makes
     * listFiles return null, and nothing is added. Files are appended in the order listFiles
     * returns, which the platform does not guarantee.
     */
    public void selectImagesFromSdcard_stickers(String path) {
        File dir = new File(Environment.getExternalStorageDirectory()
                .toString() + path);
        File[] imageFiles = dir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                return (filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename
                        .endsWith(".png"));
            }
        });
        if (imageFiles != null) {
            for (File f : imageFiles) {
                try {
                    MyImage myImage = new MyImage();
                    myImage.setPredefined(false, f.getAbsolutePath());
                    images_stickers.add(myImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * stickers_adapter class
     */
    public class StickerAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Points at the activity's images_stickers list, which the constructor assigns, so items
         * added to that list later appear after notifyDataSetChanged.
         */
        ArrayList<MyImage> images_stickers = new ArrayList<MyImage>();
        ImageView imageView_stickers;

        public StickerAdapter(Context context,
                              ArrayList<MyImage> myImages) {
            mContext = context;
            images_stickers = myImages;
        }

        @Override
        public int getCount() {
            return images_stickers.size();
        }

        @Override
        public Object getItem(int arg0) {
            return images_stickers.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses convertView through a ViewHolder, then rebinds the thumbnail, the tag icon and
         * the highlight ring for this position. Resource stickers hide the tag icon; file stickers
         * show it when the file decodes.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.stickers_fragment_item, null);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.imgView_stickers = (ImageView) convertView.findViewById(R.id.nosefragmentitem);
            holder.txtview_stickers = (ImageView) convertView.findViewById(R.id.newtag);
            MyImage myImage = images_stickers.get(position);
            Bitmap fd = null;
            // Every call decodes the sticker bitmap again, from the resource or from the file.
            if (myImage.isPredefined()) {

                fd = BitmapFactory.decodeResource(getResources(),
                        myImage.getBackgroundResource());
                holder.imgView_stickers.setImageBitmap(fd);
                holder.txtview_stickers.setVisibility(View.INVISIBLE);
            } else {
                try {
                    fd = BitmapFactory.decodeFile(myImage.getPath());
                    if (fd != null) {
                        holder.imgView_stickers.setImageBitmap(fd);
                        holder.txtview_stickers.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The ring is set both ways on every call, so only the row at pos_sticker shows it.
            if (position == pos_sticker) {
                ImageView v1 = (ImageView) convertView.findViewById(R.id.circleshadowid);
                v1.setVisibility(View.VISIBLE);
            } else {
                ImageView v1 = (ImageView) convertView.findViewById(R.id.circleshadowid);
                v1.setVisibility(View.INVISIBLE);
            }

            // The bitmap decoded for this row is captured for the click listener, so a tap adds
            // what was decoded here.
            final Bitmap finalFd = fd;


            // Tapping a thumbnail adds a new 350 x 350 pixel sticker centred in the save area;
            // StickerImageView2 is given main1, the layout wrapped around relativemain.
            holder.imgView_stickers.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    StickerImageView2 imageView = new StickerImageView2(DisplayMirrorImage.this, main1);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(350, 350);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    stickersadd_stickers(imageView, finalFd, lp);
                }

            });

            return convertView;
        }

        /**
         * viewholder to retain Images
         */
        public class ViewHolder {
            public ImageView imgView_stickers;
            public ImageView txtview_stickers;

        }

        /**
         * Gives the sticker the next id from count, attaches a MultiTouchListener_image_phtmirror
         * built for this view, adds the sticker to relativemain so it is part of every capture,
         * and invalidates the layout so it redraws.
         */
        private void stickersadd_stickers(StickerImageView2 imageView, Bitmap f, RelativeLayout.LayoutParams lp) {


            imageView.setImageBitmap(f);
            imageView.setLayoutParams(lp);
            int id = count;
            count++;
            imageView.setId(id);
            imageView.setOnTouchListener(new MultiTouchListener_image_phtmirror(imageView));
            relativemain.addView(imageView);
            relativemain.invalidate();

        }

    }

    /**
     * Returns a new bitmap the size of src, with src drawn at the origin and the text drawn twice
     * at location: first a white 2-pixel stroke, then bold black fill on top, so the letters get a
     * white rim on any background. location is the left end of the text's baseline, size is the
     * text size in pixels, and underline applies to the black fill only.
     */
    public Bitmap waterMark(Bitmap src, String watermark, Point location,
                            int color, int alpha, int size, boolean underline) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        Paint out = new Paint();
        out.setARGB(255, 255, 255, 255);
        out.setTextSize(size);
        out.setTypeface(Typeface.DEFAULT_BOLD);
        out.setStyle(Paint.Style.STROKE);
        out.setStrokeWidth(2);
        Paint in = new Paint();
        in.setARGB(255, 0, 0, 0); // Black Color
        in.setTextSize(size);
        in.setUnderlineText(underline);
        in.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawText(watermark, location.x, location.y, out);
        canvas.drawText(watermark, location.x, location.y, in);
        return result;
    }
}
