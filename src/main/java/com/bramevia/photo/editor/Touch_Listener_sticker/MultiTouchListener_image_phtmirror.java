package com.bramevia.photo.editor.Touch_Listener_sticker;

/**
 * Moves, scales and turns a picture sticker on the mirror screen, selecting it when touched,
 * as on the photo frame screen.
 */
public class MultiTouchListener_image_phtmirror extends MultiTouchListener_image_phtfrm {

    public MultiTouchListener_image_phtmirror(StickerImageView2 sticker) {
        super(sticker);
    }
}
