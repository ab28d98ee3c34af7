package com.bramevia.photo.editor.Touch_Listener_sticker;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bramevia.photo.editor.Photo_editor.text.StickerTextView;
import com.bramevia.photo.editor.Photo_editor.text.StickerView;

/**
 * The layout of a screen that stickers and texts are added to. Its screen calls it to deselect
 * them (hide their borders and handles), when the picture itself is touched, before it is saved,
 * and when another sticker is picked.
 */
public class MainLayout_touch {

    private final RelativeLayout layout;

    /** context is the screen the layout belongs to. */
    public MainLayout_touch(Context context, RelativeLayout layout) {
        this.layout = layout;
    }

    /** Deselects every picture sticker on the layout. */
    public void disableallsticker() {
        hideControls(StickerImageView2.class);
    }

    /** Deselects every picture sticker on the layout (the grid screen's name for it). */
    public void disableanotherall() {
        hideControls(StickerImageView2.class);
    }

    /** Deselects every text on the layout. */
    public void disableanotherall_text() {
        hideControls(StickerTextView.class);
    }

    private void hideControls(Class<? extends StickerView> kind) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (kind.isInstance(child)) {
                ((StickerView) child).setControlItemsHidden(true);
            }
        }
    }
}
