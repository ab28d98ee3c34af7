package com.bramevia.photo.editor.custom_progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinning wait dialog the collage screens show while they decode photos or backgrounds:
 * a bare progress wheel, with no title and no dialog frame behind it.
 */
public class ProgDialog extends Dialog {

    public ProgDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
