// Not a class of the RenderScript support library: the hook through which this stand-in runs a
// script's code. On a device that code is the bitcode in the script's raw resource; here the raw
// resource names a Java class implementing this interface (see j), and the launches of the glue
// reach it by the slot numbers the script exports.
package android.support.v8.renderscript;

public interface ScriptKernels {

    /** An exported variable: an allocation (a_2) or an Integer. */
    void setVar(int slot, Object value);

    /** A kernel run over the cells of aout (ain may be the same allocation), or of opt's range. */
    void forEach(int slot, a_2 ain, a_2 aout, i.a_2 opt);

    /** An invokable function with its packed arguments in order. */
    void invoke(int slot, Object[] args);
}
