package com.bravonex.render.script;

import android.support.v8.renderscript.ScriptKernels;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.Script;

/**
 * The script "find_region" that FindRegionIntrinsic drives, written in Java: it finds where in the
 * image the colours along a traced outline are best matched by the same outline moved elsewhere.
 * <p>
 * The raw resource res/raw/find_region that FindRegionIntrinsic loads is not bitcode: it is a
 * small text file naming this class, and the RenderScript stand-in (stubs/) runs these kernels on
 * the CPU by the slot numbers the glue uses.
 * <p>
 * Variables: 0 image (uchar4 pixels), 1 border_values (float3 colours), 2 border_coords (uint2
 * points), 3 borderLength, 4 imagePosX, 5 imagePosY (the outline's box in the fit grid).
 * Kernels: 1 extractBorder, 2 toInt, 3 bordercorrelation. Invokable: 1 findMin.
 */
public class FindRegionKernels implements ScriptKernels {

    private Allocation image;
    private Allocation borderValues;
    private Allocation borderCoords;
    private int borderLength;
    private int imagePosX;
    private int imagePosY;

    @Override
    public void setVar(int slot, Object value) {
        switch (slot) {
            case 0: image = (Allocation) value; break;
            case 1: borderValues = (Allocation) value; break;
            case 2: borderCoords = (Allocation) value; break;
            case 3: borderLength = (Integer) value; break;
            case 4: imagePosX = (Integer) value; break;
            case 5: imagePosY = (Integer) value; break;
            default: throw new RSRuntimeException("find_region has no variable " + slot);
        }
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
            case 1: extractBorder(ain, aout, x0, x1); break;
            case 2: toInt(ain, aout, x0, x1); break;
            case 3: bordercorrelation(aout, w, x0, x1, y0, y1); break;
            default: throw new RSRuntimeException("find_region has no kernel " + slot);
        }
    }

    /** findMin(fit, fit_max, cx, cy, cwidth, cheight) */
    @Override
    public void invoke(int slot, Object[] args) {
        if (slot != 1) {
            throw new RSRuntimeException("find_region has no invokable " + slot);
        }
        findMin((Allocation) args[0], (Allocation) args[1], (Integer) args[2], (Integer) args[3],
                (Integer) args[4], (Integer) args[5]);
    }

    /** The image colour (float3) at each outline point (uint2). */
    private void extractBorder(Allocation ain, Allocation aout, int x0, int x1) {
        int[] coords = new int[ain.getType().getCount() * 2];
        ain.copyTo(coords);
        float[] out = new float[aout.getType().getCount() * 3];
        aout.copyTo(out);
        int iw = image.getType().getX();
        byte[] px = new byte[image.getType().getCount() * 4];
        image.copyTo(px);
        for (int n = x0; n < x1; n++) {
            int p = (coords[n * 2 + 1] * iw + coords[n * 2]) * 4;
            for (int c = 0; c < 3; c++) {
                out[n * 3 + c] = px[p + c] & 0xff;
            }
        }
        aout.copyFrom(out);
    }

    /** Outline points from float2 to whole pixels (uint2). */
    private static void toInt(Allocation ain, Allocation aout, int x0, int x1) {
        float[] in = new float[ain.getType().getCount() * 2];
        ain.copyTo(in);
        int[] out = new int[aout.getType().getCount() * 2];
        aout.copyTo(out);
        for (int n = x0 * 2; n < x1 * 2; n++) {
            out[n] = (int) in[n];
        }
        aout.copyFrom(out);
    }

    /**
     * For the outline's box placed at (x, y) of the fit grid, the sum over the borderLength outline
     * points of the colour distance between the point where it is traced and the same point moved
     * by (x - imagePosX, y - imagePosY). The grid starts at the launch's image origin, so the
     * caller keeps the moved box inside the image with the launch range.
     */
    private void bordercorrelation(Allocation aout, int w, int x0, int x1, int y0, int y1) {
        int[] coords = new int[borderCoords.getType().getCount() * 2];
        borderCoords.copyTo(coords);
        float[] values = new float[borderValues.getType().getCount() * 3];
        borderValues.copyTo(values);
        int iw = image.getType().getX();
        byte[] px = new byte[image.getType().getCount() * 4];
        image.copyTo(px);
        float[] out = new float[aout.getType().getCount()];
        aout.copyTo(out);
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                float sum = 0;
                for (int n = 0; n < borderLength; n++) {
                    int p = ((coords[n * 2 + 1] + y - imagePosY) * iw + coords[n * 2] + x - imagePosX) * 4;
                    float dr = (px[p] & 0xff) - values[n * 3];
                    float dg = (px[p + 1] & 0xff) - values[n * 3 + 1];
                    float db = (px[p + 2] & 0xff) - values[n * 3 + 2];
                    sum += (float) Math.sqrt(dr * dr + dg * dg + db * db);
                }
                out[y * w + x] = sum;
            }
        }
        aout.copyFrom(out);
    }

    /**
     * The lowest fit over the positions whose box stays in the grid, leaving out every box that
     * overlaps the outline's own box (cx, cy, cwidth, cheight), which would heal the area with
     * itself. Writes its position (int2) to fit_max; with no such position, the outline's own.
     */
    private static void findMin(Allocation fit, Allocation fitMax, int cx, int cy, int cwidth, int cheight) {
        int w = fit.getType().getX();
        int ht = fit.getType().getY();
        float[] f = new float[fit.getType().getCount()];
        fit.copyTo(f);
        int[] best = {cx, cy};
        float min = Float.MAX_VALUE;
        for (int y = 0; y < ht - cheight; y++) {
            for (int x = 0; x < w - cwidth; x++) {
                if (Math.abs(x - cx) < cwidth && Math.abs(y - cy) < cheight) {
                    continue;
                }
                if (f[y * w + x] < min) {
                    min = f[y * w + x];
                    best[0] = x;
                    best[1] = y;
                }
            }
        }
        fitMax.copyFrom(best);
    }
}
