package com.bramevia.photo.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar whose track shows a colour gradient; the progress picks the colour under the thumb
 * and hands it to its OnColorSeekBarChangeListener.
 */
public class ColorPickerSeekBar extends SeekBar {

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private static final int STEPS = 256;

    private OnColorSeekBarChangeListener mOnColorSeekbarChangeListener;

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax((COLORS.length - 1) * STEPS - 1);
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
        track.setCornerRadius(8f);
        setProgressDrawable(track);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnColorSeekbarChangeListener != null) {
                    mOnColorSeekbarChangeListener.onColorChanged(seekBar, colorAt(progress), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnColorSeekbarChangeListener != null) {
                    mOnColorSeekbarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnColorSeekbarChangeListener != null) {
                    mOnColorSeekbarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener listener) {
        mOnColorSeekbarChangeListener = listener;
    }

    /** The colour at the given progress: the gradient of the track, read at that point. */
    private int colorAt(int progress) {
        float pos = (float) progress * (COLORS.length - 1) / getMax();
        int i = Math.min((int) pos, COLORS.length - 2);
        float f = pos - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    public interface OnColorSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
