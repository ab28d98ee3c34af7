// Stand-in for the RenderScript support library's ScriptC: a script loaded from a raw resource.
// On a device the resource is compiled bitcode; here it is a small text file naming the Java class
// (a ScriptKernels) that holds the script's variables, kernels and functions, and every launch
// runs that class on the CPU by its slot number.
// Unlike the library's ScriptC it does not extend Script, whose variables and launches it holds
// itself.
package android.support.v8.renderscript;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ScriptC {

    private final ScriptKernels mKernels;

    protected ScriptC(RenderScript rs, Resources resources, int resourceID) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    resources.openRawResource(resourceID), "UTF-8"));
            String kernelClass = reader.readLine().trim();
            reader.close();
            mKernels = (ScriptKernels) Class.forName(kernelClass).newInstance();
        } catch (Resources.NotFoundException | IOException | ReflectiveOperationException e) {
            throw new RSRuntimeException("Loading of ScriptC script failed.");
        }
    }

    /** setVar(int, BaseObj) */
    protected void a(int index, Allocation v) {
        mKernels.setVar(index, v);
    }

    /** setVar(int, int) */
    protected void a(int index, int v) {
        mKernels.setVar(index, v);
    }

    /** invoke(int, FieldPacker) */
    protected void a(int slot, FieldPacker v) {
        mKernels.invoke(slot, v.values());
    }

    /** forEach(int, Allocation, Allocation, FieldPacker, LaunchOptions) */
    protected void a(int slot, Allocation ain, Allocation aout, FieldPacker v, Script.LaunchOptions sc) {
        mKernels.forEach(slot, ain, aout, sc);
    }
}
