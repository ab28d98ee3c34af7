// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs first for effect 13; its real class is
// not known, so it is named for what it does: pixels whose brightness reaches 127 turn white, the
// others black. Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class ThresholdFilter {

    /** Brightness (r + g + b) / 3 at or above 127 gives white, below gives black. */
    public int[] filter(int[] src, int width, int height) {
        int[] dst = new int[width * height];
        for (int i = 0; i < width * height; i++) {
            int rgb = src[i];
            int brightness = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
            dst[i] = (rgb & 0xff000000) | (brightness >= 127 ? 0xffffff : 0);
        }
        return dst;
    }
}
