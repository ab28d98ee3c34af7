// Stand-in for an AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) obfuscated as com.d.a.a.k, called "polka" by Constants (a pointillize
// filter): the picture becomes round dots on black, one per grid cell, each in the colour at its
// centre. Members as Constants calls.
package com.d.a.a;

public class k {

    private float scale = 32;

    /** setScale: size of a grid cell in pixels. */
    public void a(float scale) {
        this.scale = scale;
    }

    /** filter: dots of 0.9 cell width centred in each cell; outside them black; alpha is kept. */
    public int[] a(int[] src, int width, int height) {
        float radius = 0.45f * scale;
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float cx = ((int) (x / scale) + 0.5f) * scale;
                float cy = ((int) (y / scale) + 0.5f) * scale;
                float dx = x - cx;
                float dy = y - cy;
                int rgb = 0;
                if (dx * dx + dy * dy <= radius * radius) {
                    int sx = Math.min(width - 1, (int) cx);
                    int sy = Math.min(height - 1, (int) cy);
                    rgb = src[sy * width + sx] & 0xffffff;
                }
                dst[y * width + x] = (src[y * width + x] & 0xff000000) | rgb;
            }
        }
        return dst;
    }
}
