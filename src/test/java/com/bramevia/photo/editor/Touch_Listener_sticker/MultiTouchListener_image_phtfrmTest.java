/*
 * Stacks two stickers in a RelativeLayout, drags through the layout and checks that only the top
 * sticker moves and shows its border and handles. Each sticker gets its own
 * MultiTouchListener_image_phtfrm, and a deselect through the static StickerImageView2.main hides
 * the controls again.
 */
package com.bramevia.photo.editor.Touch_Listener_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bramevia.photo.editor.Photo_editor.text.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListener_image_phtfrmTest {

    @Test
    public void dragMovesTheTouchedStickerAloneSelectedAndTheLayoutDeselectsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout midRelative = new RelativeLayout(activity);
        activity.setContentView(midRelative);
        // As the photo frame screen adds stickers: 350 x 350, centred, the newest on top.
        MainLayout_touch main1 = new MainLayout_touch(activity, midRelative);
        StickerImageView2 first = addSticker(activity, main1, midRelative);
        StickerImageView2 second = addSticker(activity, main1, midRelative);
        // Without measure and layout every child has zero size and the touches hit nothing; at
        // 1000 x 1000 each centred 350 x 350 sticker spans 325 to 675 on both axes, so (500, 500)
        // falls on both.
        midRelative.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        midRelative.layout(0, 0, 1000, 1000);

        // A ViewGroup offers a touch to its last-added child first, so second receives the whole
        // drag.
        touch(midRelative, MotionEvent.ACTION_DOWN, 500, 500);
        touch(midRelative, MotionEvent.ACTION_MOVE, 530, 520);
        touch(midRelative, MotionEvent.ACTION_MOVE, 560, 540);
        touch(midRelative, MotionEvent.ACTION_UP, 560, 540);

        // The drag ends 60 right and 40 down of where it began (560 - 500, 540 - 500), and the
        // listener turns that into the translation.
        assertEquals(60, second.getTranslationX(), 0.01);
        assertEquals(40, second.getTranslationY(), 0.01);
        assertEquals(0, first.getTranslationX(), 0);
        assertControls(second, View.VISIBLE);
        // first received no events, so its controls stay hidden.
        assertControls(first, View.INVISIBLE);

        // Touching the picture or saving: the screen deselects its stickers through main.
        StickerImageView2.main.disableallsticker();
        assertControls(second, View.INVISIBLE);
    }

    private static StickerImageView2 addSticker(Activity activity, MainLayout_touch main, RelativeLayout layout) {
        StickerImageView2 sticker = new StickerImageView2(activity, main);
        sticker.setImageBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(350, 350);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        sticker.setLayoutParams(params);
        sticker.setOnTouchListener(new MultiTouchListener_image_phtfrm(sticker));
        layout.addView(sticker);
        return sticker;
    }

    /** The border and handles: every child but the picture. */
    private static void assertControls(StickerView sticker, int visibility) {
        // Counting the controls makes the check fail when a sticker has none, instead of passing
        // with nothing checked.
        int controls = 0;
        for (int i = 0; i < sticker.getChildCount(); i++) {
            View child = sticker.getChildAt(i);
            if (child != sticker.getMainView()) {
                assertEquals(visibility, child.getVisibility());
                controls++;
            }
        }
        assertTrue(controls > 0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are the same instant; recycle returns the event to the pool once
        // it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
