package com.bramevia.photo.editor.Photo_editor.blemish;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.Type;

import com.bravonex.render.script.FindRegionIntrinsic;

/**
 * Looks round a traced outline for the place whose pixels along the same outline look most like
 * the ones along it: that place's box is the patch the outline is healed with.
 */
public class FindRegion {
    private final float[] mPointsXY;
    /** The box round the outline (see getBoundingRect). */
    private final Rect mRoiBounds;
    /** Where the patch is looked for: the box grown by twice its size each way, inside the image. */
    private final Rect mSearchRange;

    public FindRegion(float[] xyPairs, Bitmap img) {
        mPointsXY = xyPairs;
        mRoiBounds = getBoundingRect(xyPairs);
        int w = mRoiBounds.width();
        int h = mRoiBounds.height();
        mSearchRange = new Rect(mRoiBounds.left - 2 * w, mRoiBounds.top - 2 * h,
                mRoiBounds.right + 2 * w, mRoiBounds.bottom + 2 * h);
        mSearchRange.intersect(0, 0, img.getWidth(), img.getHeight());
    }

    /**
     * The bounds of the outline, one pixel more to the left and top, and a few more to the right
     * and bottom, with width and height whole multiples of 4.
     */
    static Rect getBoundingRect(float[] xyPairs) {
        float minX = xyPairs[0], maxX = xyPairs[0];
        float minY = xyPairs[1], maxY = xyPairs[1];
        for (int n = 2; n < xyPairs.length; n += 2) {
            minX = Math.min(minX, xyPairs[n]);
            maxX = Math.max(maxX, xyPairs[n]);
            minY = Math.min(minY, xyPairs[n + 1]);
            maxY = Math.max(maxY, xyPairs[n + 1]);
        }
        int left = (int) minX - 1;
        int top = (int) minY - 1;
        int width = (8 + (int) (maxX - minX)) & ~3;
        int height = (8 + (int) (maxY - minY)) & ~3;
        return new Rect(left, top, left + width, top + height);
    }

    public Rect getRoiBounds() {
        return mRoiBounds;
    }

    /** Returns the top left of the best patch in the image (the outline's own box if none fits). */
    public Point findMatch(FindRegionIntrinsic findRegion, RenderScript rs, Bitmap image) {
        int count = mPointsXY.length / 2;
        Allocation points = Allocation.createSized(rs, Element.F32_2(rs), count);
        points.copyFrom(mPointsXY);
        Allocation coords = Allocation.createSized(rs, Element.U32_2(rs), count);
        findRegion.extractRegion(points, coords);
        findRegion.setResultAllocation(coords);
        findRegion.setInputAllocation(Allocation.createFromBitmap(rs, image));
        Allocation values = Allocation.createSized(rs, Element.F32_3(rs), count);
        findRegion.setScratchAllocation(values);
        findRegion.findRegion(coords, values);

        int roiX = mRoiBounds.left - mSearchRange.left;
        int roiY = mRoiBounds.top - mSearchRange.top;
        int roiW = mRoiBounds.width();
        int roiH = mRoiBounds.height();
        Allocation fit = Allocation.createTyped(rs, Type.createXY(rs, Element.F32(rs),
                mSearchRange.width(), mSearchRange.height()));
        findRegion.setThreshold(count);
        findRegion.setRowLimit(roiX);
        findRegion.setColLimit(roiY);
        findRegion.findRegion(fit, new Script.LaunchOptions().setX(0, mSearchRange.width() - roiW)
                .setY(0, mSearchRange.height() - roiH));

        Allocation fitMax = Allocation.createSized(rs, Element.I32_2(rs), 1);
        findRegion.findRegionInBounds(fit, fitMax, roiX, roiY, roiW, roiH);
        int[] best = new int[2];
        fitMax.copyTo(best);
        return new Point(best[0] + mSearchRange.left, best[1] + mSearchRange.top);
    }
}
