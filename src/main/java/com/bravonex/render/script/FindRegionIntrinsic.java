package com.bravonex.render.script;

import android.content.res.Resources;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.a_2;
import android.support.v8.renderscript.c_2;
import android.support.v8.renderscript.d_2;
import android.support.v8.renderscript.h;
import android.support.v8.renderscript.i;
import android.support.v8.renderscript.j;
import android.support.v8.renderscript.k;

/**
 * Each setter passes its value to a(...) under a fixed number, then caches it in a field. Setters
 * are synchronized so that pair is not interleaved with another setter.
 */
public class FindRegionIntrinsic extends j {
    private int rowLimit;
    private a_2 scratchAllocation;
    private a_2 resultAllocation;
    private c_2 u32Vec2Element;
    private c_2 f32Vec3Element;
    private int colLimit;
    private int threshold;
    private c_2 f32Vec2Element;
    private c_2 f32Element;
    private c_2 u8Element;
    private a_2 inputAllocation;
    private c_2 rgbaElement;

    public FindRegionIntrinsic(RenderScript rs) {
        // getIdentifier returns 0 if the package has no raw resource named find_region, and that 0
        // is passed on unchanged.
        this(rs, rs.g().getResources(), rs.g().getResources().getIdentifier("find_region", "raw", rs.g().getPackageName()));
    }

    public FindRegionIntrinsic(RenderScript rs, Resources resources, int resId) {
        super(rs, resources, resId);
        // Elements are created once per instance and reused by every type check below.
        rgbaElement = c_2.e(rs);
        f32Element = c_2.c(rs);
        u32Vec2Element = c_2.m(rs);
        f32Vec3Element = c_2.k(rs);
        f32Vec2Element = c_2.j(rs);
        u8Element = c_2.d(rs);
    }

    public synchronized void setThreshold(int v) {
        // The field is assigned only after a(...) returns, so if that call throws the field keeps
        // its previous value.
        a(3, v);
        threshold = v;
    }

    public void findRegion(a_2 ain, a_2 aout) {
        // Null options are passed through unchanged.
        findRegionWithOptions(ain, aout, null);
    }

    // Packs both allocations and the bounds in order and invokes the script function at slot 1
    public void findRegionInBounds(a_2 ain, a_2 aout, int startX, int startY, int endX, int endY) {
        d_2 builder = new d_2(24);
        builder.a(ain);
        builder.a(aout);
        builder.b(startX);
        builder.b(startY);
        builder.b(endX);
        builder.b(endY);
        a(1, builder);
    }

    public void findRegionWithOptions(a_2 ain, a_2 aout, i.a_2 opt) {
        // Both type checks run before dispatch, so a mismatch throws before a(1, ...) is reached.
        if (!ain.a().a().a(u32Vec2Element)) {
            throw new h("Type mismatch with U32_2!");
        }
        if (!aout.a().a().a(f32Vec3Element)) {
            throw new h("Type mismatch with F32_3!");
        }
        k inType = ain.a();
        k outType = aout.a();
        // Six properties of the two types are compared pairwise; any single difference throws.
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(1, ain, aout, null, opt);
    }

    public void findRegion(a_2 ain, i.a_2 opt) {
        if (!ain.a().a().a(u8Element)) {
            throw new h("Type mismatch with F32!");
        }
        a(3, ain, ain, null, opt);
    }

    public synchronized void setRowLimit(int v) {
        a(4, v);
        rowLimit = v;
    }

    public synchronized void setInputAllocation(a_2 v) {
        a(0, v);
        inputAllocation = v;
    }

    public void extractRegion(a_2 ain, a_2 aout) {
        extractRegionWithOptions(ain, aout, null);
    }

    public void extractRegionWithOptions(a_2 ain, a_2 aout, i.a_2 opt) {
        // The input must match f32Vec2Element and the output u32Vec2Element, the reverse direction
        // of findRegionWithOptions.
        if (!ain.a().a().a(f32Vec2Element)) {
            throw new h("Type mismatch with F32_2!");
        }
        if (!aout.a().a().a(u32Vec2Element)) {
            throw new h("Type mismatch with U32_2!");
        }
        k inType = ain.a();
        k outType = aout.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(2, ain, aout, null, opt);
    }

    public synchronized void setColLimit(int v) {
        a(5, v);
        colLimit = v;
    }

    public synchronized void setScratchAllocation(a_2 v) {
        a(1, v);
        scratchAllocation = v;
    }

    public synchronized void setResultAllocation(a_2 v) {
        a(2, v);
        resultAllocation = v;
    }

}
