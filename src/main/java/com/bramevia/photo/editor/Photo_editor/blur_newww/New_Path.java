/*
 * Holds a Path together with the Paint used to draw it.
 */
package com.bramevia.photo.editor.Photo_editor.blur_newww;

import android.graphics.Paint;
import android.graphics.Path;

public class New_Path {
    public Path path;
    public Paint paint;

    public New_Path(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
