// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs three times over for effect 4; its
// real class is not known, so it is named for what it does: one smoothing pass, each pixel the
// average of its 3x3 neighbourhood. Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class SmoothFilter {

    /** 3x3 box average per channel, edges clamped; alpha is kept. */
    public int[] filter(int[] src, int width, int height) {
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int sx = Math.min(width - 1, Math.max(0, x + dx));
                        int sy = Math.min(height - 1, Math.max(0, y + dy));
                        int rgb = src[sy * width + sx];
                        r += (rgb >> 16) & 0xff;
                        g += (rgb >> 8) & 0xff;
                        b += rgb & 0xff;
                    }
                }
                dst[y * width + x] = (src[y * width + x] & 0xff000000)
                        | (Math.round(r / 9f) << 16) | (Math.round(g / 9f) << 8) | Math.round(b / 9f);
            }
        }
        return dst;
    }
}
