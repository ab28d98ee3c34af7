// Stand-in for the RenderScript support library's RenderScript context
// (android.support.v8.renderscript, renderscript-v8.jar with native parts, not served here).
// Nothing runs on a device: the allocations are Java arrays and the scripts run on the CPU.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private final Context mApplicationContext;

    private RenderScript(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context);
    }

    public final Context getApplicationContext() {
        return mApplicationContext;
    }
}
