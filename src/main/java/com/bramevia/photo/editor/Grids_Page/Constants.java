/*
 * Holds process-wide mutable state for the editor screens as public static fields. This covers
 * bitmaps, slider and color settings, saved matrices and flags, plus the string keys for Intent
 * extras and the enums that name item kinds, frame types and frame counts. Nothing here belongs to
 * an instance, so every screen reads and writes the same values for the life of the process. A
 * value set on one screen stays until another write replaces it, or until restore resets it.
 */
package com.bramevia.photo.editor.Grids_Page;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import org.json.JSONObject;

public class Constants {
    public static Bitmap bgFlag;
    public static int bgFlag1, bgsFlag;
    public static Bitmap image1 = null, image2 = null,
            image3 = null, image4 = null, image5 = null,
            image6 = null, image7 = null, image8 = null, image9 = null;

    public static Bitmap img_bitmap, mirror_bitmap, shapeblur_bitmap, phtfrm_bitmap;

    public static Bitmap photo_editor, setwallpaper;

    public static Bitmap img_effects1, img_effects2, img_effects3,
            img_effects4, img_effects5, img_effects6, img_effects7, img_effects8, img_effects9;

    /**
     * Resets five settings: present_color, clockId2, count_selection, image_size_progress and
     * corner_progress. count_selection comes back as 10 while its initializer gives 9. click,
     * sizeProgress, cornerProgress, the matrices, the flags and every bitmap keep whatever they
     * hold.
     */
    public static void restore() {
        present_color = Color.WHITE;
        clockId2 = 0;
        count_selection = 10;
        image_size_progress = 10;
        corner_progress = 15;
    }

    public static int present_color = Color.WHITE, clockId2 = 0,
            click = 1, count_selection = 9, sizeProgress = 10,
            cornerProgress = 0;
    public static boolean paint = false;
    public static Matrix savedMatrix10 = new Matrix(),
            savedMatrix11 = new Matrix(), savedMatrix12 = new Matrix(),
            savedMatrix13 = new Matrix();

    public static int text = 0;
    public static boolean setwallfirst = false;
    public static int zoomprogress = 10;
    public static int corner_progress = 15;
    public static int image_size_progress = 10;
    public static boolean frames = true, selection = false;

    public static JSONObject ads;
    public static final String IMAGE_POS = "pos";
    public static int pos = 0;

    /**
     * Keys for Intent extras. MoreFramesFragment puts KEY_HOME, KEY_TYPE, KEY_FRAMES,
     * KEY_IMAGE_POS and KEY_TAB_POS when it starts the gallery, and MoreFramesActivity reads
     * KEY_TYPE from its own extras.
     */
    public static final String KEY_HOME = "home";
    public static final String KEY_FRAMES = "no_of_frames";
    public static final String KEY_TYPE = "key_frame_type";
    public static final String KEY_IMAGE_POS = "key_image_pos";
    public static final String KEY_TAB_POS = "key_tab_pos";
    public static final String KEY_TAB = "tab";

    public static final String LAYOUT = "layout";

    public static enum ItemType {
        BACKGROUND, FRAMES, OVERLAYS, EFFECTS, BACKGROUNDS, SINGLE, DOUBLE, PHOTOFRAMES, PIPBG, STICKERS
    }

    /**
     * Enum constants are Serializable, which lets a FrameType travel as an Intent extra and come
     * back through getSerializable.
     */
    public static enum FrameType {
        CLASSIC, PHOTOFRAMES;
    }

    public static enum Frames {
        SINGLEFRAMES, TWOFRAMES, THREEFRAMES, FOURFRAMES, FIVEFRAMES, SIXFRAMES, SEVENFRAMES, EIGHTFRAMES, NINEFRAMES, SINGLE_PHT, DOUBLE_PHT, TRIPLE_PHT, FOUR_PHT;
    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }


    public static void log(String log) {
    }

}
