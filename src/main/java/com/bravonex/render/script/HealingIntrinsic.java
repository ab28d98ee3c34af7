package com.bravonex.render.script;

import android.content.res.Resources;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.a_2;
import android.support.v8.renderscript.c_2;
import android.support.v8.renderscript.h;
import android.support.v8.renderscript.i;
import android.support.v8.renderscript.j;
import android.support.v8.renderscript.k;

/**
 * Setters use numbers 0 to 4, one each, and cache the value only after a(...) returns. The region
 * methods each dispatch with their own number from 1 to 7.
 */
public class HealingIntrinsic extends j {
    private a_2 patchAllocation;
    private c_2 f32Vec3Element;
    private a_2 maskAllocation;
    private c_2 rgbaElement;
    private c_2 u8Element;
    private c_2 u8Vec4Element;
    private c_2 u32Element;
    private c_2 f32Element;
    private a_2 targetAllocation;
    private c_2 f32Vec2Element;
    private a_2 sourceAllocation;
    private a_2 resultAllocation;


    public HealingIntrinsic(RenderScript rs) {
        // getIdentifier returns 0 if the package has no raw resource named healing, and that 0 is
        // passed on unchanged.
        this(rs, rs.g().getResources(), rs.g().getResources().getIdentifier("healing",
                "raw", rs.g().getPackageName()));
    }

    public HealingIntrinsic(RenderScript rs, Resources resources, int resId) {
        super(rs, resources, resId);
        rgbaElement = c_2.e(rs);
        f32Element = c_2.c(rs);
        f32Vec3Element = c_2.k(rs);
        u8Vec4Element = c_2.l(rs);
        u8Element = c_2.b(rs);
        u32Element = c_2.n(rs);
        f32Vec2Element = c_2.d(rs);
    }

    public void healInPlace(a_2 inpt, a_2 target) {
        healRegionWithOptions(inpt, target, null);
    }

    public void healRegionWithOptions(a_2 inpt, a_2 target, i.a_2 opt) {
        // Input must match u8Vec4Element and target f32Vec3Element. Both checks and the
        // six-property shape comparison run before dispatch, so a failed check throws without
        // calling a(2, ...).
        if (!inpt.a().a().a(u8Vec4Element)) {
            throw new h("Type mismatch with U8_4!");
        }
        if (!target.a().a().a(f32Vec3Element)) {
            throw new h("Type mismatch with F32_3!");
        }
        k inType = inpt.a();
        k outType = target.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(2, inpt, target, null, opt);
    }


    /**
     * The single allocation is both input and output, so only its element type is checked. A shape
     * comparison against itself would always pass.
     */
    public void healInPlaceWithOptions(a_2 in, i.a_2 opt) {
        if (!in.a().a().a(f32Vec3Element)) {
            throw new h("Type mismatch with F32_3!");
        }
        a(1, in, in, null, opt);
    }

    public synchronized void setSourceAllocation(a_2 v) {
        a(0, v);
        sourceAllocation = v;
    }


    public void blendRegion(a_2 ain, a_2 aout) {
        blendRegionWithOptions(ain, aout, null);
    }

    /**
     * blend, fill and smooth share the same contract, U8 in and F32_3 out with equal shapes. They
     * differ only in dispatch number: 3, 6 and 7.
     */
    public void blendRegionWithOptions(a_2 ain, a_2 aout, i.a_2 opt) {
        if (!ain.a().a().a(u8Element)) {
            throw new h("Type mismatch with U8!");
        }
        if (!aout.a().a().a(f32Vec3Element)) {
            throw new h("Type mismatch with F32_3!");
        }
        k inType = ain.a();
        k outType = aout.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(3, ain, aout, null, opt);
    }


    public synchronized void setMaskAllocation(a_2 v) {
        a(1, v);
        maskAllocation = v;
    }

    public void maskRegion(a_2 in, a_2 target) {
        maskRegionWithOptions(in, target, null);
    }

    public void maskRegionWithOptions(a_2 in, a_2 target, i.a_2 opt) {
        // This is the reverse of healRegionWithOptions: F32_3 in and U8_4 out.
        if (!in.a().a().a(f32Vec3Element)) {
            throw new h("Type mismatch with F32_3!");
        }
        if (!target.a().a().a(u8Vec4Element)) {
            throw new h("Type mismatch with U8_4!");
        }
        k inType = in.a();
        k outType = target.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(4, in, target, null, opt);
    }


    public synchronized void setPatchAllocation(a_2 v) {
        a(2, v);
        patchAllocation = v;
    }


    public void copyRegion(a_2 ain, a_2 aout) {
        copyRegionWithOptions(ain, aout, null);
    }

    public void copyRegionWithOptions(a_2 ain, a_2 aout, i.a_2 opt) {
        // Input and output must both match u8Vec4Element and have equal shapes.
        if (!ain.a().a().a(u8Vec4Element)) {
            throw new h("Type mismatch with U8_4!");
        }
        if (!aout.a().a().a(u8Vec4Element)) {
            throw new h("Type mismatch with U8_4!");
        }
        k inType = ain.a();
        k outType = aout.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(5, ain, aout, null, opt);
    }


    /**
     * A result assigned here is cached only after a(3, v) returns, so a throwing call leaves the
     * previous result in the field.
     */
    public synchronized void setResultAllocation(a_2 v) {
        a(3, v);
        resultAllocation = v;
    }


    public void fillRegion(a_2 ain, a_2 target) {
        fillRegionWithOptions(ain, target, null);
    }

    public void fillRegionWithOptions(a_2 ain, a_2 target, i.a_2 opt) {
        if (!ain.a().a().a(u8Element)) {
            throw new h("Type mismatch with U8!");
        }
        if (!target.a().a().a(f32Vec3Element)) {
            throw new h("Type mismatch with F32_3!");
        }
        k inType = ain.a();
        k outType = target.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(6, ain, target, null, opt);
    }


    public synchronized void setTargetAllocation(a_2 v) {
        a(4, v);
        targetAllocation = v;
    }


    public void smoothRegion(a_2 ain, a_2 aout) {
        smoothRegionWithOptions(ain, aout, null);
    }

    public void smoothRegionWithOptions(a_2 ain, a_2 aout, i.a_2 opt) {
        if (!ain.a().a().a(u8Element)) {
            throw new h("Type mismatch with U8!");
        }
        if (!aout.a().a().a(f32Vec3Element)) {
            throw new h("Type mismatch with F32_3!");
        }
        k inType = ain.a();
        k outType = aout.a();
        if ((inType.i() != outType.i()) || (inType.d() != outType.d()) || (inType.e() != outType.e()) || (inType.f() != outType.f()) || (inType.h() != outType.h()) || (inType.g() != outType.g())) {
            throw new h("Dimension mismatch between input and output parameters!");
        }
        a(7, ain, aout, null, opt);
    }

}
