// Stand-in for the RenderScript support library's Script (obfuscated name i) and its
// LaunchOptions (i.a_2), which limit a kernel launch to a range of cells.
package android.support.v8.renderscript;

public class i {

    public static final class a_2 {
        private int xstart, xend, ystart, yend;

        public a_2 setX(int xstartArg, int xendArg) {
            xstart = xstartArg;
            xend = xendArg;
            return this;
        }

        public a_2 setY(int ystartArg, int yendArg) {
            ystart = ystartArg;
            yend = yendArg;
            return this;
        }

        public int getXStart() {
            return xstart;
        }

        /** 0 when no x range was set */
        public int getXEnd() {
            return xend;
        }

        public int getYStart() {
            return ystart;
        }

        /** 0 when no y range was set */
        public int getYEnd() {
            return yend;
        }
    }
}
