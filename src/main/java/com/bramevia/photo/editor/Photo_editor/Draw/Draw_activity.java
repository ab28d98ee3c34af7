/*
 * Lets the user paint freehand strokes over the shared image in Main_class.dummy_bitmap and hands
 * the painted result back. onCreate waits for the first layout to measure capture_lay, sizes
 * rel_main to the image's fitted shape and shows the bitmap in the PintableView. The current
 * LineForm takes its colour and width from the two sliders, and on each finger lift the Touch
 * callback puts a fresh copy in its place. draw_ok writes a snapshot of the view into
 * Main_class.dummy_bitmap and main_image, then finishes.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bramevia.photo.editor.ColorPickerSeekBar;
import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

public class Draw_activity extends Activity {
    private PintableView pintableView;
    private Drawable currentDrawable;
    LineForm lineForm;
    private DrawableFactory drawableFactory;
    private int position;
    private Bitmap originalImage;
    /**
     * Measured size of capture_lay, filled in by the layout listener; all zero until that first
     * layout has run.
     */
    private int mDisplayh, mDispalyw, finalWH;
    private LinearLayout.LayoutParams params;
    private RelativeLayout rootview, capture_lay, rel_main;
    private int color1 = R.color.colorAccent;
    /**
     * Stroke width in pixels for the current LineForm; it follows the brush slider's progress.
     */
    private int size = 10;
    private boolean erase = false;
    public static int draw_num = 0;
    public ColorPickerSeekBar colorPickerSeekBar;
    public SeekBar seekBar_brush;

    /**
     * Fits the image's shape into the measured area and applies the result as rel_main's size. An
     * image smaller than the area is enlarged to the area's full width or height, e.g. 800x600 in
     * a 1080x1500 area becomes 1080x810. When one side equals the area's, the image keeps its own
     * size if the other side fits and is otherwise scaled to that side. Larger images are scaled
     * down, e.g. 3000x2000 in 1080x1500 gives min(1080, 1500/0.667=2250)=1080 by 720.
     */
    private void calculateAspect(int screenWidth, int screenHeight,
                                 int orignalWidth, int orignalHeight) {
        System.out.println("mobile " + screenWidth + "," + screenHeight
                + " image " + orignalWidth + "," + orignalHeight);
        if (orignalWidth < screenWidth && orignalHeight < screenHeight) {
            if (screenWidth < screenHeight) {
                if (orignalWidth < orignalHeight) {
                    float aspect = (float) orignalWidth / (float) orignalHeight;
                    // Fitted by the height unless that makes it wider than the area.
                    screenHeight = (int) Math.min(screenHeight, screenWidth / aspect);
                    screenWidth = (int) (screenHeight * aspect);
                } else if (orignalWidth > orignalHeight) {
                    float aspect = (float) orignalHeight / (float) orignalWidth;
                    screenHeight = (int) (screenWidth * aspect);
                } else {
                    // A square image in a portrait area becomes a square at the full area width.
                    screenHeight = screenWidth;
                }
            } else if (screenWidth > screenHeight) {
                if (orignalWidth < orignalHeight) {
                    float aspect = (float) orignalWidth / (float) orignalHeight;
                    screenWidth = (int) (screenHeight * aspect);
                } else if (orignalWidth > orignalHeight) {
                    float aspect = (float) orignalHeight / (float) orignalWidth;
                    // Fitted by the width unless that makes it taller than the area.
                    screenWidth = (int) Math.min(screenWidth, screenHeight / aspect);
                    screenHeight = (int) (screenWidth * aspect);
                } else {
                    // A square image in a landscape area takes the shorter side, the height, for
                    // both sides.
                    screenHeight = Math.min(screenWidth, screenHeight);
                    screenWidth = screenHeight;
                }
            } else {
                // A square area gives a square result whatever the image's shape.
                screenHeight = screenWidth;
            }
        } else if (orignalWidth == screenWidth || orignalHeight == screenHeight) {
            // Exact match: the area size is kept as it is.
            if (orignalWidth == screenWidth && orignalHeight == screenHeight) {

            } else {
                if (orignalWidth == screenWidth) {
                    if (orignalHeight > screenHeight) {
                        float aspect = (float) orignalWidth
                                / (float) orignalHeight;
                        // e.g. a 1080x3000 image in a 1080x1500 area gives 1500*0.36=540 wide.
                        screenWidth = (int) (screenHeight * aspect);
                    } else {
                        screenHeight = orignalHeight;
                    }
                } else {
                    if (orignalWidth > screenWidth) {
                        float aspect = (float) orignalHeight
                                / (float) orignalWidth;
                        screenHeight = (int) (screenWidth * aspect);
                    } else {
                        screenWidth = orignalWidth;
                    }
                }

            }
        } else {
            // Reached when the image is larger than the area in at least one side and equal to it
            // in neither; its other side may still be smaller.
            if (orignalWidth < orignalHeight) {
                float aspect = (float) orignalWidth / (float) orignalHeight;
                // Fitted by the height unless that makes it wider than the area.
                screenHeight = (int) Math.min(screenHeight, screenWidth / aspect);
                screenWidth = (int) (screenHeight * aspect);
            } else if (orignalWidth > orignalHeight) {
                float aspect = (float) orignalHeight / (float) orignalWidth;
                // Fitted by the width unless that makes it taller than the area.
                screenWidth = (int) Math.min(screenWidth, screenHeight / aspect);
                screenHeight = (int) (screenWidth * aspect);
            } else {
                screenHeight = Math.min(screenWidth, screenHeight);
                screenWidth = screenHeight;
            }
        }
        System.out.println("output " + screenWidth + "," + screenHeight);
        // Overwrites the square params from the layout listener with the fitted size, which
        // rel_main then takes.
        params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        rel_main.setLayoutParams(params);
        rel_main.invalidate();

    }

    /**
     * Returns the shorter side, e.g. 1080 for a 1080x1500 area, used as the edge of a square.
     */
    private int createMaskedImage(int width, int height) {
        int res = 0;

        res = Math.min(width, height);
        return res;

    }

    /**
     * Shows a mutable ARGB_8888 copy, so changes to the view's image leave Main_class.dummy_bitmap
     * itself untouched.
     */
    private void getOriginalBitmap() {
        originalImage = Main_class.dummy_bitmap.copy(
                Bitmap.Config.ARGB_8888, true);
        pintableView.setImageBitmap(originalImage);
    }

    /**
     * With a null bitmap nothing happens, and rel_main keeps its layout size.
     */
    private void setImageParams(Bitmap b) {
        if (b != null) {

            calculateAspect(mDispalyw, mDisplayh, b.getWidth(), b.getHeight());
            pintableView.setImageBitmap(b);

        }

    }

    public void Draw_back(View v) {
        onBackPressed();
    }

    public void Redo(View v) {
        pintableView.redo();
    }

    /**
     * Undo and redo move whole strokes between the view's two lists; the counts they return are
     * not used here.
     */
    public void Undo(View v) {
        pintableView.undo();
    }

    /**
     * Captures what the view shows, image plus strokes, at the view's on-screen pixel size rather
     * than the source bitmap's size.
     */
    public void draw_ok(View v) {
        pintableView.buildDrawingCache();

        Bitmap bm = pintableView.getDrawingCache();
        bm.copy(Bitmap.Config.ARGB_8888, true);

        // getDrawingCache returns the view's own cache bitmap, so a separate mutable copy is what
        // gets stored and shown on main_image.
        Main_class.dummy_bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);

        Main_class.main_image.setImageBitmap(Main_class.dummy_bitmap);
        draw_num = 2;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_activity);

        pintableView = (PintableView) findViewById(R.id.image);
        colorPickerSeekBar = (ColorPickerSeekBar) findViewById(R.id.colorpicker);
        seekBar_brush = (SeekBar) findViewById(R.id.seekBar_brush);
        rootview = (RelativeLayout) findViewById(R.id.rootview);
        capture_lay = (RelativeLayout) findViewById(R.id.capture_lay);
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        // The view takes main_image's rotation settings so the picture appears here as it does
        // there.
        pintableView.setRotation(Main_class.main_image.getRotation());
        pintableView.setRotationX(Main_class.main_image.getRotationX());
        pintableView.setRotationY(Main_class.main_image.getRotationY());

        // Measured sizes are zero until the first layout pass, so the sizing waits for it.
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the sizing runs once and not on
                        // every later layout change.
                        rootview.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        mDisplayh = capture_lay.getMeasuredHeight();
                        mDispalyw = capture_lay.getMeasuredWidth();

                        // A square of the shorter side; calculateAspect replaces it when the
                        // shared bitmap is present.
                        finalWH = createMaskedImage(mDispalyw, mDisplayh);
                        params = new LinearLayout.LayoutParams(finalWH, finalWH);

                        setImageParams(Main_class.dummy_bitmap);

                    }
                });

        lineForm = new LineForm();
        drawableFactory = new DrawableFactory();

        // Must be set before the first touch, since the view calls the callback on every finger
        // lift.
        pintableView.setCallback(new Touch());
        // The first tool takes the field defaults set just below; later tools copy their settings
        // through DrawableFactory.
        currentDrawable = lineForm;
        // color1 starts as a resource id, so resolve it to an actual color
        ((Colorable) currentDrawable).setColor(getResources().getColor(color1));
        ((Resizable)currentDrawable).setSize(size);
        ((Erasable) currentDrawable).seterase(erase);
        // Until this call the view passes touches on unhandled, because it only draws while a
        // current drawable is set.
        pintableView.setCurrentDrawable(currentDrawable);

        colorPickerSeekBar
                .setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onColorChanged(SeekBar seekBar, int color,
                                               boolean isUserSeeking) {
                        // Only the current tool changes colour; strokes already in the view keep
                        // the Paint of their own LineForm.
                        color1 = color;
                        ((Colorable) currentDrawable).setColor(color);

                    }
                });

        seekBar_brush
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Releasing the slider hides the preview circle with radius 0 and the
                        // transparent colour resource.
                        PintableView.radius = 0;
                        PintableView.color2 = android.R.color.transparent;
                        pintableView.invalidate();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress is used directly as stroke width and as preview radius, e.g.
                        // progress 30 gives a 30 px line and a circle 60 px across.
                        size = progress;
                        ((Resizable)currentDrawable).setSize(size);
                        // Static fields, so every PintableView instance draws the same preview.
                        PintableView.radius = progress;
                        // color2 holds a colour resource id, which onDraw resolves through
                        // getResources.
                        PintableView.color2 = R.color.colorAccent;
                        pintableView.invalidate();

                    }
                });

        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Full-screen help dialog with no title bar over a dimmed and blurred background,
                // closed by its close icon or, being cancelable, by the back key.
                final Dialog dialogpaint = new Dialog(Draw_activity.this);

                dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogpaint.setContentView(R.layout.help_draw);
                dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
                if (Build.VERSION.SDK_INT >= 21) {
                    dialogpaint.getWindow().setBackgroundDrawable(
                            getDrawable(R.drawable.border_custom));
                }
                dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                dialogpaint.setCancelable(true);
                ImageView close = (ImageView) dialogpaint.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialogpaint.dismiss();
                    }
                });

                dialogpaint.getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
                dialogpaint.getWindow().getAttributes().height = LinearLayout.LayoutParams.MATCH_PARENT;
                dialogpaint.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogpaint.getWindow().getAttributes();

                lp.dimAmount = 0.8f;
                // A brightness of 1f asks for full screen brightness while the dialog is showing.
                lp.screenBrightness = 1f;
                dialogpaint.getWindow().setAttributes(lp);
                dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialogpaint.show();
            }
        });

    }

    /**
     * On each finger lift the stroke just drawn stays in the view's list and a new LineForm with
     * the same colour, width and erase flag becomes current, so the next touch adds a separate
     * list entry that undo can remove on its own.
     */
    class Touch implements PintableView.Callback {
        @Override
        public void onTouchUp() {
            // 生成相同动跳对象
            currentDrawable = drawableFactory.getDrawable(currentDrawable);
            pintableView.setCurrentDrawable(currentDrawable);
        }
    }

}
