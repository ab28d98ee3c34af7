/*
 * A sticker whose content is a single-line auto-resizing text view, built lazily by getMainView
 * and then styled through setters. Most of these setters skip their work while that view is still
 * null. Every constructor builds a stroke paint whose colour setborder toggles before forcing a
 * redraw. The shadow methods share progress and color2, so each call reapplies both values.
 */
package com.bramevia.photo.editor.Photo_editor.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bramevia.photo.editor.Touch_Listener_sticker.MainLayout_touch;

public class StickerTextView extends StickerView {
    /**
     * Static, so one value is shared by every instance, and the constructor that takes it
     * overwrites it.
     */
    public static MainLayout_touch main;
    public static int PADDING = 8;

    public static int STROKE_WIDTH=10;

    public Paint border_paint;
    private Matrix matrix=new Matrix();
    private AutoResizeTextView tv_main;
    private boolean continuesdraw;
    /**
     * color1 seeds the border colour, while color2 and progress hold the shadow colour and radius
     * reused by both shadow methods.
     */
    int color1=Color.WHITE,color2=Color.WHITE, progress=20;

    public StickerTextView(Context context) {
        super(context);
        createPaint();
    }

    public StickerTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        createPaint();
    }

    public StickerTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        createPaint();
    }

    public StickerTextView(Context context,MainLayout_touch main) {
        super(context);
        StickerTextView.main=main;
        createPaint();

    }

    private void createPaint()
    {
        border_paint =new Paint();

        border_paint.setAntiAlias(true);
        border_paint.setStyle(Paint.Style.STROKE);
        border_paint.setStrokeWidth(15f);
        border_paint.setColor(color1);
    }

    public static MainLayout_touch getMain() {
        return main;
    }

    public static float pixelsToSp(Context context, float px) {
        // Divides by the display's scaledDensity, so with a scaledDensity of 2.0, 40 px gives 20
        // sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public View getMainView() {
        // Returns the cached view, so repeated calls reuse one text view instead of building
        // another.
        if (this.tv_main != null) {
            return this.tv_main;
        }
        this.tv_main = new AutoResizeTextView(getContext());
        this.tv_main.setTextColor(Color.WHITE);
        this.tv_main.setGravity(Gravity.CENTER);

        this.tv_main.setTextSize(400.0f);

        this.tv_main.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
        this.tv_main.setMaxLines(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.tv_main.setLayoutParams(layoutParams);
        // Text stickers hide the flip control whenever the base class provides one.
        if (getImageViewFlip() != null) {
            getImageViewFlip().setVisibility(View.GONE);
        }
        return this.tv_main;
    }

    public String getText() {
        if (this.tv_main != null) {
            return this.tv_main.getText().toString();
        }
        // Null until getMainView has built the text view.
        return null;
    }
    @Override
    protected void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        // Fades the normal, hint and link colour lists, and returns true so the framework does not
        // also apply the alpha to the view itself.
        this.tv_main.setTextColor(this.tv_main.getTextColors().withAlpha(alpha));
        this.tv_main.setHintTextColor(this.tv_main.getHintTextColors().withAlpha(alpha));
        this.tv_main.setLinkTextColor(this.tv_main.getLinkTextColors().withAlpha(alpha));
        return true;
    }

    public void setOpacity(float opacity) {
        if (this.tv_main != null) {
            // View alpha runs from 0 to 1, unlike the 0 to 255 int that onSetAlpha receives.
            this.tv_main.setAlpha(opacity);
        }
    }

    public void setTectColor(int color) {
        if (this.tv_main != null) {
            this.tv_main.setTextColor(color);
        }
    }

    public void setText(String text) {
        if (this.tv_main != null) {
            this.tv_main.setText(text);
        }
    }

    public void setTypeface(Typeface typeface) {
        System.out.println("Text coll");
        if (this.tv_main != null) {
            this.tv_main.setTypeface(typeface);
        }
    }

    public void setborder(boolean show) {
        if (show) {
            // Opaque white shows the border, and fully transparent hides it while keeping the
            // paint; invalidate then redraws with the new colour.
            border_paint.setColor(0xffffffff);
            continuesdraw = true;
        } else {
            border_paint.setColor(0x00000000);
            continuesdraw = false;
        }
        invalidate();
    }

    public void shadow_color(int p)
    {
        color2=p;
        // The radius is the last progress value, 20 by default, with zero offsets so the shadow
        // spreads evenly around the text.
        tv_main.setShadowLayer(progress,0,0,color2);
    }
    public void shadow_progress(int p)
    {
        progress=p;

        // color2 stays opaque white until shadow_color is called.
        tv_main.setShadowLayer(progress,0,0,color2);
    }
}
