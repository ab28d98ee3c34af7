/*
 * Switches a drawing tool between normal painting and erasing, and reports the current mode.
 */
package com.bramevia.photo.editor.Photo_editor.Draw;

public interface Erasable {
    void seterase(boolean erase);
    boolean getErase();
}
