package com.bravonex.render.script;

import android.support.v8.renderscript.ScriptKernels;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.Script;

/**
 * The script "healing" that HealingIntrinsic drives, written in Java: a Poisson blend of a patch
 * (src) into the area under a mask, the target's pixels round the mask staying fixed.
 * <p>
 * The raw resource res/raw/healing that HealingIntrinsic loads is not bitcode: it is a small text
 * file naming this class, and the RenderScript stand-in (stubs/) runs these kernels on the CPU by
 * the slot numbers the glue uses. Colours are float3 cells 0..255 (r, g, b), masks uchar cells
 * (0 = outside).
 * <p>
 * Variables: 0 src, 1 mask, 2 laplace, 3 dest1, 4 dest2. Kernels: 1 laplacian, 2 convert_to_f,
 * 3 copyMasked, 4 convert_to_uc, 5 alphaMask, 6 solve1, 7 solve2.
 */
public class HealingKernels implements ScriptKernels {

    private Allocation src;
    private Allocation mask;
    private Allocation laplace;
    private Allocation dest1;
    private Allocation dest2;

    @Override
    public void setVar(int slot, Object value) {
        switch (slot) {
            case 0: src = (Allocation) value; break;
            case 1: mask = (Allocation) value; break;
            case 2: laplace = (Allocation) value; break;
            case 3: dest1 = (Allocation) value; break;
            case 4: dest2 = (Allocation) value; break;
            default: throw new RSRuntimeException("healing has no variable " + slot);
        }
    }

    @Override
    public void invoke(int slot, Object[] args) {
        throw new RSRuntimeException("healing has no invokable " + slot);
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        int w = aout.getType().getX();
        int ht = Math.max(aout.getType().getY(), 1);
        int x0 = 0, x1 = w, y0 = 0, y1 = ht;
        if (opt != null && opt.getXEnd() > 0) {
            x0 = opt.getXStart();
            x1 = opt.getXEnd();
        }
        if (opt != null && opt.getYEnd() > 0) {
            y0 = opt.getYStart();
            y1 = opt.getYEnd();
        }
        switch (slot) {
            case 1: laplacian(aout, w, x0, x1, y0, y1); break;
            case 2: convertToF(ain, aout, w, x0, x1, y0, y1); break;
            case 3: copyMasked(ain, aout, w, x0, x1, y0, y1); break;
            case 4: convertToUc(ain, aout, w, x0, x1, y0, y1); break;
            case 5: alphaMask(ain, aout, w, x0, x1, y0, y1); break;
            case 6: solve(ain, aout, dest1, w, x0, x1, y0, y1); break;
            case 7: solve(ain, aout, dest2, w, x0, x1, y0, y1); break;
            default: throw new RSRuntimeException("healing has no kernel " + slot);
        }
    }

    private static float[] floats(Allocation a) {
        float[] f = new float[a.getType().getCount() * 3];
        a.copyTo(f);
        return f;
    }

    private static byte[] bytes(Allocation a, int perCell) {
        byte[] b = new byte[a.getType().getCount() * perCell];
        a.copyTo(b);
        return b;
    }

    /** out = 4 src(x,y) - the 4 neighbours of src: the patch's texture without its shading. */
    private void laplacian(Allocation aout, int w, int x0, int x1, int y0, int y1) {
        float[] s = floats(src);
        float[] out = floats(aout);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = (y * w + x) * 3;
                for (int c = 0; c < 3; c++) {
                    out[p + c] = 4 * s[p + c] - s[p - 3 + c] - s[p + 3 + c]
                            - s[p - w * 3 + c] - s[p + w * 3 + c];
                }
            }
        }
        aout.copyFrom(out);
    }

    /** uchar4 pixel to float3 colour. */
    private static void convertToF(Allocation ain, Allocation aout, int w, int x0, int x1, int y0, int y1) {
        byte[] in = bytes(ain, 4);
        float[] out = floats(aout);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = y * w + x;
                for (int c = 0; c < 3; c++) {
                    out[p * 3 + c] = in[p * 4 + c] & 0xff;
                }
            }
        }
        aout.copyFrom(out);
    }

    /** Inside the mask the patch (src), outside it dest1 as it is: the start of the solve. */
    private void copyMasked(Allocation ain, Allocation aout, int w, int x0, int x1, int y0, int y1) {
        byte[] m = bytes(ain, 1);
        float[] s = floats(src);
        float[] d = floats(dest1);
        float[] out = floats(aout);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = y * w + x;
                for (int c = 0; c < 3; c++) {
                    out[p * 3 + c] = m[p] != 0 ? s[p * 3 + c] : d[p * 3 + c];
                }
            }
        }
        aout.copyFrom(out);
    }

    /** float3 colour back to an opaque uchar4 pixel, clamped to 0..255. */
    private static void convertToUc(Allocation ain, Allocation aout, int w, int x0, int x1, int y0, int y1) {
        float[] in = floats(ain);
        byte[] out = bytes(aout, 4);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = y * w + x;
                for (int c = 0; c < 3; c++) {
                    out[p * 4 + c] = (byte) Math.round(Math.min(255f, Math.max(0f, in[p * 3 + c])));
                }
                out[p * 4 + 3] = (byte) 255;
            }
        }
        aout.copyFrom(out);
    }

    /** Keeps the colour; alpha becomes opaque inside the mask and clear outside it. */
    private void alphaMask(Allocation ain, Allocation aout, int w, int x0, int x1, int y0, int y1) {
        byte[] in = bytes(ain, 4);
        byte[] m = bytes(mask, 1);
        byte[] out = bytes(aout, 4);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = y * w + x;
                System.arraycopy(in, p * 4, out, p * 4, 3);
                out[p * 4 + 3] = m[p] != 0 ? (byte) 255 : 0;
            }
        }
        aout.copyFrom(out);
    }

    /**
     * One Jacobi step of laplacian(result) = laplace inside the mask, reading from one buffer and
     * writing to the other (solve1: dest1 to dest2, solve2: dest2 to dest1). Outside the mask the
     * cell is copied, so the target's pixels round the area are the fixed boundary.
     */
    private void solve(Allocation ain, Allocation aout, Allocation from, int w, int x0, int x1, int y0, int y1) {
        byte[] m = bytes(ain, 1);
        float[] f = floats(from);
        float[] l = floats(laplace);
        float[] out = floats(aout);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int p = y * w + x;
                for (int c = 0; c < 3; c++) {
                    int q = p * 3 + c;
                    out[q] = m[p] != 0
                            ? (f[q - 3] + f[q + 3] + f[q - w * 3] + f[q + w * 3] + l[q]) / 4
                            : f[q];
                }
            }
        }
        aout.copyFrom(out);
    }
}
