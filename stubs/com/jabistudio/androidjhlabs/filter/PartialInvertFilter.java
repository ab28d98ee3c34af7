// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs for effect 17; its real class is not
// known, so it is named for what it does: a partial invert, each channel moved the given
// amount of the way to its negative. Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class PartialInvertFilter {

    private float amount = 1f;

    /** 0 leaves the picture as it is, 1 gives its negative. */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    /** c + amount * ((255 - c) - c) per channel; alpha is kept. */
    public int[] filter(int[] src, int width, int height) {
        int[] dst = new int[width * height];
        for (int i = 0; i < width * height; i++) {
            int rgb = 0;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int c = (src[i] >> shift) & 0xff;
                rgb |= Math.round(c + amount * (255 - 2 * c)) << shift;
            }
            dst[i] = (src[i] & 0xff000000) | rgb;
        }
        return dst;
    }
}
