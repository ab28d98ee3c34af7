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

    public Element getElement() {
        return mElement;
    }

    /** The number of cells */
    public int getCount() {
        return mX * Math.max(mY, 1) * Math.max(mZ, 1);
    }

    public int getX() {
        return mX;
    }

    /** 0 for a one-dimensional type */
    public int getY() {
        return mY;
    }

    public int getZ() {
        return mZ;
    }

    public boolean hasFaces() {
        return false;
    }

    public boolean hasMipmaps() {
        return false;
    }
}
