package com.bramevia.photo.editor.Photo_editor;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square convolution kernel with a divisor (Factor) and a bias (Offset), applied to every
 * colour channel of a picture. Constants uses it for the engrave effect.
 */
public class ConvolutionMatrix {
    public double[][] Matrix;
    public double Factor = 1;
    public double Offset = 1;
    /** The picture the last computeConvolution3x3 made. */
    public static Bitmap result;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (int x = 0; x < Matrix.length; x++) {
            for (int y = 0; y < Matrix[x].length; y++) {
                Matrix[x][y] = value;
            }
        }
    }

    /**
     * Each channel becomes sum(kernel * neighbourhood) / Factor + Offset, clamped to 0..255;
     * Matrix[row][column] weighs the neighbour at that row and column of the 3x3 block, edge
     * pixels use their nearest neighbours inside the picture, and alpha is kept.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double sumR = 0, sumG = 0, sumB = 0;
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        int px = Math.min(width - 1, Math.max(0, x + j - 1));
                        int py = Math.min(height - 1, Math.max(0, y + i - 1));
                        int pixel = pixels[py * width + px];
                        sumR += Color.red(pixel) * matrix.Matrix[i][j];
                        sumG += Color.green(pixel) * matrix.Matrix[i][j];
                        sumB += Color.blue(pixel) * matrix.Matrix[i][j];
                    }
                }
                out[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
                        channel(sumR / matrix.Factor + matrix.Offset),
                        channel(sumG / matrix.Factor + matrix.Offset),
                        channel(sumB / matrix.Factor + matrix.Offset));
            }
        }
        result = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        return result;
    }

    private static int channel(double value) {
        return value < 0 ? 0 : (value > 255 ? 255 : (int) value);
    }
}
