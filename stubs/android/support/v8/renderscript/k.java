// Stand-in for the RenderScript support library's Type (obfuscated name k): an element and the
// dimensions of an allocation. Types made here have no faces and no mipmaps.
package android.support.v8.renderscript;

public class k {

    private final c_2 mElement;
    private final int mX;
    private final int mY;
    private final int mZ;

    k(c_2 element, int x, int y, int z) {
        mElement = element;
        mX = x;
        mY = y;
        mZ = z;
    }

    public static k createXY(RenderScript rs, c_2 e, int dimX, int dimY) {
        return new k(e, dimX, dimY, 0);
    }

    /** getElement */
    public c_2 a() {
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
