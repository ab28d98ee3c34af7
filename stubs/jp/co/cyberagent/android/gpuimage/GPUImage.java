// Stand-in for CyberAgent's GPUImage for Android (jp.co.cyberagent.android.gpuimage.GPUImage, 1.x),
// which renders its filters with OpenGL ES and cannot run here. It runs the one filter the project
// sets, GPUImageGaussianBlurFilter, on the CPU instead. Members are the ones the project calls.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Returns a new bitmap of the same size: the given one with the filter applied. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.apply(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
