package com.bramevia.photo.editor.Touch_Listener_text;

import com.bramevia.photo.editor.Photo_editor.text.StickerTextView;

/**
 * Moves, scales and turns a text on the mirror screen, selecting it when touched, as on the photo
 * frame screen.
 */
public class MultiTouchListener_image_text_phtmirror extends MultiTouchListener_image_text_phtfrm {

    public MultiTouchListener_image_text_phtmirror(StickerTextView sticker) {
        super(sticker);
    }
}
