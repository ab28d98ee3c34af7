// Stand-in for an AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) obfuscated as com.d.a.a.g, called "invert_2" by Constants: a partial
// invert, each channel moved the given amount of the way to its negative. Members as called.
package com.d.a.a;

public class g {

    private float amount = 1f;

    /** setAmount: 0 leaves the picture as it is, 1 gives its negative. */
    public void c(float amount) {
        this.amount = amount;
    }

    /** filter: c + amount * ((255 - c) - c) per channel; alpha is kept. */
    public int[] a(int[] src, int width, int height) {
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
