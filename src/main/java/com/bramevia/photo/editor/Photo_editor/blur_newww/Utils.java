/*
 * Static brush sizes, dimensions and a byte array, shared across classes.
 */
package com.bramevia.photo.editor.Photo_editor.blur_newww;

public class Utils {

    public static int brushsize = 30, newsize = 40, height, width;
    public static byte[] byst;
}
