// Stand-in for the RenderScript support library's Allocation: the cells are held in a Java array
// by data type (float, int or byte), the vector components of a cell side by side (a 3-vector
// takes 3 entries, with no padding).
// Bitmaps are ARGB_8888 (to U8_4, bytes r, g, b, a) or ALPHA_8 (to U8).
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    private final Type mType;
    private float[] mFloats;
    private int[] mInts;
    private byte[] mBytes;

    private Allocation(Type type) {
        mType = type;
        int n = type.getCount() * type.getElement().vectorSize;
        switch (type.getElement().dataType) {
            case FLOAT_32:
                mFloats = new float[n];
                break;
            case SIGNED_32:
            case UNSIGNED_32:
                mInts = new int[n];
                break;
            case UNSIGNED_8:
                mBytes = new byte[n];
                break;
            default:
                throw new RSRuntimeException("Cannot allocate cells of this element");
        }
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public static Allocation createSized(RenderScript rs, Element e, int count) {
        return new Allocation(new Type(e, count, 0, 0));
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        int w = b.getWidth();
        int ht = b.getHeight();
        int[] colors = new int[w * ht];
        b.getPixels(colors, 0, w, 0, 0, w, ht);
        Allocation alloc;
        if (b.getConfig() == Bitmap.Config.ALPHA_8) {
            alloc = new Allocation(new Type(Element.U8(rs), w, ht, 0));
            for (int p = 0; p < colors.length; p++) {
                alloc.mBytes[p] = (byte) (colors[p] >>> 24);
            }
        } else {
            alloc = new Allocation(new Type(Element.U8_4(rs), w, ht, 0));
            for (int p = 0; p < colors.length; p++) {
                int c = colors[p];
                alloc.mBytes[p * 4] = (byte) (c >> 16);
                alloc.mBytes[p * 4 + 1] = (byte) (c >> 8);
                alloc.mBytes[p * 4 + 2] = (byte) c;
                alloc.mBytes[p * 4 + 3] = (byte) (c >>> 24);
            }
        }
        return alloc;
    }

    public Type getType() {
        return mType;
    }

    public void copyFrom(float[] d) {
        System.arraycopy(d, 0, mFloats, 0, mFloats.length);
    }

    public void copyFrom(int[] d) {
        System.arraycopy(d, 0, mInts, 0, mInts.length);
    }

    public void copyFrom(byte[] d) {
        System.arraycopy(d, 0, mBytes, 0, mBytes.length);
    }

    public void copyTo(float[] d) {
        System.arraycopy(mFloats, 0, d, 0, mFloats.length);
    }

    public void copyTo(int[] d) {
        System.arraycopy(mInts, 0, d, 0, mInts.length);
    }

    public void copyTo(byte[] d) {
        System.arraycopy(mBytes, 0, d, 0, mBytes.length);
    }

    /** Writes a U8_4 allocation into an ARGB_8888 bitmap of its size. */
    public void copyTo(Bitmap b) {
        int w = mType.getX();
        int ht = mType.getY();
        int[] colors = new int[w * ht];
        for (int p = 0; p < colors.length; p++) {
            colors[p] = (mBytes[p * 4 + 3] & 0xff) << 24 | (mBytes[p * 4] & 0xff) << 16
                    | (mBytes[p * 4 + 1] & 0xff) << 8 | (mBytes[p * 4 + 2] & 0xff);
        }
        b.setPixels(colors, 0, w, 0, 0, w, ht);
    }
}
