// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs for effect 16; its real class is not
// known, so it is named for what it does: the picture is smoothed, its colours cut down to a
// few flat levels, and its strong edges drawn in black. Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class CartoonFilter {

    /** Colour levels per channel after posterizing. */
    private static final int LEVELS = 6;
    /** Sobel strength of the brightness from which a pixel counts as an edge. */
    private static final int EDGE = 160;

    /** 3x3 smoothing, 6 levels per channel, black where the brightness has an edge;
     * alpha is kept. */
    public int[] filter(int[] src, int width, int height) {
        int[] smooth = new int[width * height];
        int[] grey = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int rgb = src[clamp(y + dy, height) * width + clamp(x + dx, width)];
                        r += (rgb >> 16) & 0xff;
                        g += (rgb >> 8) & 0xff;
                        b += rgb & 0xff;
                    }
                }
                smooth[y * width + x] = (level(r / 9) << 16) | (level(g / 9) << 8) | level(b / 9);
                grey[y * width + x] = (r + g + b) / 27;
            }
        }
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int x0 = clamp(x - 1, width), x1 = clamp(x + 1, width);
                int y0 = clamp(y - 1, height), y1 = clamp(y + 1, height);
                int gx = grey[y0 * width + x1] + 2 * grey[y * width + x1] + grey[y1 * width + x1]
                        - grey[y0 * width + x0] - 2 * grey[y * width + x0] - grey[y1 * width + x0];
                int gy = grey[y1 * width + x0] + 2 * grey[y1 * width + x] + grey[y1 * width + x1]
                        - grey[y0 * width + x0] - 2 * grey[y0 * width + x] - grey[y0 * width + x1];
                int rgb = gx * gx + gy * gy >= EDGE * EDGE ? 0 : smooth[y * width + x];
                dst[y * width + x] = (src[y * width + x] & 0xff000000) | rgb;
            }
        }
        return dst;
    }

    /** The nearest of LEVELS evenly spaced values from 0 to 255. */
    private static int level(int c) {
        int step = 255 / (LEVELS - 1);
        return Math.min(255, Math.round(c / (float) step) * step);
    }

    private static int clamp(int i, int size) {
        return Math.min(size - 1, Math.max(0, i));
    }
}
