// Stand-in for AndroidJhlabs' ChannelMixFilter (JH Labs image filters ported to Android int
// arrays, not served by any registry), obfuscated as com.d.a.a.b: each colour channel is mixed
// with a blend of the other two. Members and names are the ones Constants calls.
package com.d.a.a;

public class b_2 {

    private int blueGreen;
    private int redBlue;
    private int greenRed;
    private int intoR;
    private int intoG;
    private int intoB;

    /** setBlueGreen: share of green (against blue) in the blend mixed into red. */
    public void a(int blueGreen) {
        this.blueGreen = blueGreen;
    }

    /** setRedBlue: share of blue (against red) in the blend mixed into green. */
    public void b(int redBlue) {
        this.redBlue = redBlue;
    }

    /** setGreenRed: share of red (against green) in the blend mixed into blue. */
    public void c(int greenRed) {
        this.greenRed = greenRed;
    }

    /** setIntoR: how much of its blend replaces red (0 none, 255 all). */
    public void d(int intoR) {
        this.intoR = intoR;
    }

    /** setIntoG: how much of its blend replaces green. */
    public void e(int intoG) {
        this.intoG = intoG;
    }

    /** setIntoB: how much of its blend replaces blue. */
    public void f(int intoB) {
        this.intoB = intoB;
    }

    /** filterRGB: the mixed colour of one pixel; alpha is kept. */
    public int a(int x, int y, int rgb) {
        int a = rgb & 0xff000000;
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        int nr = clamp((intoR * (blueGreen * g + (255 - blueGreen) * b) / 255 + (255 - intoR) * r) / 255);
        int ng = clamp((intoG * (redBlue * b + (255 - redBlue) * r) / 255 + (255 - intoG) * g) / 255);
        int nb = clamp((intoB * (greenRed * r + (255 - greenRed) * g) / 255 + (255 - intoB) * b) / 255);
        return a | (nr << 16) | (ng << 8) | nb;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
