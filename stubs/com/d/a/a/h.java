// Stand-in for an AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) obfuscated as com.d.a.a.h, called "threshold" by Constants: pixels
// whose brightness reaches 127 turn white, the others black. Members as Constants calls.
package com.d.a.a;

public class h {

    /** filter: brightness (r + g + b) / 3 at or above 127 gives white, below gives black. */
    public int[] a(int[] src, int width, int height) {
        int[] dst = new int[width * height];
        for (int i = 0; i < width * height; i++) {
            int rgb = src[i];
            int brightness = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
            dst[i] = (rgb & 0xff000000) | (brightness >= 127 ? 0xffffff : 0);
        }
        return dst;
    }
}
