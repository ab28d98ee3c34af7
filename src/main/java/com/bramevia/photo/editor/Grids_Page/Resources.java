package com.bramevia.photo.editor.Grids_Page;

import com.bramevia.photo.editor.R;

/**
 * Drawable ids of the grid layout thumbnails, one array per photo count: thumbs1 for 1 photo,
 * thumbs2 for 2, and so on to thumbs9 for 9. Entry i shows the layout at index i of
 * HomeActivity's matching twenty-entry layout array.
 */
public class Resources {

    /** Thumbnails of the 1-photo layouts. */
    public static int[] thumbs1 = new int[]{
            R.drawable.thumb_1_1, R.drawable.thumb_1_2, R.drawable.thumb_1_3, R.drawable.thumb_1_4, R.drawable.thumb_1_5,
            R.drawable.thumb_1_6, R.drawable.thumb_1_7, R.drawable.thumb_1_8, R.drawable.thumb_1_9, R.drawable.thumb_1_10,
            R.drawable.thumb_1_11, R.drawable.thumb_1_12, R.drawable.thumb_1_13, R.drawable.thumb_1_14, R.drawable.thumb_1_15,
            R.drawable.thumb_1_16, R.drawable.thumb_1_17, R.drawable.thumb_1_18, R.drawable.thumb_1_19, R.drawable.thumb_1_20
    };

    /** Thumbnails of the 2-photo layouts. */
    public static int[] thumbs2 = new int[]{
            R.drawable.thumb_2_1, R.drawable.thumb_2_2, R.drawable.thumb_2_3, R.drawable.thumb_2_4, R.drawable.thumb_2_5,
            R.drawable.thumb_2_6, R.drawable.thumb_2_7, R.drawable.thumb_2_8, R.drawable.thumb_2_9, R.drawable.thumb_2_10,
            R.drawable.thumb_2_11, R.drawable.thumb_2_12, R.drawable.thumb_2_13, R.drawable.thumb_2_14, R.drawable.thumb_2_15,
            R.drawable.thumb_2_16, R.drawable.thumb_2_17, R.drawable.thumb_2_18, R.drawable.thumb_2_19, R.drawable.thumb_2_20
    };

    /** Thumbnails of the 3-photo layouts. */
    public static int[] thumbs3 = new int[]{
            R.drawable.thumb_3_1, R.drawable.thumb_3_2, R.drawable.thumb_3_3, R.drawable.thumb_3_4, R.drawable.thumb_3_5,
            R.drawable.thumb_3_6, R.drawable.thumb_3_7, R.drawable.thumb_3_8, R.drawable.thumb_3_9, R.drawable.thumb_3_10,
            R.drawable.thumb_3_11, R.drawable.thumb_3_12, R.drawable.thumb_3_13, R.drawable.thumb_3_14, R.drawable.thumb_3_15,
            R.drawable.thumb_3_16, R.drawable.thumb_3_17, R.drawable.thumb_3_18, R.drawable.thumb_3_19, R.drawable.thumb_3_20
    };

    /** Thumbnails of the 4-photo layouts. */
    public static int[] thumbs4 = new int[]{
            R.drawable.thumb_4_1, R.drawable.thumb_4_2, R.drawable.thumb_4_3, R.drawable.thumb_4_4, R.drawable.thumb_4_5,
            R.drawable.thumb_4_6, R.drawable.thumb_4_7, R.drawable.thumb_4_8, R.drawable.thumb_4_9, R.drawable.thumb_4_10,
            R.drawable.thumb_4_11, R.drawable.thumb_4_12, R.drawable.thumb_4_13, R.drawable.thumb_4_14, R.drawable.thumb_4_15,
            R.drawable.thumb_4_16, R.drawable.thumb_4_17, R.drawable.thumb_4_18, R.drawable.thumb_4_19, R.drawable.thumb_4_20
    };

    /** Thumbnails of the 5-photo layouts. */
    public static int[] thumbs5 = new int[]{
            R.drawable.thumb_5_1, R.drawable.thumb_5_2, R.drawable.thumb_5_3, R.drawable.thumb_5_4, R.drawable.thumb_5_5,
            R.drawable.thumb_5_6, R.drawable.thumb_5_7, R.drawable.thumb_5_8, R.drawable.thumb_5_9, R.drawable.thumb_5_10,
            R.drawable.thumb_5_11, R.drawable.thumb_5_12, R.drawable.thumb_5_13, R.drawable.thumb_5_14, R.drawable.thumb_5_15,
            R.drawable.thumb_5_16, R.drawable.thumb_5_17, R.drawable.thumb_5_18, R.drawable.thumb_5_19, R.drawable.thumb_5_20
    };

    /** Thumbnails of the 6-photo layouts. */
    public static int[] thumbs6 = new int[]{
            R.drawable.thumb_6_1, R.drawable.thumb_6_2, R.drawable.thumb_6_3, R.drawable.thumb_6_4, R.drawable.thumb_6_5,
            R.drawable.thumb_6_6, R.drawable.thumb_6_7, R.drawable.thumb_6_8, R.drawable.thumb_6_9, R.drawable.thumb_6_10,
            R.drawable.thumb_6_11, R.drawable.thumb_6_12, R.drawable.thumb_6_13, R.drawable.thumb_6_14, R.drawable.thumb_6_15,
            R.drawable.thumb_6_16, R.drawable.thumb_6_17, R.drawable.thumb_6_18, R.drawable.thumb_6_19, R.drawable.thumb_6_20
    };

    /** Thumbnails of the 7-photo layouts. */
    public static int[] thumbs7 = new int[]{
            R.drawable.thumb_7_1, R.drawable.thumb_7_2, R.drawable.thumb_7_3, R.drawable.thumb_7_4, R.drawable.thumb_7_5,
            R.drawable.thumb_7_6, R.drawable.thumb_7_7, R.drawable.thumb_7_8, R.drawable.thumb_7_9, R.drawable.thumb_7_10,
            R.drawable.thumb_7_11, R.drawable.thumb_7_12, R.drawable.thumb_7_13, R.drawable.thumb_7_14, R.drawable.thumb_7_15,
            R.drawable.thumb_7_16, R.drawable.thumb_7_17, R.drawable.thumb_7_18, R.drawable.thumb_7_19, R.drawable.thumb_7_20
    };

    /** Thumbnails of the 8-photo layouts. */
    public static int[] thumbs8 = new int[]{
            R.drawable.thumb_8_1, R.drawable.thumb_8_2, R.drawable.thumb_8_3, R.drawable.thumb_8_4, R.drawable.thumb_8_5,
            R.drawable.thumb_8_6, R.drawable.thumb_8_7, R.drawable.thumb_8_8, R.drawable.thumb_8_9, R.drawable.thumb_8_10,
            R.drawable.thumb_8_11, R.drawable.thumb_8_12, R.drawable.thumb_8_13, R.drawable.thumb_8_14, R.drawable.thumb_8_15,
            R.drawable.thumb_8_16, R.drawable.thumb_8_17, R.drawable.thumb_8_18, R.drawable.thumb_8_19, R.drawable.thumb_8_20
    };

    /** Thumbnails of the 9-photo layouts. */
    public static int[] thumbs9 = new int[]{
            R.drawable.thumb_9_1, R.drawable.thumb_9_2, R.drawable.thumb_9_3, R.drawable.thumb_9_4, R.drawable.thumb_9_5,
            R.drawable.thumb_9_6, R.drawable.thumb_9_7, R.drawable.thumb_9_8, R.drawable.thumb_9_9, R.drawable.thumb_9_10,
            R.drawable.thumb_9_11, R.drawable.thumb_9_12, R.drawable.thumb_9_13, R.drawable.thumb_9_14, R.drawable.thumb_9_15,
            R.drawable.thumb_9_16, R.drawable.thumb_9_17, R.drawable.thumb_9_18, R.drawable.thumb_9_19, R.drawable.thumb_9_20
    };
}
