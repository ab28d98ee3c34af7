package com.bramevia.photo.editor.Photo_editor.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text is drawn as large as fits its size: the text size set on it is
 * the largest it may take, and each layout shrinks the drawn size until the text fits the width
 * and height within the padding. The text sticker uses it, so its text grows and shrinks with
 * the sticker.
 */
public class AutoResizeTextView extends TextView {

    /** The smallest size the text is shrunk to, in pixels. */
    private static final float MIN_TEXT_SIZE = 8;

    private float mMaxTextSize;
    private boolean mNeedsResize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        mNeedsResize = true;
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        mNeedsResize = true;
        requestLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        mNeedsResize = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            mNeedsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || mNeedsResize) {
            int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
            resizeText(width, height);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /** Sets the largest text size, up to the one set on the view, at which the text fits. */
    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text == null || text.length() == 0 || width <= 0 || height <= 0 || mMaxTextSize == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float low = MIN_TEXT_SIZE;
        float high = mMaxTextSize;
        // Halve the range between a size that fits and one that may not, to within half a pixel.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(paint, text, mid, width, height)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        float size = fits(paint, text, high, width, height) ? high : low;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mNeedsResize = false;
    }

    private boolean fits(TextPaint paint, CharSequence text, float size, int width, int height) {
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        return paint.measureText(text, 0, text.length()) <= width && textHeight <= height;
    }
}
