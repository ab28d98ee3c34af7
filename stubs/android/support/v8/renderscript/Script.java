// Stand-in for the RenderScript support library's Script and its LaunchOptions, which limit a
// kernel launch to a range of cells.
package android.support.v8.renderscript;

public class Script {

    public static final class LaunchOptions {
        private int xstart, xend, ystart, yend;

        public LaunchOptions setX(int xstartArg, int xendArg) {
            xstart = xstartArg;
            xend = xendArg;
            return this;
        }

        public LaunchOptions setY(int ystartArg, int yendArg) {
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
