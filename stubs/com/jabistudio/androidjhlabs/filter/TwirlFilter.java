// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs for effect 19; its real class is not
// known, so it is named for what it does: the picture inside the circle around its centre is
// turned, most at the centre and not at all at the rim. Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class TwirlFilter {

    private float angle;

    /** Turn at the centre, in radians. */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    /** Each pixel inside the circle of radius min(width, height) / 2 is taken from the
     * source point turned back by angle * (radius - distance) / radius; outside it is kept. */
    public int[] filter(int[] src, int width, int height) {
        float centreX = width / 2f;
        float centreY = height / 2f;
        float radius = Math.min(centreX, centreY);
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - centreX;
                float dy = y - centreY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance > radius) {
                    dst[y * width + x] = src[y * width + x];
                } else {
                    double a = Math.atan2(dy, dx) + angle * (radius - distance) / radius;
                    dst[y * width + x] = sample(src, width, height,
                            centreX + distance * (float) Math.cos(a), centreY + distance * (float) Math.sin(a));
                }
            }
        }
        return dst;
    }

    /** Bilinear sample of the source at (x, y), clamped to the picture; the pinch filter uses it too. */
    static int sample(int[] src, int width, int height, float x, float y) {
        x = Math.min(width - 1, Math.max(0, x));
        y = Math.min(height - 1, Math.max(0, y));
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(width - 1, x0 + 1);
        int y1 = Math.min(height - 1, y0 + 1);
        float fx = x - x0;
        float fy = y - y0;
        int p00 = src[y0 * width + x0], p10 = src[y0 * width + x1];
        int p01 = src[y1 * width + x0], p11 = src[y1 * width + x1];
        int argb = 0;
        for (int shift = 24; shift >= 0; shift -= 8) {
            float top = ((p00 >>> shift) & 0xff) + fx * (((p10 >>> shift) & 0xff) - ((p00 >>> shift) & 0xff));
            float bottom = ((p01 >>> shift) & 0xff) + fx * (((p11 >>> shift) & 0xff) - ((p01 >>> shift) & 0xff));
            argb |= Math.round(top + fy * (bottom - top)) << shift;
        }
        return argb;
    }
}
