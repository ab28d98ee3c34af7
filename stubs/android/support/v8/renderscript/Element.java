// Stand-in for the RenderScript support library's Element: the data type and vector size of one
// cell of an allocation.
package android.support.v8.renderscript;

public class Element {

    enum DataType {
        FLOAT_32, SIGNED_32, UNSIGNED_32, UNSIGNED_8, RS_ALLOCATION
    }

    final DataType dataType;
    final int vectorSize;

    Element(DataType dataType, int vectorSize) {
        this.dataType = dataType;
        this.vectorSize = vectorSize;
    }

    public static Element ALLOCATION(RenderScript rs) {
        return new Element(DataType.RS_ALLOCATION, 1);
    }

    public static Element I32(RenderScript rs) {
        return new Element(DataType.SIGNED_32, 1);
    }

    public static Element F32_3(RenderScript rs) {
        return new Element(DataType.FLOAT_32, 3);
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(DataType.UNSIGNED_8, 4);
    }

    public static Element U8(RenderScript rs) {
        return new Element(DataType.UNSIGNED_8, 1);
    }

    public static Element I32_2(RenderScript rs) {
        return new Element(DataType.SIGNED_32, 2);
    }

    public static Element F32(RenderScript rs) {
        return new Element(DataType.FLOAT_32, 1);
    }

    public static Element U32_2(RenderScript rs) {
        return new Element(DataType.UNSIGNED_32, 2);
    }

    public static Element F32_2(RenderScript rs) {
        return new Element(DataType.FLOAT_32, 2);
    }

    /** Same data type and vector size (the data kind, e.g. RGBA pixel, does not count). */
    public boolean isCompatible(Element e) {
        return this == e || (dataType == e.dataType && vectorSize == e.vectorSize);
    }
}
