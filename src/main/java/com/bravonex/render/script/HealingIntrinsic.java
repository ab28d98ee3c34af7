/*
 * Wraps a compiled RenderScript script loaded from a raw resource named healing, with five
 * allocation globals and seven kernels. Setters bind source, mask, patch, result and target
 * allocations to script globals. Each two-allocation region method checks the input and output
 * element types against descriptors built in the constructor and requires the two shapes to match
 * before launching its kernel through forEach. healInPlaceWithOptions instead passes one F32_3
 * allocation as both input and output. The two-argument methods pass null options to a WithOptions
 * method, so the kernel covers the whole allocation.
 */
package com.bravonex.render.script;

import android.content.res.Resources;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

/**
 * Setters use numbers 0 to 4, one each, and cache the value only after setVar(...) returns. The
 * region methods each dispatch with their own number from 1 to 7.
 */
public class HealingIntrinsic extends ScriptC {
    /**
     * Java-side caches of the allocations last handed to the script globals.
     */
    private Allocation patchAllocation;
    /**
     * Descriptors reused by every type check; the accepted pairs are U8_4 to F32_3 for kernel 2,
     * F32_3 in place for kernel 1, U8 to F32_3 for kernels 3, 6 and 7, F32_3 to U8_4 for kernel 4,
     * and U8_4 to U8_4 for kernel 5.
     */
    private Element f32Vec3Element;
    private Allocation maskAllocation;
    private Element allocationElement;
    private Element u8Element;
    private Element u8Vec4Element;
    private Element i32Vec2Element;
    private Element i32Element;
    private Allocation targetAllocation;
    private Element f32Element;
    private Allocation sourceAllocation;
    private Allocation resultAllocation;


    public HealingIntrinsic(RenderScript rs) {
        // Looks up the raw resource named healing by name in the application package;
        // getIdentifier yields 0 when it is absent.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier("healing", "raw",
                        rs.getApplicationContext().getPackageName()));
    }

    public HealingIntrinsic(RenderScript rs, Resources resources, int resId) {
        // The script is loaded first, then the descriptors are created against the same context.
        super(rs, resources, resId);
        allocationElement = Element.ALLOCATION(rs);
        i32Element = Element.I32(rs);
        f32Vec3Element = Element.F32_3(rs);
        u8Vec4Element = Element.U8_4(rs);
        u8Element = Element.U8(rs);
        i32Vec2Element = Element.I32_2(rs);
        f32Element = Element.F32(rs);
    }

    public void healInPlace(Allocation ain, Allocation target) {
        // This dispatches kernel 2 with separate input and target allocations, so target must be
        // F32_3 with the same shape as a U8_4 input.
        healRegionWithOptions(ain, target, null);
    }

    public void healRegionWithOptions(Allocation ain, Allocation target, Script.LaunchOptions opt) {
        // Input must match u8Vec4Element and target f32Vec3Element. Both checks and the
        // six-property shape comparison run before dispatch, so a failed check throws without
        // calling forEach(2, ...).
        if (!ain.getType().getElement().isCompatible(u8Vec4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!target.getType().getElement().isCompatible(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        Type inType = ain.getType();
        Type outType = target.getType();
        // For example, a 1024x768 U8_4 input with a 1024x768 F32_3 target passes; a 1024x768 input
        // with a 768x1024 target, or mipmaps on only one side, throws.
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(2, ain, target, null, opt);
    }


    public void healInPlaceWithOptions(Allocation in, Script.LaunchOptions opt) {
        if (!in.getType().getElement().isCompatible(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        // Because in is both sides, the kernel reads and writes the same cells; only the element
        // type is checked since the shapes match by construction.
        forEach(1, in, in, null, opt);
    }

    public synchronized void setSourceAllocation(Allocation v) {
        // Global numbers run 0 source, 1 mask, 2 patch, 3 result, 4 target, and are separate from
        // kernel numbers, so setVar(1, ...) and forEach(1, ...) address different things.
        setVar(0, v);
        sourceAllocation = v;
    }


    public void blendRegion(Allocation ain, Allocation aout) {
        blendRegionWithOptions(ain, aout, null);
    }

    public void blendRegionWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        // Same element pairing as fillRegionWithOptions and smoothRegionWithOptions; only the
        // kernel number tells the three apart.
        if (!ain.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if (!aout.getType().getElement().isCompatible(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        Type inType = ain.getType();
        Type outType = aout.getType();
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(3, ain, aout, null, opt);
    }


    public synchronized void setMaskAllocation(Allocation v) {
        setVar(1, v);
        maskAllocation = v;
    }

    public void maskRegion(Allocation in, Allocation target) {
        maskRegionWithOptions(in, target, null);
    }

    public void maskRegionWithOptions(Allocation in, Allocation target, Script.LaunchOptions opt) {
        if (!in.getType().getElement().isCompatible(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        // Reverse of healRegionWithOptions, taking float input and a byte-vector target, and
        // dispatching kernel 4.
        if (!target.getType().getElement().isCompatible(u8Vec4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type inType = in.getType();
        Type outType = target.getType();
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(4, in, target, null, opt);
    }


    public synchronized void setPatchAllocation(Allocation v) {
        setVar(2, v);
        patchAllocation = v;
    }


    public void copyRegion(Allocation ain, Allocation aout) {
        copyRegionWithOptions(ain, aout, null);
    }

    public void copyRegionWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        if (!ain.getType().getElement().isCompatible(u8Vec4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // Both sides must be U8_4, so the pixel format is kept; the shape check still runs because
        // the two allocations can differ in size.
        if (!aout.getType().getElement().isCompatible(u8Vec4Element)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type inType = ain.getType();
        Type outType = aout.getType();
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(5, ain, aout, null, opt);
    }


    /**
     * A result assigned here is cached only after setVar(3, v) returns, so a throwing call leaves
     * the previous result in the field.
     */
    public synchronized void setResultAllocation(Allocation v) {
        setVar(3, v);
        resultAllocation = v;
    }


    public void fillRegion(Allocation ain, Allocation target) {
        // Null options launch kernel 6 over the full extent.
        fillRegionWithOptions(ain, target, null);
    }

    public void fillRegionWithOptions(Allocation ain, Allocation target, Script.LaunchOptions opt) {
        if (!ain.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if (!target.getType().getElement().isCompatible(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        Type inType = ain.getType();
        Type outType = target.getType();
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        forEach(6, ain, target, null, opt);
    }


    public synchronized void setTargetAllocation(Allocation v) {
        // Target is the highest global number used; a new global needs a number that matches the
        // compiled script.
        setVar(4, v);
        targetAllocation = v;
    }


    public void smoothRegion(Allocation ain, Allocation aout) {
        smoothRegionWithOptions(ain, aout, null);
    }

    public void smoothRegionWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        if (!ain.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if (!aout.getType().getElement().isCompatible(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        Type inType = ain.getType();
        Type outType = aout.getType();
        if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        // Smoothing and filling accept the same U8 to F32_3 pair, so calling the wrong one passes
        // every check and runs the other kernel.
        forEach(7, ain, aout, null, opt);
    }

}
