package com.bramevia.photo.editor.Photo_editor.Draw;

/**
 * Changes a tool's size by fixed steps or to an exact value, and reads it back.
 */
public interface Resizable {
    void decreaseSize();
    int getSize();
    void incrementSize();
    void setSize(int size);
}
