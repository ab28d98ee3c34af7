// Stand-in for the RenderScript support library's Element (obfuscated name c, decompiled as c_2):
// the data type and vector size of one cell of an allocation.
package android.support.v8.renderscript;

public class c_2 {

    static final int F32 = 1;
    static final int I32 = 2;
    static final int U32 = 3;
    static final int U8 = 4;
    static final int ALLOCATION = 5;

    final int dataType;
    final int vectorSize;

    c_2(int dataType, int vectorSize) {
        this.dataType = dataType;
        this.vectorSize = vectorSize;
    }

    /** ALLOCATION */
    public static c_2 e(RenderScript rs) {
        return new c_2(ALLOCATION, 1);
    }

    /** I32 */
    public static c_2 c(RenderScript rs) {
        return new c_2(I32, 1);
    }

    /** F32_3 */
    public static c_2 k(RenderScript rs) {
        return new c_2(F32, 3);
    }

    /** U8_4 */
    public static c_2 l(RenderScript rs) {
        return new c_2(U8, 4);
    }

    /** U8 */
    public static c_2 b(RenderScript rs) {
        return new c_2(U8, 1);
    }

    /** I32_2 */
    public static c_2 n(RenderScript rs) {
        return new c_2(I32, 2);
    }

    /** F32 */
    public static c_2 d(RenderScript rs) {
        return new c_2(F32, 1);
    }

    /** U32_2 */
    public static c_2 m(RenderScript rs) {
        return new c_2(U32, 2);
    }

    /** F32_2 */
    public static c_2 j(RenderScript rs) {
        return new c_2(F32, 2);
    }

    /** isCompatible: same data type and vector size (the data kind, e.g. RGBA pixel, does not count). */
    public boolean a(c_2 e) {
        return this == e || (dataType == e.dataType && vectorSize == e.vectorSize);
    }
}
