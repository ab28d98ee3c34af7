// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs for effect 18; its real class is not
// known, so it is named for what it does: the picture inside the circle around its centre is
// drawn in towards the centre (amount 0.5). Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class PinchFilter {

    private static final float AMOUNT = 0.5f;

    /** Each pixel inside the circle of radius min(width, height) / 2 is taken from the
     * source point pushed outwards by sin(pi / 2 * d)^-amount, d its distance as a share of the
     * radius; outside it is kept. */
    public int[] filter(int[] src, int width, int height) {
        float centreX = width / 2f;
        float centreY = height / 2f;
        float radius = Math.min(centreX, centreY);
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - centreX;
                float dy = y - centreY;
                float distance = dx * dx + dy * dy;
                if (distance > radius * radius || distance == 0) {
                    dst[y * width + x] = src[y * width + x];
                } else {
                    double d = Math.sqrt(distance) / radius;
                    float t = (float) Math.pow(Math.sin(Math.PI * 0.5 * d), -AMOUNT);
                    dst[y * width + x] = TwirlFilter.sample(src, width, height, centreX + dx * t, centreY + dy * t);
                }
            }
        }
        return dst;
    }
}
