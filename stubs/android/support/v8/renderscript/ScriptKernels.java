// Not a class of the RenderScript support library: the hook through which this stand-in runs a
// script's code. On a device that code is the bitcode in the script's raw resource; here the raw
// resource names a Java class implementing this interface (see ScriptC), and the launches of the
// glue reach it by the slot numbers the script exports.
package android.support.v8.renderscript;

public interface ScriptKernels {

    /** An exported variable: an Allocation or an Integer. */
    void setVar(int slot, Object value);

    /** A kernel run over the cells of aout (ain may be the same allocation), or of opt's range. */
    void forEach(int slot, Allocation ain, Allocation aout, Script.LaunchOptions opt);

    /** An invokable function with its packed arguments in order. */
    void invoke(int slot, Object[] args);
}
