package com.bramevia.photo.editor.Touch_Listener_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bramevia.photo.editor.Photo_editor.text.StickerView;

/**
 * A picture sticker: one of the sticker pictures, laid over the photo of the photo frame or
 * mirror screen, with the border and handles of every sticker.
 */
public class StickerImageView2 extends StickerView {
    /** The layout of the screen the latest picture sticker was made for. */
    public static MainLayout_touch main;

    private ImageView iv_main;

    public StickerImageView2(Context context, MainLayout_touch main) {
        super(context);
        // main is static, so the layout passed to the latest sticker is shared by every instance.
        StickerImageView2.main = main;
    }

    @Override
    public View getMainView() {
        // Built once (while StickerView is set up); later calls return the same instance.
        if (this.iv_main == null) {
            this.iv_main = new ImageView(getContext());
            this.iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return this.iv_main;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.iv_main.setImageBitmap(bitmap);
    }
}
