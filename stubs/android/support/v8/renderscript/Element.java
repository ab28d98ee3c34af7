// Stand-in for the RenderScript support library's Element: the data type and vector size of one
// cell of an allocation.
package android.support.v8.renderscript;

public class Element {

    static final int F32 = 1;
    static final int I32 = 2;
    static final int U32 = 3;
    static final int U8 = 4;
    static final int ALLOCATION = 5;

    final int dataType;
    final int vectorSize;

    Element(int dataType, int vectorSize) {
        this.dataType = dataType;
        this.vectorSize = vectorSize;
    }

    /** ALLOCATION */
    public static Element e(RenderScript rs) {
        return new Element(ALLOCATION, 1);
    }

    /** I32 */
    public static Element c(RenderScript rs) {
        return new Element(I32, 1);
    }

    /** F32_3 */
    public static Element k(RenderScript rs) {
        return new Element(F32, 3);
    }

    /** U8_4 */
    public static Element l(RenderScript rs) {
        return new Element(U8, 4);
    }

    /** U8 */
    public static Element b(RenderScript rs) {
        return new Element(U8, 1);
    }

    /** I32_2 */
    public static Element n(RenderScript rs) {
        return new Element(I32, 2);
    }

    /** F32 */
    public static Element d(RenderScript rs) {
        return new Element(F32, 1);
    }

    /** U32_2 */
    public static Element m(RenderScript rs) {
        return new Element(U32, 2);
    }

    /** F32_2 */
    public static Element j(RenderScript rs) {
        return new Element(F32, 2);
    }

    /** isCompatible: same data type and vector size (the data kind, e.g. RGBA pixel, does not count). */
    public boolean a(Element e) {
        return this == e || (dataType == e.dataType && vectorSize == e.vectorSize);
    }
}
