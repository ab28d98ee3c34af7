// Stand-in for the RenderScript support library's Script: a script's variables, kernel launches
// and functions, passed to the Java class (a ScriptKernels) that ScriptC loads, by slot number;
// and its LaunchOptions, which limit a kernel launch to a range of cells.
package android.support.v8.renderscript;

public class Script {

    ScriptKernels mKernels;

    Script() {
    }

    protected void setVar(int index, Allocation v) {
        mKernels.setVar(index, v);
    }

    protected void setVar(int index, int v) {
        mKernels.setVar(index, v);
    }

    protected void invoke(int slot, FieldPacker v) {
        mKernels.invoke(slot, v.values());
    }

    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v,
            LaunchOptions sc) {
        mKernels.forEach(slot, ain, aout, sc);
    }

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
