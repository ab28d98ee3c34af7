// Stand-in for the RenderScript support library's ScriptC: a script loaded from a raw resource.
// On a device the resource is compiled bitcode; here it is a small text file naming the Java class
// (a ScriptKernels) that holds the script's variables, kernels and functions, and every launch
// runs that class on the CPU by its slot number.
package android.support.v8.renderscript;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ScriptC extends Script {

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
}
