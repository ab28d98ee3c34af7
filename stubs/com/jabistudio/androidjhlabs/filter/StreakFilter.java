// Stand-in for the AndroidJhlabs filter (JH Labs image filters ported to Android int arrays, not
// served by any registry) that Constants.color_effect runs for effect 20; its real class is not
// known, so it is named for what it does: short horizontal streaks, each in the colour of a
// pixel it starts from, are blended half over the picture. The streaks are placed by a seeded
// random generator, so a picture always gets the same streaks. Members as Constants calls.
package com.jabistudio.androidjhlabs.filter;

import java.util.Random;

public class StreakFilter {

    private static final int DISTANCE = 8;
    private float density = 0.5f;

    /** Streaks per pixel of the picture. */
    public void setDensity(float density) {
        this.density = density;
    }

    /** density * width * height streaks of up to 2 * 8 pixels, mixed 50 %. */
    public int[] filter(int[] src, int width, int height) {
        int[] dst = src.clone();
        Random random = new Random(567);
        int streaks = (int) (density * width * height);
        for (int i = 0; i < streaks; i++) {
            int sx = random.nextInt(width);
            int sy = random.nextInt(height);
            int rgb = src[sy * width + sx];
            int length = random.nextInt(DISTANCE);
            for (int x = Math.max(0, sx - length); x <= Math.min(width - 1, sx + length); x++) {
                int index = sy * width + x;
                dst[index] = mix(dst[index], rgb);
            }
        }
        return dst;
    }

    /** Half of each colour channel from each; the alpha of the picture is kept. */
    private static int mix(int under, int over) {
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            rgb |= ((((under >> shift) & 0xff) + ((over >> shift) & 0xff)) / 2) << shift;
        }
        return (under & 0xff000000) | rgb;
    }
}
