/*
 * Wraps a compiled RenderScript script loaded from a raw resource, exposing its global variables
 * as setters and its kernels as Java calls. Setters push three allocations and three integer
 * limits into script globals numbered 0 to 5. The kernel methods check each allocation's element
 * type against descriptors built once in the constructor and compare input and output shapes, and
 * only then launch kernels 1 to 3 through forEach. findRegionInBounds instead packs its arguments
 * into a buffer and calls an invokable function by number.
 */
package com.bravonex.render.script;

import android.content.res.Resources;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

/**
 * Each setter passes its value to setVar(...) under a fixed number, then caches it in a field.
 * Setters are synchronized so that pair is not interleaved with another setter.
 */
public class FindRegionIntrinsic extends ScriptC {
    /**
     * Java-side copies of the values last written to script globals; the script holds its own
     * copy, and these fields are written only by the setters.
     */
    private int rowLimit;
    private Allocation scratchAllocation;
    private Allocation resultAllocation;
    /**
     * Element descriptors created once in the constructor and compared with each allocation's
     * element type before a kernel launch.
     */
    private Element u32Vec2Element;
    private Element f32Vec3Element;
    private int colLimit;
    private int threshold;
    private Element f32Vec2Element;
    private Element i32Element;
    private Element f32Element;
    private Allocation inputAllocation;
    private Element allocationElement;

    public FindRegionIntrinsic(RenderScript rs) {
        // Resolves the raw resource named find_region in the application package by name;
        // getIdentifier returns 0 when no resource of that name exists.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("find_region", "raw", rs.getApplicationContext().getPackageName()));
    }

    public FindRegionIntrinsic(RenderScript rs, Resources resources, int resId) {
        super(rs, resources, resId);
        // Elements are built after super(...) because they need the same RenderScript context;
        // every type check then reuses one instance instead of creating one per call.
        allocationElement = Element.ALLOCATION(rs);
        i32Element = Element.I32(rs);
        u32Vec2Element = Element.U32_2(rs);
        f32Vec3Element = Element.F32_3(rs);
        f32Vec2Element = Element.F32_2(rs);
        f32Element = Element.F32(rs);
    }

    public synchronized void setThreshold(int v) {
        // The field is assigned only after setVar(...) returns, so if that call throws the field
        // keeps its previous value.
        setVar(3, v);
        threshold = v;
    }

    public void findRegion(Allocation ain, Allocation aout) {
        // Null launch options make the kernel run over the whole allocation.
        findRegionWithOptions(ain, aout, null);
    }

    // Packs both allocations and the bounds in order and invokes the script function at slot 1
    public void findRegionInBounds(Allocation ain, Allocation aout, int x, int y, int width, int height) {
        FieldPacker builder = new FieldPacker(24);
        builder.addObj(ain);
        builder.addObj(aout);
        builder.addI32(x);
        builder.addI32(y);
        builder.addI32(width);
        builder.addI32(height);
        // Invokable number 1 and kernel number 1 used by forEach are separate index spaces in
        // RenderScript, so this reaches a different script function than findRegionWithOptions.
        invoke(1, builder);
    }

    public void findRegionWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        // Both type checks run before dispatch, so a mismatch throws before forEach(1, ...) is
        // reached.
        if (!ain.getType().getElement().isCompatible(u32Vec2Element)) {
            throw new RSRuntimeException("Type mismatch with U32_2!");
        }
        if (!aout.getType().getElement().isCompatible(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        Type inType = ain.getType();
        Type outType = aout.getType();
        // For example, a 640x480 U32_2 input with a 640x480 F32_3 output passes, while a 480x640
        // output, or one with mipmaps on only one side, throws.
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        // The null third argument passes no user data to the kernel.
        forEach(1, ain, aout, null, opt);
    }

    public void findRegion(Allocation ain, Script.LaunchOptions opt) {
        if (!ain.getType().getElement().isCompatible(f32Element)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        // Input and output are the same allocation, so the kernel rewrites each F32 cell in place;
        // no shape check is needed because both sides are identical.
        forEach(3, ain, ain, null, opt);
    }

    public synchronized void setRowLimit(int v) {
        setVar(4, v);
        rowLimit = v;
    }

    public synchronized void setInputAllocation(Allocation v) {
        // Allocation globals use numbers 0 to 2 and integer globals 3 to 5; a wrong number writes
        // a different script variable.
        setVar(0, v);
        inputAllocation = v;
    }

    public void extractRegion(Allocation ain, Allocation aout) {
        extractRegionWithOptions(ain, aout, null);
    }

    public void extractRegionWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        // Reverses the pairing of findRegionWithOptions, taking F32_2 in and U32_2 out, and
        // dispatches kernel 2.
        if (!ain.getType().getElement().isCompatible(f32Vec2Element)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        if (!aout.getType().getElement().isCompatible(u32Vec2Element)) {
            throw new RSRuntimeException("Type mismatch with U32_2!");
        }
        Type inType = ain.getType();
        Type outType = aout.getType();
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(2, ain, aout, null, opt);
    }

    public synchronized void setColLimit(int v) {
        setVar(5, v);
        colLimit = v;
    }

    public synchronized void setScratchAllocation(Allocation v) {
        setVar(1, v);
        scratchAllocation = v;
    }

    public synchronized void setResultAllocation(Allocation v) {
        setVar(2, v);
        resultAllocation = v;
    }

}
