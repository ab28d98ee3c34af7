package com.bramevia.photo.editor.Photo_editor.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramevia.photo.editor.R;

/**
 * A sticker laid over a picture: its main view (text or image, from the subclass) inside a
 * selection border, with a delete handle at the top left, a flip handle at the top right and a
 * scale handle at the bottom right. Dragging the scale handle resizes the sticker by the finger's
 * distance from its centre and turns it with the finger. The sticker itself is moved by the touch
 * listener its screen gives it; the screen hides the border and handles (setControlItemsHidden)
 * of the stickers that are not being worked on.
 */
public abstract class StickerView extends FrameLayout {

    private static final int BUTTON_SIZE_DP = 30;

    private BorderView iv_border;
    private ImageView iv_scale;
    private ImageView iv_delete;
    private ImageView iv_flip;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        iv_border = new BorderView(context);
        iv_scale = new ImageView(context);
        iv_delete = new ImageView(context);
        iv_flip = new ImageView(context);

        iv_scale.setImageResource(R.drawable.sticker_scale);
        iv_delete.setImageResource(R.drawable.sticker_delete);
        iv_flip.setImageResource(R.drawable.sticker_flip);

        int button = Math.round(BUTTON_SIZE_DP * getResources().getDisplayMetrics().density);
        // The main view and the border sit half a handle inside the sticker, so each handle is
        // centred on a corner of the border.
        int margin = button / 2;

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        LayoutParams scaleParams = new LayoutParams(button, button, Gravity.BOTTOM | Gravity.RIGHT);
        LayoutParams deleteParams = new LayoutParams(button, button, Gravity.TOP | Gravity.LEFT);
        LayoutParams flipParams = new LayoutParams(button, button, Gravity.TOP | Gravity.RIGHT);

        // iv_flip exists before getMainView runs, so a subclass may hide it there.
        addView(getMainView(), mainParams);
        addView(iv_border, borderParams);
        addView(iv_scale, scaleParams);
        addView(iv_delete, deleteParams);
        addView(iv_flip, flipParams);

        iv_scale.setOnTouchListener(mScaleTouchListener);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(StickerView.this);
                }
            }
        });
        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                View mainView = getMainView();
                mainView.setScaleX(-mainView.getScaleX());
            }
        });
    }

    /** The text or picture the sticker shows. Made once; later calls return the same view. */
    public abstract View getMainView();

    protected View getImageViewFlip() {
        return iv_flip;
    }

    /** Called on each step of the scale handle: scaleUp is true while the sticker grows. */
    protected void onScaling(boolean scaleUp) {
    }

    /** Hides (or shows) the border and the handles; a handle a subclass made GONE stays gone. */
    public void setControlItemsHidden(boolean isHidden) {
        int visibility = isHidden ? View.INVISIBLE : View.VISIBLE;
        iv_border.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        if (iv_flip.getVisibility() != View.GONE) {
            iv_flip.setVisibility(visibility);
        }
    }

    private final OnTouchListener mScaleTouchListener = new OnTouchListener() {
        private float centerX, centerY;
        private double startDistance, startAngle;
        private float startRotation;
        private int startWidth, startHeight;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // The sticker turns and scales about its centre, so the centre stays put
                    // while the handle is dragged. Raw coordinates are used because the handle
                    // itself turns with the sticker.
                    int[] parentOnScreen = new int[2];
                    ((View) getParent()).getLocationOnScreen(parentOnScreen);
                    centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
                    centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
                    double dx = event.getRawX() - centerX;
                    double dy = event.getRawY() - centerY;
                    startDistance = Math.hypot(dx, dy);
                    startAngle = Math.toDegrees(Math.atan2(dy, dx));
                    startRotation = getRotation();
                    startWidth = getWidth();
                    startHeight = getHeight();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    double dx = event.getRawX() - centerX;
                    double dy = event.getRawY() - centerY;
                    double ratio = Math.hypot(dx, dy) / startDistance;
                    // The sticker never gets smaller than its handles.
                    int smallest = iv_scale.getWidth() * 2;
                    int width = Math.max(smallest, (int) Math.round(startWidth * ratio));
                    int height = Math.max(smallest, (int) Math.round(startHeight * ratio));
                    ViewGroup.LayoutParams params = getLayoutParams();
                    onScaling(width > params.width);
                    params.width = width;
                    params.height = height;
                    setLayoutParams(params);
                    setRotation((float) (startRotation + Math.toDegrees(Math.atan2(dy, dx)) - startAngle));
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    };

    /** The selection border: a rectangle drawn along the view's edges. */
    private static class BorderView extends View {
        private final Paint borderPaint = new Paint();

        BorderView(Context context) {
            super(context);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            borderPaint.setColor(context.getResources().getColor(R.color.DodgerBlue));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }
}
