// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs for effect 21; its real class is not
// known, so it is named for what it does: the picture becomes round dots on black, one per
// grid cell, each in the colour at its centre. Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class PolkaDotFilter {

    private float cellSize = 32;

    /** Size of a grid cell in pixels. */
    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    /** Dots of 0.9 cell width centred in each cell; outside them black; alpha is kept. */
    public int[] filter(int[] src, int width, int height) {
        float radius = 0.45f * cellSize;
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float cx = ((int) (x / cellSize) + 0.5f) * cellSize;
                float cy = ((int) (y / cellSize) + 0.5f) * cellSize;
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
