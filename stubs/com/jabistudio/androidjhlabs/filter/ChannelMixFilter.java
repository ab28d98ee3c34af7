// Stand-in for AndroidJhlabs' ChannelMixFilter (JH Labs image filters ported to Android int
// arrays, not served by any registry): each colour channel is mixed with a blend of the other two.
// Members are the ones Constants calls.
package com.jabistudio.androidjhlabs.filter;

public class ChannelMixFilter {

    private int blueGreen;
    private int redBlue;
    private int greenRed;
    private int intoR;
    private int intoG;
    private int intoB;

    /** Share of green (against blue) in the blend mixed into red. */
    public void setBlueGreen(int blueGreen) {
        this.blueGreen = blueGreen;
    }

    /** Share of blue (against red) in the blend mixed into green. */
    public void setRedBlue(int redBlue) {
        this.redBlue = redBlue;
    }

    /** Share of red (against green) in the blend mixed into blue. */
    public void setGreenRed(int greenRed) {
        this.greenRed = greenRed;
    }

    /** How much of its blend replaces red (0 none, 255 all). */
    public void setIntoR(int intoR) {
        this.intoR = intoR;
    }

    /** How much of its blend replaces green. */
    public void setIntoG(int intoG) {
        this.intoG = intoG;
    }

    /** How much of its blend replaces blue. */
    public void setIntoB(int intoB) {
        this.intoB = intoB;
    }

    /** The mixed colour of one pixel; alpha is kept. */
    public int filterRGB(int x, int y, int rgb) {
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
