// Stand-in for CyberAgent GPUImage's Gaussian blur filter (GPUImageGaussianBlurFilter, 1.x), run on
// the CPU instead of in a GL shader. As the shader does, it takes nine samples per pixel, blurSize
// pixels apart, weighted 0.05 0.09 0.12 0.15 0.18 0.15 0.12 0.09 0.05, in a horizontal and then a
// vertical pass; samples beyond the edge take the edge pixel. Colours are blurred premultiplied by alpha, as GL textures hold them.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private static final float[] WEIGHTS = {0.05f, 0.09f, 0.12f, 0.15f, 0.18f, 0.15f, 0.12f, 0.09f, 0.05f};

    private float blurSize = 1f;

    /** The distance in pixels between two samples. */
    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    /** Blurs the ARGB pixels in place. */
    @Override
    void apply(int[] pixels, int width, int height) {
        int n = width * height;
        float[][] channels = new float[4][n];
        for (int i = 0; i < n; i++) {
            int c = pixels[i];
            float alpha = (c >>> 24) / 255f;
            channels[0][i] = c >>> 24;
            channels[1][i] = ((c >> 16) & 0xff) * alpha;
            channels[2][i] = ((c >> 8) & 0xff) * alpha;
            channels[3][i] = (c & 0xff) * alpha;
        }
        float[] line = new float[Math.max(width, height)];
        for (float[] channel : channels) {
            for (int y = 0; y < height; y++) {
                blurLine(channel, y * width, 1, width, line);
            }
            for (int x = 0; x < width; x++) {
                blurLine(channel, x, width, height, line);
            }
        }
        for (int i = 0; i < n; i++) {
            int a = clamp(channels[0][i]);
            float unpremultiply = a == 0 ? 0f : 255f / a;
            pixels[i] = (a << 24) | (clamp(channels[1][i] * unpremultiply) << 16)
                    | (clamp(channels[2][i] * unpremultiply) << 8) | clamp(channels[3][i] * unpremultiply);
        }
    }

    /** One pass along a row or column of `length` values that starts at `start`. */
    private void blurLine(float[] channel, int start, int step, int length, float[] line) {
        for (int i = 0; i < length; i++) {
            line[i] = channel[start + i * step];
        }
        for (int i = 0; i < length; i++) {
            float sum = 0f;
            for (int k = 0; k < WEIGHTS.length; k++) {
                // Sample positions between two pixels are interpolated linearly, as GL does.
                float position = i + (k - 4) * blurSize;
                position = Math.max(0f, Math.min(length - 1, position));
                int left = (int) position;
                int right = Math.min(left + 1, length - 1);
                float fraction = position - left;
                sum += WEIGHTS[k] * (line[left] * (1 - fraction) + line[right] * fraction);
            }
            channel[start + i * step] = sum;
        }
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
