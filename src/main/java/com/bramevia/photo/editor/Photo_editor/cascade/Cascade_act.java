/*
 * Builds a cascade preview of Main_class.dummy_bitmap. The picture is given a solid border, and
 * then one to five copies are drawn as nested, shrinking squares on a 500×500 canvas. onCreate
 * builds all five variants at once into bitmap1..bitmap5, and the count slider only switches which
 * one image1 shows, keeping its choice in pro. The width slider and the color seekbar only update
 * size and color_new; the variants are rebuilt from those values when Border is toggled or a color
 * is confirmed in the dialog, and each rebuild re-shows the variant pro selects. cascade_apply
 * writes the shown preview back into Main_class as the new working image and closes the activity.
 */
package com.bramevia.photo.editor.Photo_editor.cascade;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.bramevia.photo.editor.ColorPickerSeekBar;
import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;

public class Cascade_act extends Activity {
    ImageView image1;
    LinearLayout linear_button;
    RelativeLayout width_rel, color_rel, rel_main;
    /**
     * bitmapN holds the preview with N nested layers; all five are kept so that moving the count
     * slider needs no redrawing.
     */
    Bitmap bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap5_1;

    SeekBar seekBar_width, seekBar_count;

    /**
     * Border width in pixels added on every side of each layer before it is stretched; it starts
     * at 6 and is changed by the width slider.
     */
    int size = 6;

    ColorPickerSeekBar colorpicker_blur;

    /**
     * Shared by addWhiteBorder calls, each of which replaces it with a canvas over a new bitmap;
     * no other method draws through it.
     */
    private Canvas canvas;
    /**
     * Last color confirmed in the color dialog, passed back to the dialog as its starting color.
     */
    private int lastColor;
    /**
     * Border color used by rebuilds while Border is unchecked; it starts as opaque black and is
     * replaced by the color seekbar or the dialog.
     */
    public int color_new = 0xFF000000;

    /**
     * Layer-count index, where 0..4 means one to five layers; it starts at 4 because onCreate
     * shows bitmap5.
     */
    int pro=4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cascade_act);

        image1 = (ImageView) findViewById(R.id.image1);
        linear_button = (LinearLayout) findViewById(R.id.linear_button);
        width_rel = (RelativeLayout) findViewById(R.id.width_rel);
        color_rel = (RelativeLayout) findViewById(R.id.color_rel);
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        seekBar_width = (SeekBar) findViewById(R.id.seekBar_width);
        seekBar_count = (SeekBar) findViewById(R.id.seekBar_count);
        colorpicker_blur = (ColorPickerSeekBar) findViewById(R.id.colorpicker_blur);
        bitmap5_1= combine5(Main_class.dummy_bitmap,Main_class.dummy_bitmap,Main_class.dummy_bitmap,Main_class.dummy_bitmap,Main_class.dummy_bitmap);
        // All five variants are built up front with the starting size and color, and each layer
        // comes from its own bordered copy of the source.
        bitmap5 = combine5(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
        bitmap4 = combine4(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
        bitmap3 = combine3(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
        bitmap2 = combine2(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
        bitmap1 = combine1(addWhiteBorder(Main_class.dummy_bitmap, size,color_new));

        image1.setImageBitmap(bitmap5);

        seekBar_count.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
// Kept so that later rebuilds show the same layer count; progress values outside 0..4 are stored
// but leave the shown image as it was.
pro= progress;
                if(pro==0)
                {
                    image1.setImageBitmap(bitmap1);
                }
               else if(pro==1)
                {
                    image1.setImageBitmap(bitmap2);
                }
                else if(pro==2)
                {
                    image1.setImageBitmap(bitmap3);
                }
                else if(pro==3)
                {
                    image1.setImageBitmap(bitmap4);
                }
                else if(pro==4)
                {
                    image1.setImageBitmap(bitmap5);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


       // The width slider range becomes 0..10, and its value goes into size, the border width
       // that the previews take when they are next built.
       seekBar_width.setMax(10);

        seekBar_width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
// Only stored; the previews keep their old width until Border is toggled or a color is confirmed
// in the dialog.
size = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorpicker_blur.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                // Only stored; the preview changes at the next rebuild that uses color_new.
                color_new = color;
            }
        });

    }
    /**
     * Returns a new bitmap grown by borderSize on each side and filled with color, with bmp drawn
     * unscaled at (borderSize, borderSize). For example, a 300×200 source with borderSize 6
     * becomes 312×212. With color 0 the fill is fully transparent, so the frame is empty space
     * rather than a line.
     */
    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize,int color) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
         canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(color);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Draws a single layer stretched to 550×550 on a 500×500 canvas, so the right and bottom 50
     * pixels of the layer fall outside and are cut off. Any exception is caught and the current
     * map is returned, which is null if the canvas bitmap could not be created.
     */
    private Bitmap combine1(Bitmap bitmap1) {
        Bitmap map = null;
        try {

            map = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

            Canvas comboImage = new Canvas(map);

            Drawable draw1 = new BitmapDrawable(bitmap1);

            draw1.setBounds(0, 0, 550, 550);

            draw1.draw(comboImage);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Layers are drawn in argument order, so each later, smaller one sits on top of the earlier
     * ones. The second fills 25..500, a 475-pixel square inset at the top and left and flush with
     * the canvas's right and bottom edges.
     */
    private Bitmap combine2(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap map = null;
        try {

            map = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

            Canvas comboImage = new Canvas(map);

            Drawable draw1 = new BitmapDrawable(bitmap1);
            Drawable draw2 = new BitmapDrawable(bitmap2);

            draw1.setBounds(0, 0, 550, 550);
            draw2.setBounds(25, 25, 500, 500);

            draw1.draw(comboImage);
            draw2.draw(comboImage);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * The third layer fills 50..450, a 400-pixel square centered on the canvas, drawn over the
     * first two.
     */
    private Bitmap combine3(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
        Bitmap map = null;
        try {

            map = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

            Canvas comboImage = new Canvas(map);

            Drawable draw1 = new BitmapDrawable(bitmap1);
            Drawable draw2 = new BitmapDrawable(bitmap2);
            Drawable draw3 = new BitmapDrawable(bitmap3);

            draw1.setBounds(0, 0, 550, 550);
            draw2.setBounds(25, 25, 500, 500);
            draw3.setBounds(50, 50, 450, 450);

            draw1.draw(comboImage);
            draw2.draw(comboImage);
            draw3.draw(comboImage);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * The fourth layer fills 100..400, a centered 300-pixel square, so the step between the third
     * and fourth layers is 50 pixels per side rather than 25.
     */
    private Bitmap combine4(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4) {
        Bitmap map = null;
        try {

            map = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

            Canvas comboImage = new Canvas(map);

            Drawable draw1 = new BitmapDrawable(bitmap1);
            Drawable draw2 = new BitmapDrawable(bitmap2);
            Drawable draw3 = new BitmapDrawable(bitmap3);
            Drawable draw4 = new BitmapDrawable(bitmap4);

            draw1.setBounds(0, 0, 550, 550);
            draw2.setBounds(25, 25, 500, 500);
            draw3.setBounds(50, 50, 450, 450);
            draw4.setBounds(100, 100, 400, 400);

            draw1.draw(comboImage);
            draw2.draw(comboImage);
            draw3.draw(comboImage);
            draw4.draw(comboImage);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * The fifth layer fills 150..350, a centered 200-pixel square. Because each layer is stretched
     * to its square, its border scales with it: a 512-pixel source with size 6 becomes 524 pixels
     * wide, so its frame is about 6.3 pixels in the 550 square and about 2.3 pixels in this 200
     * one.
     */
    private Bitmap combine5(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, Bitmap bitmap5) {
        Bitmap map = null;
        try {

            map = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

            Canvas comboImage = new Canvas(map);

            Drawable draw1 = new BitmapDrawable(bitmap1);
            Drawable draw2 = new BitmapDrawable(bitmap2);
            Drawable draw3 = new BitmapDrawable(bitmap3);
            Drawable draw4 = new BitmapDrawable(bitmap4);
            Drawable draw5 = new BitmapDrawable(bitmap5);

            draw1.setBounds(0, 0, 550, 550);
            draw2.setBounds(25, 25, 500, 500);
            draw3.setBounds(50, 50, 450, 450);
            draw4.setBounds(100, 100, 400, 400);
            draw5.setBounds(150, 150, 350, 350);

            draw1.draw(comboImage);
            draw2.draw(comboImage);
            draw3.draw(comboImage);
            draw4.draw(comboImage);
            draw5.draw(comboImage);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * When checked, this rebuilds all five variants with color 0, a transparent border, so each
     * layer keeps its offset by size but the layer beneath shows through the frame. When
     * unchecked, it rebuilds them with color_new. Both branches pick up the current size and then
     * show the variant pro selects.
     */
    public void Border(View v) {
        if (((ToggleButton) v).isChecked()) {
            bitmap5 = combine5(addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0));
            bitmap4 = combine4(addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0));
            bitmap3 = combine3(addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0));
            bitmap2 = combine2(addWhiteBorder(Main_class.dummy_bitmap, size,0), addWhiteBorder(Main_class.dummy_bitmap, size,0));
            bitmap1 = combine1(addWhiteBorder(Main_class.dummy_bitmap, size,0));
            if(pro==0)
            {
                image1.setImageBitmap(bitmap1);
            }
            else if(pro==1)
            {
                image1.setImageBitmap(bitmap2);
            }
            else if(pro==2)
            {
                image1.setImageBitmap(bitmap3);
            }
            else if(pro==3)
            {
                image1.setImageBitmap(bitmap4);
            }
            else if(pro==4)
            {
                image1.setImageBitmap(bitmap5);
            }

        } else {
            bitmap5 = combine5(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
            bitmap4 = combine4(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
            bitmap3 = combine3(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
            bitmap2 = combine2(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
            bitmap1 = combine1(addWhiteBorder(Main_class.dummy_bitmap, size,color_new));

            if(pro==0)
            {
                image1.setImageBitmap(bitmap1);
            }
            else if(pro==1)
            {
                image1.setImageBitmap(bitmap2);
            }
            else if(pro==2)
            {
                image1.setImageBitmap(bitmap3);
            }
            else if(pro==3)
            {
                image1.setImageBitmap(bitmap4);
            }
            else if(pro==4)
            {
                image1.setImageBitmap(bitmap5);
            }

        }
    }
    /**
     * Leaves without touching Main_class, so the preview is discarded.
     */
    public void Cascade_back(View v) {
        onBackPressed();
    }
    public void cascade_apply(View v) {
        // The preview is handed back at the size image1 shows it, without the empty bands that
        // fitCenter leaves beside it in the view.
        RectF shown = new RectF(image1.getDrawable().getBounds());
        image1.getImageMatrix().mapRect(shown);
        // The drawable's bitmap is one of the 500×500 previews. With a uniform scale of 1.6 in the
        // image matrix, for example, shown maps to 800×800 and dummy_bitmap becomes an 800×800
        // bitmap. Replacing dummy_bitmap also means the next cascade starts from this result.
        Main_class.dummy_bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) image1.getDrawable()).getBitmap(),
                Math.round(shown.width()), Math.round(shown.height()), true);
        // The main image and its layout parameters are updated from the new bitmap before finish
        // closes this activity.
        Main_class.main_image.setImageBitmap(Main_class.dummy_bitmap);
        Main_class.setImageParams(Main_class.dummy_bitmap);
        finish();

    }

    /**
     * Opens the color dialog starting at lastColor; only onOk changes anything, and cancelling
     * keeps the colors and previews as they were.
     */
    public void Color(View v) {

        NaturePhotoDialog colorpc = new NaturePhotoDialog(this, lastColor, new NaturePhotoDialog.NaturePhotoListener() {
            @Override
            public void onOk(NaturePhotoDialog dialog, int color) {
                // Stores the chosen color so that later rebuilds, such as unchecking Border, reuse
                // it, and the dialog opens at it next time.
                color_new = color;
                lastColor = color;
                // Rebuilds with the chosen color whatever state the Border toggle is in, using the
                // current size, and then shows the variant pro selects.
                bitmap5 = combine5(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
                bitmap4 = combine4(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
                bitmap3 = combine3(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
                bitmap2 = combine2(addWhiteBorder(Main_class.dummy_bitmap, size,color_new), addWhiteBorder(Main_class.dummy_bitmap, size,color_new));
                bitmap1 = combine1(addWhiteBorder(Main_class.dummy_bitmap, size,color_new));

                if(pro==0)
                {
                    image1.setImageBitmap(bitmap1);
                }
                else if(pro==1)
                {
                    image1.setImageBitmap(bitmap2);
                }
                else if(pro==2)
                {
                    image1.setImageBitmap(bitmap3);
                }
                else if(pro==3)
                {
                    image1.setImageBitmap(bitmap4);
                }
                else if(pro==4)
                {
                    image1.setImageBitmap(bitmap5);
                }

            }

            @Override
            public void onCancel(NaturePhotoDialog dialog) {

            }
        });
        colorpc.show();
    }
}
