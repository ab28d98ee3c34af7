/*
 * Shows a colour picker in an AlertDialog built once in the constructor. The hsv array is the
 * state shared by all parts: the Picker view writes it on touch and redraws from it, and the OK
 * button turns it into the colour handed to the listener. The old colour is only shown for
 * comparison. The Cancel button, the back key and a touch outside the dialog all report onCancel,
 * and each callback is skipped while the listener is null.
 */
package com.bramevia.photo.editor.Photo_editor.cascade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour-picker dialog: a saturation/value square for the current hue, a hue strip beside it and,
 * below, the old colour next to the new one. OK hands the new colour to the listener.
 */
public class NaturePhotoDialog {

    private final AlertDialog dialog;
    private final NaturePhotoListener listener;
    private final float[] hsv = new float[3];
    private final int oldColor;

    public NaturePhotoDialog(Context context, int color, NaturePhotoListener listener) {
        this.listener = listener;
        // The alpha is forced to full, so 0x00336699 becomes 0xFF336699, and the old swatch is
        // never drawn see-through.
        this.oldColor = color | 0xFF000000;
        // Starts the picker at the old colour, so pressing OK without a touch returns it opaque.
        Color.colorToHSV(oldColor, hsv);
        dialog = new AlertDialog.Builder(context)
                .setView(new Picker(context))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (NaturePhotoDialog.this.listener != null) {
                            // HSVToColor always gives an opaque colour, so the listener never gets
                            // a transparent one.
                            NaturePhotoDialog.this.listener.onOk(NaturePhotoDialog.this, Color.HSVToColor(hsv));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (NaturePhotoDialog.this.listener != null) {
                            NaturePhotoDialog.this.listener.onCancel(NaturePhotoDialog.this);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Fires on the back key or a touch outside, so the listener hears cancel the
                    // same way as from the Cancel button.
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (NaturePhotoDialog.this.listener != null) {
                            NaturePhotoDialog.this.listener.onCancel(NaturePhotoDialog.this);
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface NaturePhotoListener {
        void onOk(NaturePhotoDialog dialog, int color);

        void onCancel(NaturePhotoDialog dialog);
    }

    /** The square (left), the hue strip (right) and the old/new swatch (bottom), in dp. */
    private class Picker extends View {
        /**
         * Screen density: every size below is given in dp and multiplied by it.
         */
        private final float d;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Chosen on ACTION_DOWN and kept for the whole drag, so a drag across the gap does not
         * switch between strip and square.
         */
        private boolean onHue;
        /**
         * Side of the square in pixels, set in onMeasure; onDraw and onTouchEvent rely on a
         * measure having run first.
         */
        private float square;

        Picker(Context context) {
            super(context);
            d = context.getResources().getDisplayMetrics().density;
        }

        private float gap() {
            return 12 * d;
        }

        private float hueWidth() {
            return 30 * d;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The square takes what the dialog leaves beside the hue strip, at most 240dp.
            int width = resolveSize((int) (240 * d + gap() + hueWidth()), widthMeasureSpec);
            // With density 2 the wanted width is 480 + 24 + 60 = 564; if the dialog gives only
            // 400, the square is 400 - 24 - 60 = 316.
            square = Math.min(240 * d, width - gap() - hueWidth());
            setMeasuredDimension((int) (square + gap() + hueWidth()), (int) (square + gap() + 40 * d));
        }

        @Override
        protected void onDraw(Canvas c) {
            float s = square;
            paint.setStyle(Paint.Style.FILL);
            // Saturation across, value down, over the pure hue.
            paint.setShader(new LinearGradient(0, 0, s, 0, Color.WHITE,
                    Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Shader.TileMode.CLAMP));
            // This white-to-hue layer is darkened by the clear-to-black layer drawn over it, so
            // the top left is white and the bottom row is black.
            c.drawRect(0, 0, s, s, paint);
            paint.setShader(new LinearGradient(0, 0, 0, s, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
            c.drawRect(0, 0, s, s, paint);
            float hx = s + gap();
            // Seven stops from 0° to 360° run the strip from red back round to red, top to bottom,
            // matching the marker at hsv[0] / 360 * s.
            int[] hues = new int[7];
            for (int i = 0; i < 7; i++) {
                hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
            }
            paint.setShader(new LinearGradient(0, 0, 0, s, hues, null, Shader.TileMode.CLAMP));
            c.drawRect(hx, 0, hx + hueWidth(), s, paint);
            paint.setShader(null);
            float top = s + gap();
            // Half of the whole width: the old colour goes on the left and the new one on the
            // right.
            float half = (s + gap() + hueWidth()) / 2;
            paint.setColor(oldColor);
            c.drawRect(0, top, half, getHeight(), paint);
            paint.setColor(Color.HSVToColor(hsv));
            c.drawRect(half, top, 2 * half, getHeight(), paint);
            // Markers.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * d);
            paint.setColor(Color.WHITE);
            // The ring sits at saturation across and value measured up from the bottom.
            c.drawCircle(hsv[1] * s, (1 - hsv[2]) * s, 6 * d, paint);
            float y = hsv[0] / 360f * s;
            c.drawLine(hx, y, hx + hueWidth(), y, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float s = square;
            // y is clamped to the square's height for both parts; x is clamped only where the
            // square uses it.
            float x = event.getX(), y = Math.max(0, Math.min(s, event.getY()));
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The boundary is the middle of the gap: at density 1 with a 240 square, a touch
                // with x > 246 picks the hue.
                onHue = x > s + gap() / 2;
            }
            if (onHue) {
                // A touch at the bottom gives 360, which would be the same red as the top, so it
                // is held at 359.9.
                hsv[0] = Math.min(359.9f, y / s * 360f);
            } else {
                hsv[1] = Math.max(0, Math.min(s, x)) / s;
                // The top of the square is value 1, the bottom is value 0.
                hsv[2] = 1 - y / s;
            }
            invalidate();
            return true;
        }
    }
}
