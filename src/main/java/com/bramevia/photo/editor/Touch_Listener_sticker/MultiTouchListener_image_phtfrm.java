package com.bramevia.photo.editor.Touch_Listener_sticker;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.editor.activity.MultiTouchListener2;

/**
 * Moves, scales and turns a picture sticker on the photo frame screen. Touching the sticker
 * selects it: the other stickers and texts on the screen are deselected and its own border and
 * handles show.
 */
public class MultiTouchListener_image_phtfrm extends MultiTouchListener2 {

    private final StickerImageView2 sticker;

    public MultiTouchListener_image_phtfrm(StickerImageView2 sticker) {
        this.sticker = sticker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerImageView2.main.disableallsticker();
            StickerImageView2.main.disableanotherall_text();
            sticker.setControlItemsHidden(false);
        }
        return super.onTouch(view, event);
    }
}
