package com.bramevia.photo.editor.Touch_Listener_text;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.editor.Photo_editor.text.StickerTextView;
import com.bramevia.photo.editor.activity.MultiTouchListener2;

/**
 * Moves, scales and turns a text on the photo frame screen. Touching the text selects it: the
 * other texts and stickers on the screen are deselected and its own border and handles show.
 */
public class MultiTouchListener_image_text_phtfrm extends MultiTouchListener2 {

    private final StickerTextView sticker;

    public MultiTouchListener_image_text_phtfrm(StickerTextView sticker) {
        this.sticker = sticker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerTextView.main.disableanotherall_text();
            StickerTextView.main.disableallsticker();
            sticker.setControlItemsHidden(false);
        }
        return super.onTouch(view, event);
    }
}
