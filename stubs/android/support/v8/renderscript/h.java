// Stand-in for the RenderScript support library's RSRuntimeException (obfuscated name h).
package android.support.v8.renderscript;

public class h extends RuntimeException {

    public h(String message) {
        super(message);
    }
}
