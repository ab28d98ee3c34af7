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
 * Each setter passes its value to a(...) under a fixed number, then caches it in a field. Setters
 * are synchronized so that pair is not interleaved with another setter.
 */
public class FindRegionIntrinsic extends ScriptC {
    private int rowLimit;
    private Allocation scratchAllocation;
    private Allocation resultAllocation;
    private Element u32Vec2Element;
    private Element f32Vec3Element;
    private int colLimit;
    private int threshold;
    private Element f32Vec2Element;
    private Element f32Element;
    private Element u8Element;
    private Allocation inputAllocation;
    private Element rgbaElement;

    public FindRegionIntrinsic(RenderScript rs) {
        // getIdentifier returns 0 if the package has no raw resource named find_region, and that 0
        // is passed on unchanged.
        this(rs, rs.g().getResources(), rs.g().getResources().getIdentifier("find_region", "raw", rs.g().getPackageName()));
    }

    public FindRegionIntrinsic(RenderScript rs, Resources resources, int resId) {
        super(rs, resources, resId);
        // Elements are created once per instance and reused by every type check below.
        rgbaElement = Element.e(rs);
        f32Element = Element.c(rs);
        u32Vec2Element = Element.m(rs);
        f32Vec3Element = Element.k(rs);
        f32Vec2Element = Element.j(rs);
        u8Element = Element.d(rs);
    }

    public synchronized void setThreshold(int v) {
        // The field is assigned only after a(...) returns, so if that call throws the field keeps
        // its previous value.
        a(3, v);
        threshold = v;
    }

    public void findRegion(Allocation ain, Allocation aout) {
        // Null options are passed through unchanged.
        findRegionWithOptions(ain, aout, null);
    }

    // Packs both allocations and the bounds in order and invokes the script function at slot 1
    public void findRegionInBounds(Allocation ain, Allocation aout, int startX, int startY, int endX, int endY) {
        FieldPacker builder = new FieldPacker(24);
        builder.a(ain);
        builder.a(aout);
        builder.b(startX);
        builder.b(startY);
        builder.b(endX);
        builder.b(endY);
        a(1, builder);
    }

    public void findRegionWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        // Both type checks run before dispatch, so a mismatch throws before a(1, ...) is reached.
        if (!ain.a().a().a(u32Vec2Element)) {
            throw new RSRuntimeException("Type mismatch with U32_2!");
        }
        if (!aout.a().a().a(f32Vec3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        Type inType = ain.a();
        Type outType = aout.a();
        // Six properties of the two types are compared pairwise; any single difference throws.
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        a(1, ain, aout, null, opt);
    }

    public void findRegion(Allocation ain, Script.LaunchOptions opt) {
        if (!ain.a().a().a(u8Element)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        a(3, ain, ain, null, opt);
    }

    public synchronized void setRowLimit(int v) {
        a(4, v);
        rowLimit = v;
    }

    public synchronized void setInputAllocation(Allocation v) {
        a(0, v);
        inputAllocation = v;
    }

    public void extractRegion(Allocation ain, Allocation aout) {
        extractRegionWithOptions(ain, aout, null);
    }

    public void extractRegionWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions opt) {
        // The input must match f32Vec2Element and the output u32Vec2Element, the reverse direction
        // of findRegionWithOptions.
        if (!ain.a().a().a(f32Vec2Element)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        if (!aout.a().a().a(u32Vec2Element)) {
            throw new RSRuntimeException("Type mismatch with U32_2!");
        }
        Type inType = ain.a();
        Type outType = aout.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new RSRuntimeException("Dimension mismatch between input and output parameters!");
        }
        a(2, ain, aout, null, opt);
    }

    public synchronized void setColLimit(int v) {
        a(5, v);
        colLimit = v;
    }

    public synchronized void setScratchAllocation(Allocation v) {
        a(1, v);
        scratchAllocation = v;
    }

    public synchronized void setResultAllocation(Allocation v) {
        a(2, v);
        resultAllocation = v;
    }

}
