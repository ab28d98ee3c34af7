// Stand-in for CyberAgent GPUImage's base filter (jp.co.cyberagent.android.gpuimage.GPUImageFilter,
// 1.x), which draws the picture unchanged; its subclasses here filter the pixels on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    /** Filters the ARGB pixels in place; the base filter leaves them as they are. */
    void apply(int[] pixels, int width, int height) {
    }
}
