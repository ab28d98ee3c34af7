// Stand-in for the RenderScript support library's ScriptC (obfuscated name j): a script loaded from
// a raw resource. On a device the resource is compiled bitcode; here it is a small text file naming
// the Java class (a ScriptKernels) that holds the script's variables, kernels and functions, and
// every launch runs that class on the CPU by its slot number.
// Unlike the library's ScriptC it does not extend Script (i): the glue extends j and names the
// Allocation a_2, which an inherited Script.LaunchOptions (i.a_2) would hide.
package android.support.v8.renderscript;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class j {

    private final ScriptKernels mKernels;

    protected j(RenderScript rs, Resources resources, int resourceID) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    resources.openRawResource(resourceID), "UTF-8"));
            String kernelClass = reader.readLine().trim();
            reader.close();
            mKernels = (ScriptKernels) Class.forName(kernelClass).newInstance();
        } catch (Resources.NotFoundException | IOException | ReflectiveOperationException e) {
            throw new h("Loading of ScriptC script failed.");
        }
    }

    /** setVar(int, BaseObj) */
    protected void a(int index, a_2 v) {
        mKernels.setVar(index, v);
    }

    /** setVar(int, int) */
    protected void a(int index, int v) {
        mKernels.setVar(index, v);
    }

    /** invoke(int, FieldPacker) */
    protected void a(int slot, d_2 v) {
        mKernels.invoke(slot, v.values());
    }

    /** forEach(int, Allocation, Allocation, FieldPacker, LaunchOptions) */
    protected void a(int slot, a_2 ain, a_2 aout, d_2 v, i.a_2 sc) {
        mKernels.forEach(slot, ain, aout, sc);
    }
}
