package com.bramevia.photo.editor.Photo_editor.blemish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.Type;

import com.bravonex.render.script.FindRegionIntrinsic;
import com.bravonex.render.script.HealingIntrinsic;

/**
 * A traced outline to heal: findMatch picks the patch, heal blends it into the outline's box of
 * the output (keeping that box as it was for undo).
 */
public class Region {
    private final float[] mPointsXY;
    private final FindRegion mFindRegion;
    /** Top left of the patch in the image, set by findMatch. */
    private Point mCutOffset;
    private Bitmap mUndoBitmap;

    public Region(float[] xyPairs, Bitmap img) {
        mPointsXY = xyPairs;
        mFindRegion = new FindRegion(xyPairs, img);
    }

    /** The outline as a path, moved by (dx, dy). */
    private Path outline(float dx, float dy) {
        Path path = new Path();
        path.moveTo(mPointsXY[0] + dx, mPointsXY[1] + dy);
        for (int n = 2; n < mPointsXY.length; n += 2) {
            path.lineTo(mPointsXY[n] + dx, mPointsXY[n + 1] + dy);
        }
        path.close();
        return path;
    }

    /** Finds the patch; returns the outline drawn where the patch is, in image pixels. */
    public Drawable findMatch(FindRegionIntrinsic findRegion, RenderScript rs, Bitmap image) {
        mCutOffset = mFindRegion.findMatch(findRegion, rs, image);
        Rect roi = mFindRegion.getRoiBounds();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(
                outline(mCutOffset.x - roi.left, mCutOffset.y - roi.top),
                image.getWidth(), image.getHeight()));
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.setBounds(0, 0, image.getWidth(), image.getHeight());
        return drawable;
    }

    /**
     * Solves, inside the outline, for the pixels that have the patch's texture (its laplacian) and
     * meet the image's pixels round the outline, then draws them on output.
     */
    public void heal(HealingIntrinsic healing, RenderScript rs, Bitmap image, Bitmap output) {
        Rect roi = mFindRegion.getRoiBounds();
        int w = roi.width();
        int h = roi.height();

        Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        new Canvas(maskBitmap).drawPath(outline(-roi.left, -roi.top), paint);
        Allocation mask = Allocation.createFromBitmap(rs, maskBitmap);

        Bitmap destBitmap = Bitmap.createBitmap(image, roi.left, roi.top, w, h);
        Bitmap srcBitmap = Bitmap.createBitmap(image, mCutOffset.x, mCutOffset.y, w, h);
        mUndoBitmap = Bitmap.createBitmap(output, roi.left, roi.top, w, h);

        Type type = Type.createXY(rs, Element.F32_3(rs), w, h);
        Allocation src = Allocation.createTyped(rs, type);
        Allocation laplace = Allocation.createTyped(rs, type);
        Allocation dest1 = Allocation.createTyped(rs, type);
        Allocation dest2 = Allocation.createTyped(rs, type);
        healing.healInPlace(Allocation.createFromBitmap(rs, srcBitmap), src);
        healing.healInPlace(Allocation.createFromBitmap(rs, destBitmap), dest1);

        healing.setSourceAllocation(src);
        healing.setMaskAllocation(mask);
        healing.setPatchAllocation(laplace);
        healing.setResultAllocation(dest1);
        healing.setTargetAllocation(dest2);
        healing.healInPlaceWithOptions(laplace, new Script.LaunchOptions().setX(1, w - 1).setY(1, h - 1));
        healing.blendRegion(mask, dest1);

        byte[] maskCells = new byte[w * h];
        mask.copyTo(maskCells);
        int area = 0;
        for (byte cell : maskCells) {
            if (cell != 0) {
                area++;
            }
        }
        int steps = (int) Math.sqrt(area);
        for (int n = 0; n < steps; n++) {
            healing.fillRegion(mask, dest2);
            healing.smoothRegion(mask, dest1);
        }

        Allocation pixels = Allocation.createTyped(rs, Type.createXY(rs, Element.U8_4(rs), w, h));
        healing.maskRegion(dest1, pixels);
        healing.copyRegion(pixels, pixels);
        Bitmap healed = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pixels.copyTo(healed);
        new Canvas(output).drawBitmap(healed, roi.left, roi.top, null);
    }

    /** Draws the healed box back as it was before heal (NullPointerException before any heal). */
    public void undo(Bitmap output) {
        Rect roi = mFindRegion.getRoiBounds();
        new Canvas(output).drawBitmap(mUndoBitmap, roi.left, roi.top, null);
    }
}
