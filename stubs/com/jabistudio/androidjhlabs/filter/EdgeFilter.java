// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs for effect 5; its real class is not
// known, so it is named for what it does: Sobel edge strength per channel, bright edges on black.
// Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class EdgeFilter {

    /** Each channel becomes the Sobel gradient strength around the pixel; alpha is kept. */
    public int[] filter(int[] src, int width, int height) {
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int gx = at(src, width, height, x + 1, y - 1, shift) + 2 * at(src, width, height, x + 1, y, shift)
                            + at(src, width, height, x + 1, y + 1, shift) - at(src, width, height, x - 1, y - 1, shift)
                            - 2 * at(src, width, height, x - 1, y, shift) - at(src, width, height, x - 1, y + 1, shift);
                    int gy = at(src, width, height, x - 1, y + 1, shift) + 2 * at(src, width, height, x, y + 1, shift)
                            + at(src, width, height, x + 1, y + 1, shift) - at(src, width, height, x - 1, y - 1, shift)
                            - 2 * at(src, width, height, x, y - 1, shift) - at(src, width, height, x + 1, y - 1, shift);
                    int v = Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
                    rgb |= v << shift;
                }
                dst[y * width + x] = (src[y * width + x] & 0xff000000) | rgb;
            }
        }
        return dst;
    }

    /** One channel of the pixel at (x, y), the coordinates clamped to the picture. */
    private static int at(int[] src, int width, int height, int x, int y, int shift) {
        x = Math.min(width - 1, Math.max(0, x));
        y = Math.min(height - 1, Math.max(0, y));
        return (src[y * width + x] >> shift) & 0xff;
    }
}
