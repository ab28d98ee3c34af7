/*
 * Keeps nine static boolean flags shared across the process. All start false, and reload puts all
 * nine back to false, so none carries a value from an earlier edit.
 */
package com.bramevia.photo.editor.Grids_Page;

public class Editor {

    public static boolean ok_value = false, ok_value1 = false, ok_value2 = false, ok_value3 = false, ok_value4 = false, ok_value5 = false, ok_value6 = false, ok_value7 = false, ok_value8 = false;

    public static void reload() {
        ok_value = false;
        ok_value1 = false;
        ok_value2 = false;
        ok_value3 = false;
        ok_value4 = false;
        ok_value5 = false;
        ok_value6 = false;
        ok_value7 = false;
        ok_value8 = false;

    }
}
