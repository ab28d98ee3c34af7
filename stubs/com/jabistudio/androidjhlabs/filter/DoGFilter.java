// Stand-in for AndroidJhlabs' DoGFilter (JH Labs image filters ported to Android int arrays, not
// served by any registry): difference of two blurs, which keeps the edges; inverted it gives dark
// lines on white. Members are the ones Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class DoGFilter {

    private float radius1 = 2;
    private float radius2 = 2;
    private boolean normalize = true;
    private boolean invert;

    /** Stretch the difference so its largest value becomes 255. */
    public void setNormalize(boolean normalize) {
        this.normalize = normalize;
    }

    /** Turn the result into its negative. */
    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    /** Radius of the narrow blur. */
    public void setRadius1(float radius1) {
        this.radius1 = radius1;
    }

    /** Radius of the wide blur. */
    public void setRadius2(float radius2) {
        this.radius2 = radius2;
    }

    /** The wide blur minus the narrow blur per channel (clamped at 0); alpha is kept. */
    public int[] filter(int[] src, int width, int height) {
        int[] narrow = blur(src, width, height, radius1);
        int[] wide = blur(src, width, height, radius2);
        int[] diff = new int[width * height * 3];
        int max = 0;
        for (int i = 0; i < width * height; i++) {
            for (int c = 0; c < 3; c++) {
                int shift = 16 - 8 * c;
                int v = ((wide[i] >> shift) & 0xff) - ((narrow[i] >> shift) & 0xff);
                diff[i * 3 + c] = v < 0 ? 0 : v;
                max = Math.max(max, diff[i * 3 + c]);
            }
        }
        float scale = normalize && max > 0 ? 255f / max : 1f;
        int[] dst = new int[width * height];
        for (int i = 0; i < width * height; i++) {
            int rgb = 0;
            for (int c = 0; c < 3; c++) {
                int v = Math.min(255, (int) (diff[i * 3 + c] * scale));
                if (invert) {
                    v = 255 - v;
                }
                rgb |= v << (16 - 8 * c);
            }
            dst[i] = (src[i] & 0xff000000) | rgb;
        }
        return dst;
    }

    /** Box blur of the given (fractional) radius, three passes each way, edges clamped. */
    private static int[] blur(int[] src, int width, int height, float radius) {
        int[] out = src;
        for (int i = 0; i < 3; i++) {
            out = pass(out, width, height, radius, true);
            out = pass(out, width, height, radius, false);
        }
        return out;
    }

    private static int[] pass(int[] in, int width, int height, float radius, boolean horizontal) {
        int whole = (int) radius;
        float frac = radius - whole;
        float norm = 1f / (2 * whole + 1 + 2 * frac);
        int length = horizontal ? width : height;
        int lines = horizontal ? height : width;
        int[] out = new int[width * height];
        for (int line = 0; line < lines; line++) {
            for (int pos = 0; pos < length; pos++) {
                float r = 0, g = 0, b = 0;
                for (int k = -whole - 1; k <= whole + 1; k++) {
                    float weight = Math.abs(k) <= whole ? 1f : frac;
                    int p = Math.min(length - 1, Math.max(0, pos + k));
                    int rgb = horizontal ? in[line * width + p] : in[p * width + line];
                    r += weight * ((rgb >> 16) & 0xff);
                    g += weight * ((rgb >> 8) & 0xff);
                    b += weight * (rgb & 0xff);
                }
                int index = horizontal ? line * width + pos : pos * width + line;
                out[index] = (in[index] & 0xff000000) | (Math.round(r * norm) << 16)
                        | (Math.round(g * norm) << 8) | Math.round(b * norm);
            }
        }
        return out;
    }
}
