/*
 * Runs the color-splash eraser screen: it takes the bitmap in Main_class.dummy_bitmap, shows a
 * resized color copy in an ImageView and a grayscale copy in a DrawingView stacked above it, and
 * lets tool buttons switch the DrawingView between modes. The order of work matters: onCreate
 * calls initUI to find views and wire listeners, then posts importImageFromUri so that main_rel
 * has a size to resize to. Undo and redo run on a worker thread that posts the change to the UI
 * thread and keeps a progress dialog up for about half a second. Saving draws the DrawingView
 * output over the color copy, writes the result back to Main_class and finishes.
 */
package com.bramevia.photo.editor.Photo_editor.color_splash;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

public class EraserActivity extends Activity implements View.OnClickListener {
    /**
     * Drawing layer holding the grayscale copy; it stays null until importImageFromUri runs, and
     * onClick ignores every button until then.
     */
    private DrawingView dv;
    /**
     * Color layer under dv; it shows f2b unchanged.
     */
    private ImageView dv1;
    Animation slide_down, slide_up;
    private LinearLayout footer, lay_offset_seek;
    private RelativeLayout header, main_rel;
    /**
     * Filled in initUI with the erase, restore and zoom button layouts.
     */
    private View[] btnArr = new View[3];
    private ImageButton undo_btn, redo_btn;
    private SeekBar radius_seekbar, offset_seekbar;
    /**
     * Static holder for the last saved composite, assigned in the save branch of onClick.
     */
    public static Bitmap bitmap;
    /**
     * Mutable ARGB_8888 copy of the source image, resized to main_rel; getFinalBitmap uses it as
     * the base layer and its size, so it must be set before saving.
     */
    private Bitmap f2b = null;

    TextView txt_erase, txt_restore, txt_size,txt_zoom;


    /**
     * Builds both layers from the given bitmap and replaces main_rel's contents with them. It
     * reads main_rel's width and height, so it has to run after layout: with a zero size,
     * Bitmap.createScaledBitmap would throw IllegalArgumentException.
     */
    private void importImageFromUri(Bitmap bitmap) {
        this.dv = new DrawingView(this);
        this.dv1 = new ImageView(this);
         // Copying first leaves the caller's bitmap (Main_class.dummy_bitmap) untouched by the
         // later resize and drawing.
         f2b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        f2b = ImageUtils.resizeBitmap(f2b, main_rel.getWidth(), main_rel.getHeight());

        // The gray copy goes to dv and the color copy to dv1, so both layers share f2b's pixel
        // size and line up at the origin.
        this.dv.setImageBitmap(ImageUtils.toGrayscale(f2b));

        this.dv1.setImageBitmap(f2b);
        // dv was created above, so the seek bar listeners that this triggers can reach it:
        // progress 500 gives an offset of 500 - 300 = 200, and progress 18 gives a radius of 18 +
        // 10 = 28.
        this.offset_seekbar.setProgress(500);
        this.radius_seekbar.setProgress(18);
        RelativeLayout parent = (RelativeLayout) findViewById(R.id.main_rel_parent);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        // Clears any earlier layers and resets the scale, so a fresh import starts unzoomed.
        this.main_rel.removeAllViews();
        this.main_rel.setScaleX(1f);
        this.main_rel.setScaleY(1f);
        // dv1 is added before dv, which places dv on top and makes it the layer that receives
        // touches.
        this.main_rel.addView(this.dv1);
        this.main_rel.addView(this.dv);
        this.dv.invalidate();
        this.dv1.setVisibility(View.VISIBLE);
        // Both branches do the same thing, and setBGDrawable posts to the UI thread, so the button
        // state updates correctly whichever thread DrawingView calls back on.
        this.dv.setUndoRedoListener(new DrawingView.UndoRedoListener() {
            public void enableRedo(boolean enable) {
                if (enable) {
                    setBGDrawable(EraserActivity.this.redo_btn, R.drawable.redo_icon, enable);
                } else {
                    setBGDrawable(EraserActivity.this.redo_btn, R.drawable.redo_icon, enable);
                }
            }

            public void enableUndo(boolean enable) {
                if (enable) {
                    setBGDrawable(EraserActivity.this.undo_btn, R.drawable.undo_icon, enable);
                } else {
                    setBGDrawable(EraserActivity.this.undo_btn, R.drawable.undo_icon, enable);
                }
            }
        });

    }






    public void Splash_back(View v) {
        onBackPressed();
    }

    /**
     * Looks up the views, attaches this activity as the click listener, starts the slide-up
     * animation, marks the eraser as the selected tool and shows the help dialog on first launch.
     * main_rel and the seek bars are assigned here, and importImageFromUri needs them.
     */
    private void initUI() {
        this.main_rel = (RelativeLayout) findViewById(R.id.main_rel);
        this.header = (RelativeLayout) findViewById(R.id.header);
        this.lay_offset_seek = (LinearLayout) findViewById(R.id.lay_offset_seek);
        this.footer = (LinearLayout) findViewById(R.id.footer);
        this.undo_btn = (ImageButton) findViewById(R.id.undo_btn);
        this.redo_btn = (ImageButton) findViewById(R.id.redo_btn);
        this.undo_btn.setOnClickListener(this);
        this.redo_btn.setOnClickListener(this);
        this.slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.header.startAnimation(this.slide_up);
        this.footer.startAnimation(this.slide_up);
        txt_erase=(TextView)findViewById(R.id.txt_erase);
        txt_restore=(TextView)findViewById(R.id.txt_restore);
        txt_size=(TextView)findViewById(R.id.txt_size);
        txt_zoom=(TextView)findViewById(R.id.txt_zoom);

        findViewById(R.id.save_image_btn).setOnClickListener(this);
        findViewById(R.id.erase_btn).setOnClickListener(this);

        findViewById(R.id.size_btn).setOnClickListener(this);
        findViewById(R.id.restore_btn).setOnClickListener(this);
        findViewById(R.id.zoom_btn).setOnClickListener(this);
        this.btnArr[0] = findViewById(R.id.erase_btn_lay);
        this.btnArr[1] = findViewById(R.id.restore_btn_lay);
        this.btnArr[2] = findViewById(R.id.zoom_btn_lay);
        this.offset_seekbar = (SeekBar) findViewById(R.id.offset_seekbar);
        OnSeekBarChangeListener_class OnSeekBarChangeListener_class = new OnSeekBarChangeListener_class();
        this.offset_seekbar.setOnSeekBarChangeListener(OnSeekBarChangeListener_class);
        this.radius_seekbar = (SeekBar) findViewById(R.id.radius_seekbar);
        this.radius_seekbar.setOnSeekBarChangeListener(new radius_seekbar_class());

        txt_erase.setTextColor(getResources().getColor(R.color.text_color));
        findViewById(R.id.erase_btn).setBackgroundResource(R.drawable.avc_eraser_presed);

        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this.getBaseContext());
        // A missing key reads as false, so the help dialog shows exactly once per install; the
        // flag is committed synchronously before the dialog is shown.
        boolean isFirstStart = appSharedPrefs.getBoolean("Eraser_start", false);

        if (!isFirstStart) {
            //on first time display help dialog to user
            SharedPreferences.Editor editior = appSharedPrefs.edit();
            editior.putBoolean("Eraser_start", Boolean.TRUE);
            editior.commit();

            final Dialog dialogpaint = new Dialog(this);
            dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogpaint.setContentView(R.layout.help_blem);
            dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                dialogpaint.getWindow().setBackgroundDrawable(getDrawable(R.drawable.border_custom));
            }
            dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogpaint.setCancelable(true);


            ImageView close = (ImageView) dialogpaint.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialogpaint.dismiss();
                }
            });

            // The dialog covers the full window and dims whatever is behind it by 80%.
            dialogpaint.getWindow().getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;
            dialogpaint.getWindow().getAttributes().height = WindowManager.LayoutParams.FILL_PARENT;
            dialogpaint.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wlpaint = dialogpaint.getWindow().getAttributes();
            wlpaint.dimAmount = .80f;
            wlpaint.screenBrightness = 1.0f;
            dialogpaint.getWindow().setAttributes(wlpaint);
            dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

            dialogpaint.show();

        }


        // The help button builds the same dialog on every tap, whatever the first-start flag says.
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final  Dialog dialogpaint = new Dialog(EraserActivity.this);
                dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogpaint.setContentView(R.layout.help_blem);
                dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    dialogpaint.getWindow().setBackgroundDrawable(getDrawable(R.drawable.border_custom));
                }
                dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogpaint.setCancelable(true);


                ImageView close = (ImageView) dialogpaint.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dialogpaint.dismiss();
                    }
                });

                dialogpaint.getWindow().getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;
                dialogpaint.getWindow().getAttributes().height = WindowManager.LayoutParams.FILL_PARENT;
                dialogpaint.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams wlpaint = dialogpaint.getWindow().getAttributes();
                wlpaint.dimAmount = .80f;
                wlpaint.screenBrightness = 1.0f;
                dialogpaint.getWindow().setAttributes(wlpaint);
                dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

                dialogpaint.show();


            }
        });


    }

    /**
     * Creates a bitmap the size of f2b, draws f2b first and then draws dv's output over it with a
     * null paint. With normal alpha blending, pixels left transparent in dv's output show f2b's
     * color through.
     */
    public Bitmap getFinalBitmap() {
        Bitmap extra = Bitmap.createBitmap(this.f2b.getWidth(), this.f2b.getHeight(), this.f2b.getConfig());
        Canvas canvas = new Canvas(extra);
        canvas.drawBitmap(this.f2b, 0.0f, 0.0f, null);
        canvas.drawBitmap(this.dv.getFinalBitmap(), 0, 0, null);
        return extra;
    }

    /**
     * The slide-down animations start before super.onBackPressed finishes the activity.
     */
    public void onBackPressed() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.header.startAnimation(this.slide_down);
        this.footer.startAnimation(this.slide_down);
        super.onBackPressed();
    }

    /**
     * Each tool case updates the highlighted text color and button background for all four tools
     * and then sets DrawingView's touch state and mode. The whole switch is skipped while dv is
     * null, which covers clicks that arrive before the posted import has run.
     */
    public void onClick(View v) {
        if (EraserActivity.this.dv != null) {
            switch (v.getId()) {
                // Eraser: clearing the main_rel touch listener keeps zoom gestures from competing
                // with drawing, and sets mode 1.
                case R.id.erase_btn:
                    txt_zoom.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_size.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_restore.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_erase.setTextColor(getResources().getColor(R.color.text_color));

                    findViewById(R.id.erase_btn).setBackgroundResource(R.drawable.avc_eraser_presed);
                    findViewById(R.id.restore_btn).setBackgroundResource(R.drawable.avc_original_unpresed);
                    findViewById(R.id.zoom_btn).setBackgroundResource(R.drawable.zoom_unpresed1);
                    findViewById(R.id.size_btn).setBackgroundResource(R.drawable.avc_size_unpresed);

                    this.lay_offset_seek.setVisibility(View.INVISIBLE);
                    this.dv.enableTouchClear(true);
                    this.main_rel.setOnTouchListener(null);
                    this.dv.setMODE(1);
                    this.dv.invalidate();
                    return;

                // Restore behaves like erase except that it sets mode 4.
                case R.id.restore_btn:

                    txt_restore.setTextColor(getResources().getColor(R.color.text_color));
                    txt_zoom.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_size.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_erase.setTextColor(getResources().getColor(R.color.windowBackground));

                    findViewById(R.id.erase_btn).setBackgroundResource(R.drawable.avc_eraser_unpresed);
                    findViewById(R.id.restore_btn).setBackgroundResource(R.drawable.avc_original_presed);
                    findViewById(R.id.zoom_btn).setBackgroundResource(R.drawable.zoom_unpresed1);

                    findViewById(R.id.size_btn).setBackgroundResource(R.drawable.avc_size_unpresed);

                    this.lay_offset_seek.setVisibility(View.INVISIBLE);
                    this.dv.enableTouchClear(true);
                    this.main_rel.setOnTouchListener(null);
                    this.dv.setMODE(4);
                    this.dv.invalidate();
                    return;

                // Size tool keeps drawing in mode 1 like erase and also shows the offset and
                // radius seek bars, which every other tool hides.
                case R.id.size_btn:
                    this.dv.enableTouchClear(true);
                    this.main_rel.setOnTouchListener(null);
                    this.dv.setMODE(1);
                    this.dv.invalidate();

                    txt_size.setTextColor(getResources().getColor(R.color.text_color));
                    txt_erase.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_zoom.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_restore.setTextColor(getResources().getColor(R.color.windowBackground));
                    findViewById(R.id.erase_btn).setBackgroundResource(R.drawable.avc_eraser_unpresed);
                    findViewById(R.id.restore_btn).setBackgroundResource(R.drawable.avc_original_unpresed);
                    findViewById(R.id.zoom_btn).setBackgroundResource(R.drawable.zoom_unpresed1);

                    findViewById(R.id.size_btn).setBackgroundResource(R.drawable.avc_size_presed);
                    this.lay_offset_seek.setVisibility(View.VISIBLE);
                    return;
                // The zoom branch only acts when dv's touch is enabled. It then disables drawing
                // on dv, hands gestures to a MultiTouchListener on main_rel and sets mode 0.
                // Choosing erase, restore or size later removes that listener again.
                case R.id.zoom_btn:
                    txt_zoom.setTextColor(getResources().getColor(R.color.text_color));
                    txt_erase.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_size.setTextColor(getResources().getColor(R.color.windowBackground));
                    txt_restore.setTextColor(getResources().getColor(R.color.windowBackground));

                    findViewById(R.id.erase_btn).setBackgroundResource(R.drawable.avc_eraser_unpresed);
                    findViewById(R.id.restore_btn).setBackgroundResource(R.drawable.avc_original_unpresed);
                    findViewById(R.id.zoom_btn).setBackgroundResource(R.drawable.zoom_presed);
                    findViewById(R.id.size_btn).setBackgroundResource(R.drawable.avc_size_unpresed);
                    this.lay_offset_seek.setVisibility(View.INVISIBLE);
                    if (this.dv.isTouchEnable()) {
                        this.dv.enableTouchClear(false);
                        this.main_rel.setOnTouchListener(new MultiTouchListener(getApplicationContext()));
                        this.dv.setMODE(0);
                        this.dv.invalidate();
                    }
                    return;

                // The dialog cannot be cancelled, so further taps are blocked until the worker
                // thread dismisses it.
                case R.id.redo_btn:
                    final ProgressDialog redo_dailog = ProgressDialog.show(this, "", "redoing...", true);
                    redo_dailog.setCancelable(false);
                    new Thread(new Redo_class(redo_dailog)).start();
                    this.lay_offset_seek.setVisibility(View.INVISIBLE);
                    return;

                case R.id.undo_btn:
                    final ProgressDialog progressDialog = ProgressDialog.show(this, "", "undoing...", true);
                    progressDialog.setCancelable(false);
                    new Thread(new Undo_class(progressDialog)).start();
                    this.lay_offset_seek.setVisibility(View.INVISIBLE);
                    return;

                // Builds the composite, pushes a mutable copy into Main_class.dummy_bitmap and its
                // ImageView, sets the "pref_previously_started" flag if it is not already set, and
                // then finishes. After finish, control falls through to the default return.
                case R.id.save_image_btn:
                    EraserActivity.this.bitmap = EraserActivity.this.getFinalBitmap();
                    Main_class.dummy_bitmap = EraserActivity.this.bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    EraserActivity.this.bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    Main_class.main_image.setImageBitmap(Main_class.dummy_bitmap);
                    SharedPreferences appSharedPrefs = PreferenceManager
                            .getDefaultSharedPreferences(this.getBaseContext());
                    boolean isFirstStart = appSharedPrefs.getBoolean("pref_previously_started", false);

                    if (!isFirstStart) {
                        SharedPreferences.Editor editior = appSharedPrefs.edit();
                        editior.putBoolean("pref_previously_started", Boolean.TRUE);
                        editior.commit();


                    }

                    finish();
                    default:
                    return;

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        initUI();
        // The import is queued instead of called directly, so it reads main_rel's size after
        // layout rather than the zero width and height it has during onCreate.
        this.main_rel.post(new main_rel_post());
    }

    /**
     * Safe to call from any thread: runOnUiThread runs the update at once when already on the UI
     * thread and posts it otherwise.
     */
    public void setBGDrawable(ImageView v, int id, boolean enabled) {
        runOnUiThread(new setBGDrawable_class(v, id, enabled));
    }

    class setBGDrawable_class implements Runnable {
        private final boolean enabled;
        private final int resId;
        private final ImageView view;

        setBGDrawable_class(ImageView imageView, int resId, boolean enabled) {
            this.view = imageView;
            this.resId = resId;
            this.enabled = enabled;
        }

        /**
         * Reapplies the same background and toggles only the enabled state, which is what greys
         * out or restores the undo or redo button.
         */
        public void run() {
            this.view.setBackgroundResource(this.resId);
            this.view.setEnabled(this.enabled);
        }
    }

    class main_rel_post implements Runnable {

        public void run() {
            // Uses whatever bitmap Main_class.dummy_bitmap holds when the post runs.
            EraserActivity.this.importImageFromUri(Main_class.dummy_bitmap);
        }
    }

    class OnSeekBarChangeListener_class implements SeekBar.OnSeekBarChangeListener {

        /**
         * Maps progress to a signed offset by subtracting 300: progress 0 gives -300, progress 300
         * gives 0 and progress 500 gives 200.
         */
        public void onProgressChanged(SeekBar seekbar, int offset, boolean fromUser) {
            EraserActivity.this.dv.setOffset(offset - 300);
            EraserActivity.this.dv.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        public void onStopTrackingTouch(SeekBar seekbar) {
        }
    }

    class radius_seekbar_class implements SeekBar.OnSeekBarChangeListener {

        /**
         * Adds 10 so that the radius never falls below 10 at progress 0; for example, progress 18
         * gives 28.
         */
        public void onProgressChanged(SeekBar seekbar, int radius, boolean fromUser) {
            EraserActivity.this.dv.setRadius(radius + 10);
            EraserActivity.this.dv.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        public void onStopTrackingTouch(SeekBar seekbar) {
        }
    }

    class Redo_class implements Runnable {
        private final ProgressDialog progressDialog;

        class redo_sub implements Runnable {

            public void run() {
                EraserActivity.this.dv.redoChange();
            }
        }

        Redo_class(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        /**
         * The change itself runs on the UI thread, where dv may be touched. The 500 ms sleep keeps
         * the dialog visible, and dismiss still runs if the sleep is interrupted, because the
         * catch falls through to it.
         */
        public void run() {
            try {
                EraserActivity.this.runOnUiThread(new redo_sub());
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.progressDialog.dismiss();
        }
    }

    class Undo_class implements Runnable {
        private final ProgressDialog progressDialog;

        class undo_sub implements Runnable {

            public void run() {
                EraserActivity.this.dv.undoChange();
            }
        }

        Undo_class(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        /**
         * Same sequence as Redo_class.run, but calls undoChange.
         */
        public void run() {
            try {
                EraserActivity.this.runOnUiThread(new undo_sub());
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.progressDialog.dismiss();
        }
    }
}
