// Stand-in for the RenderScript support library's Type: an element and the dimensions of an
// allocation. Types made here have no faces and no mipmaps.
package android.support.v8.renderscript;

public class Type {

    private final Element mElement;
    private final int mX;
    private final int mY;
    private final int mZ;

    Type(Element element, int x, int y, int z) {
        mElement = element;
        mX = x;
        mY = y;
        mZ = z;
    }

    public static Type createXY(RenderScript rs, Element e, int dimX, int dimY) {
        return new Type(e, dimX, dimY, 0);
    }

    /** getElement */
    public Element a() {
        return mElement;
    }

    /** getCount: the number of cells */
    public int i() {
        return mX * Math.max(mY, 1) * Math.max(mZ, 1);
    }

    /** getX */
    public int d() {
        return mX;
    }

    /** getY (0 for a one-dimensional type) */
    public int e() {
        return mY;
    }

    /** getZ */
    public int f() {
        return mZ;
    }

    /** hasFaces */
    public boolean h() {
        return false;
    }

    /** hasMipmaps */
    public boolean g() {
        return false;
    }
}
