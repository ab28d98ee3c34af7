/*
 * Turns an integer effect code into a filtered Bitmap made from the given source, all through the
 * single static method color_effect. Codes 1 to 21 each use one technique. Some draw through an
 * Android ColorMatrix on a Canvas, some loop over getPixel/setPixel, one uses a lookup table, and
 * others run a JH Labs filter over an int pixel array that is written back into a bitmap. Each
 * result passes through the shared static field b, which every call that reaches the end
 * overwrites. Code 0 returns the source object itself, and any code outside 0 to 21 returns null.
 */
package com.bramevia.photo.editor.Photo_editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.jabistudio.androidjhlabs.filter.CartoonFilter;
import com.jabistudio.androidjhlabs.filter.ChannelMixFilter;
import com.jabistudio.androidjhlabs.filter.DoGFilter;
import com.jabistudio.androidjhlabs.filter.EdgeFilter;
import com.jabistudio.androidjhlabs.filter.PartialInvertFilter;
import com.jabistudio.androidjhlabs.filter.PinchFilter;
import com.jabistudio.androidjhlabs.filter.PolkaDotFilter;
import com.jabistudio.androidjhlabs.filter.SmoothFilter;
import com.jabistudio.androidjhlabs.filter.StreakFilter;
import com.jabistudio.androidjhlabs.filter.ThresholdFilter;
import com.jabistudio.androidjhlabs.filter.TwirlFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

/**
 * Holds no per-instance state; everything is static, so callers use Constants.color_effect
 * directly.
 */
public class Constants {
    private static final int NO_EFFECT = 0;
    /**
     * Public static bitmap slots that other classes can share; color_effect neither reads nor
     * writes them or setwallpaper2.
     */
    public static Bitmap setwallpaper;
    public static Bitmap setwallpaper2;
    /**
     * Shared scratch slot that each case fills and the method returns. It is static, so it keeps a
     * reference to the last result after the call ends.
     */
    private static Bitmap b = null;

    /**
     * Apart from code 15, whose work happens inside ConvolutionMatrix, every case only reads the
     * source and writes into a freshly created or copied bitmap. The source must be non-null for
     * codes 1 to 21, since each of those calls getWidth or copy on it.
     */
    public static Bitmap color_effect(int button, Bitmap bitmap) {

        switch (button) {
            // Returns early without assigning b, so the caller gets the very same object it passed
            // in, not a copy, and b still holds the previous call's result.
            case NO_EFFECT:
                return bitmap;
            case 1:
                // All three colour rows use the same weights, which sum to 1.0, so every output
                // channel gets the same luminance. Pure red (255,0,0) becomes about 54 in each
                // channel, and the last row copies alpha unchanged.
                ColorMatrix grey_matrix = new ColorMatrix(new float[]{
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0, 0, 0, 1, 0
                });
                // The output is always ARGB_8888 whatever the source config is. The Paint's colour
                // filter applies the matrix while the source is drawn, so no per-pixel Java loop
                // is needed here.
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas grey_canvas = new Canvas(b);
                Paint grey_paint = new Paint();
                grey_paint.setColorFilter(new ColorMatrixColorFilter(grey_matrix));
                grey_canvas.drawBitmap(bitmap, 0, 0, grey_paint);
                break;
            case 2:
                // The output keeps the source's config and starts empty; the loop below writes
                // every pixel, so nothing of the blank bitmap survives.
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

                // Only the red-into weight is non-zero; the other two into-weights and all three
                // cross-channel weights are set to zero before any pixel is filtered.
                ChannelMixFilter red_filter = new ChannelMixFilter();
                red_filter.setIntoR(127);
                red_filter.setIntoG(0);
                red_filter.setIntoB(0);
                red_filter.setBlueGreen(0);
                red_filter.setGreenRed(0);
                red_filter.setRedBlue(0);
                // Here x counts rows and y counts columns, so getPixel(y, x) and setPixel(y, x)
                // still receive column then row. Passing them as (x, y) would go out of range on
                // any image taller than it is wide.
                for (int x = 0; x < bitmap.getHeight(); x++) {
                    for (int y = 0; y < bitmap.getWidth(); y++) {
                        int filtered = red_filter.filterRGB(y, x, bitmap.getPixel(y, x));
                        b.setPixel(y, x, filtered);
                    }
                }
                break;
            case 3:
                // Starts from an ARGB_8888 copy, which is mutable, so setPixel is allowed. Every
                // pixel is then overwritten with the mixer's output.
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                ChannelMixFilter green_filter = new ChannelMixFilter();
                green_filter.setIntoR(0);
                green_filter.setIntoG(127);
                green_filter.setIntoB(0);
                green_filter.setBlueGreen(0);
                green_filter.setGreenRed(0);
                green_filter.setRedBlue(0);
                // Same row-then-column loop as the red case, with only the green-into weight set.
                for (int x = 0; x < bitmap.getHeight(); x++) {
                    for (int y = 0; y < bitmap.getWidth(); y++) {
                        int filtered = green_filter.filterRGB(y, x, bitmap.getPixel(y, x));

                        b.setPixel(y, x, filtered);
                    }
                }
                break;
            case 4:
                // One SmoothFilter instance runs three times, each pass taking the previous pass's
                // output array, so the blur compounds and the loop count sets its strength.
                SmoothFilter b_filter = new SmoothFilter();
                int color2[] = AndroidUtils.bitmapToIntArray(bitmap);
                for (int i = 0; i < 3; i++) {
                    color2 = b_filter.filter(color2, bitmap.getWidth(), bitmap.getHeight());
                }
                // Building a bitmap from an int array this way gives an immutable ARGB_8888
                // bitmap; the pixels are read row by row, index y*width + x.
                b = Bitmap.createBitmap(color2, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                break;
            case 5:

                // A single edge-detection pass, converted to and from an int array in the same way
                // as the smoothing case.
                EdgeFilter filter = new EdgeFilter();
                int[] pixels = AndroidUtils.bitmapToIntArray(bitmap);

                pixels = filter.filter(pixels, bitmap.getWidth(), bitmap.getHeight());

                b = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                break;
            case 6:
                // Blue counterpart of the green case: the same copy-then-overwrite loop with only
                // the blue-into weight set.
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                ChannelMixFilter blue_filter = new ChannelMixFilter();
                blue_filter.setIntoR(0);
                blue_filter.setIntoG(0);
                blue_filter.setIntoB(127);
                blue_filter.setBlueGreen(0);
                blue_filter.setGreenRed(0);
                blue_filter.setRedBlue(0);
                for (int x = 0; x < bitmap.getHeight(); x++) {
                    for (int y = 0; y < bitmap.getWidth(); y++) {
                        int filtered = blue_filter.filterRGB(y, x, bitmap.getPixel(y, x));
                        b.setPixel(y, x, filtered);
                    }
                }
                break;
            case 7:
                // Tints toward cyan. Each pixel becomes grey by luminance, then 110 is added to
                // green and blue while red stays at that grey. For (100,150,200), the luminance is
                // (int)(30 + 88.5 + 22) = 140, giving (140,250,250).
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                // Setup constants
                int colorR, colorG, colorB, alpha = 0;
                int rComp = 0;
                int gComp = 110;
                int bComp = 110;
                int colorF;
                // Iterate through all the pixels
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    // The outer loop walks columns and the inner loop walks rows. The order does
                    // not change the result, because each output pixel depends only on the same
                    // source pixel.
                    for (int j = 0; j < bitmap.getHeight(); j++) {
                        int pix = bitmap.getPixel(i, j);
                        alpha = Color.alpha(pix);
                        colorR = Color.red(pix);
                        colorG = Color.green(pix);
                        colorB = Color.blue(pix);

                        // Convert to luminance
                        colorF = (int) (0.3 * colorR + 0.59 * colorG + 0.11 * colorB);
                        colorR = colorF + rComp;
                        colorG = colorF + gComp;
                        colorB = colorF + bComp;

                        // Ensure values are within bounds
                        colorR = (colorR > 255) ? 255 : colorR;
                        colorG = (colorG > 255) ? 255 : colorG;
                        colorB = (colorB > 255) ? 255 : colorB;
                        b.setPixel(i, j, Color.argb(alpha, colorR, colorG, colorB));

                    }

                }
                break;
            case 8:
                // Same luminance-plus-offset scheme, with 110 added to red and blue for a magenta
                // tint; the (100,150,200) pixel becomes (250,140,250).
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                // Setup constants
                int colorR1, colorG1, colorB1, alpha1 = 0;
                int rComp1 = 110;
                int gComp1 = 0;
                int bComp1 = 110;
                int colorF1;
                // Iterate through all the pixels
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    for (int j = 0; j < bitmap.getHeight(); j++) {
                        int pix = bitmap.getPixel(i, j);
                        alpha1 = Color.alpha(pix);
                        colorR1 = Color.red(pix);
                        colorG1 = Color.green(pix);
                        colorB1 = Color.blue(pix);

                        // Convert to luminance
                        colorF1 = (int) (0.3 * colorR1 + 0.59 * colorG1 + 0.11 * colorB1);
                        colorR1 = colorF1 + rComp1;
                        colorG1 = colorF1 + gComp1;
                        colorB1 = colorF1 + bComp1;

                        // Ensure values are within bounds
                        colorR1 = (colorR1 > 255) ? 255 : colorR1;
                        colorG1 = (colorG1 > 255) ? 255 : colorG1;
                        colorB1 = (colorB1 > 255) ? 255 : colorB1;
                        b.setPixel(i, j, Color.argb(alpha1, colorR1, colorG1, colorB1));

                    }

                }
                break;
            case 9:
                // Same scheme with only green raised by 50, a milder green tint. A luminance of
                // 140 gives (140,190,140), and any luminance above 205 saturates green at 255.
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                // Setup constants
                int colorR111, colorG111, colorB111, alpha11 = 0;
                int rComp11 = 0;
                int gComp11 = 50;
                int bComp11 = 0;
                int colorF11;
                // Iterate through all the pixels
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    for (int j = 0; j < bitmap.getHeight(); j++) {
                        int pix = bitmap.getPixel(i, j);
                        alpha11 = Color.alpha(pix);
                        colorR111 = Color.red(pix);
                        colorG111 = Color.green(pix);
                        colorB111 = Color.blue(pix);

                        // Convert to luminance
                        colorF11 = (int) (0.3 * colorR111 + 0.59 * colorG111 + 0.11 * colorB111);
                        colorR111 = colorF11 + rComp11;
                        colorG111 = colorF11 + gComp11;
                        colorB111 = colorF11 + bComp11;

                        // Ensure values are within bounds
                        colorR111 = (colorR111 > 255) ? 255 : colorR111;
                        colorG111 = (colorG111 > 255) ? 255 : colorG111;
                        colorB111 = (colorB111 > 255) ? 255 : colorB111;
                        b.setPixel(i, j, Color.argb(alpha11, colorR111, colorG111, colorB111));

                    }


                }
                break;
            case 10:

                // Inverts each colour channel and keeps alpha as it was: (30,100,255) becomes
                // (225,155,0). Running it twice gives back the original colours.
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                int colorR1111, colorG1111, colorB1111, where;

                // Iterate through all the pixels
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    for (int j = 0; j < bitmap.getHeight(); j++) {
                        int pix = bitmap.getPixel(i, j);
                        where = Color.alpha(pix);
                        colorR1111 = Color.red(pix);
                        colorG1111 = Color.green(pix);
                        colorB1111 = Color.blue(pix);

                        colorR1111 = 255 - colorR1111;

                        colorG1111 = 255 - colorG1111;
                        colorB1111 = 255 - colorB1111;

                        b.setPixel(i, j, Color.argb(where, colorR1111, colorG1111, colorB1111));

                    }
                }
                break;
            case 11:
                // First writes a greyscale copy pixel by pixel, using the same 0.3/0.59/0.11
                // weights as the tint cases, then draws that bitmap onto itself through a colour
                // matrix.
                Bitmap bmpmono = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    for (int j = 0; j < bitmap.getHeight(); j++) {
                        int pixel = bitmap.getPixel(i, j);

                        int A, R, G, B;
                        A = Color.alpha(pixel);
                        R = Color.red(pixel);
                        G = Color.green(pixel);
                        B = Color.blue(pixel);
                        // The cast truncates, so the grey value is rounded down, e.g. 140.5
                        // becomes 140.
                        int Mono = (int) (R * 0.3 + G * .59 + B * .11);
                        bmpmono.setPixel(i, j, Color.argb(A, Mono, Mono, Mono));
                    }
                }
                Canvas c = new Canvas(bmpmono);
                // setSaturation(0) makes cm a grey conversion, and postConcat makes the scale
                // matrix apply after it. Red and green pass through unchanged while blue is
                // multiplied by 0.8, so a grey of 200 becomes (200,200,160), a yellowish tint.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0f);
                float mul = 0.8f;
                ColorMatrix matrix = new ColorMatrix(new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, mul, 0, 0,
                        0, 0, 0, 1, 0
                });
                cm.postConcat(matrix);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColorFilter(f);
                c.drawBitmap(bmpmono, 0, 0, paint);
                b = bmpmono;
                break;
            case 12:
                // Same greyscale pass as the previous case, followed by a matrix that pushes each
                // grey to pure black or pure white.
                Bitmap bmpmono11 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    for (int j = 0; j < bitmap.getHeight(); j++) {
                        int pixel = bitmap.getPixel(i, j);

                        int A, R, G, B;
                        A = Color.alpha(pixel);
                        R = Color.red(pixel);
                        G = Color.green(pixel);
                        B = Color.blue(pixel);
                        int Mono = (int) (R * 0.3 + G * .59 + B * .11);
                        bmpmono11.setPixel(i, j, Color.argb(A, Mono, Mono, Mono));
                    }
                }
                Canvas c11 = new Canvas(bmpmono11);
                ColorMatrix cm11 = new ColorMatrix();
                cm11.setSaturation(0f);
                float mul11 = 255f;
                // Each colour row computes 255*c + alpha - 32640, and 32640 is 255*128. For an
                // opaque pixel that equals 255*(c - 127): a grey of 128 gives 255 and a grey of
                // 127 gives 0. The draw clamps every value, so the image splits at 128.
                ColorMatrix matrix11 = new ColorMatrix(new float[]{
                        mul11, 0, 0, 1, -32640f,
                        0, mul11, 0, 1, -32640f,
                        0, 0, mul11, 1, -32640f,
                        0, 0, 0, 1, 0
                });
                cm11.postConcat(matrix11);
                ColorMatrixColorFilter f11 = new ColorMatrixColorFilter(cm11);
                Paint paint11 = new Paint();
                paint11.setAntiAlias(true);
                paint11.setColorFilter(f11);
                c11.drawBitmap(bmpmono11, 0, 0, paint11);
                b = bmpmono11;
                break;
            case 13:


                // Two stages. The threshold filter produces b, then a difference-of-Gaussians
                // filter reads b's pixels and writes into a separate copy d, and b is finally
                // pointed at d.
                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight();
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                ThresholdFilter threshold = new ThresholdFilter();
                // getPixels with stride equal to width fills this width*height array row by row,
                // at index y*width + x.
                int[] b_pixels = new int[width * height];
                // get pixel array from source
                bitmap.getPixels(b_pixels, 0, width, 0, 0, width, height);

                // apply filter
                b_pixels = threshold.filter(b_pixels, width, height);

                // output bitmap

                b.setPixels(b_pixels, 0, width, 0, 0, width, height);

                // A second mutable copy, so the difference-of-Gaussians output can be written
                // without touching the thresholded pixels kept in b.
                Bitmap d = b.copy(Bitmap.Config.ARGB_8888, true);

                DoGFilter sharpening = new DoGFilter();

                // These settings are fixed before filter runs: no normalisation, inverted output,
                // and radii 0.5 and 4.5 for the two Gaussians whose difference is taken.
                sharpening.setNormalize(false);
                sharpening.setInvert(true);
                sharpening.setRadius1(0.5f);
                sharpening.setRadius2(4.5f);

                int[] d_pixels = new int[width * height];
                // get pixel array from source
                b.getPixels(d_pixels, 0, width, 0, 0, width, height);

                // apply filter
                d_pixels = sharpening.filter(d_pixels, width, height);

                // output bitmap

                d.setPixels(d_pixels, 0, width, 0, 0, width, height);
                b = d;
                break;

            case 14:
                // Builds a gamma lookup table once, then maps every channel through it. The
                // exponent is 1/0.6, about 1.667, which darkens mid-tones but keeps 0 at 0 and 255
                // at 255. An input of 128 gives 255*(128/255)^1.667 + 0.5, about 81.
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                double gamma = 0.6;
                int[] redArray = new int[256];
                int[] greenArray = new int[256];
                int[] blueArray = new int[256];
                // All three tables are filled with the same formula, so every channel gets the
                // same curve. The + 0.5 rounds to nearest before the cast, and Math.min caps each
                // entry at 255.
                for (int i = 0; i < 256; i++) {
                    redArray[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1.0 / gamma)) + 0.5));

                    greenArray[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1.0 / gamma)) + 0.5));

                    blueArray[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0, 1.0 / gamma)) + 0.5));

                }

                for (int x = 0; x < w; x++) {
                    for (int y = 0; y < h; y++) {
                        int pixel = bitmap.getPixel(x, y);
                        int A = Color.alpha(pixel);
                        int R = redArray[Color.red(pixel)];
                        int G = greenArray[Color.green(pixel)];
                        int B = blueArray[Color.blue(pixel)];
                        b.setPixel(x, y, Color.argb(A, R, G, B));
                    }
                }
                break;
            case 15:
                b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                // Builds a 3x3 kernel that is all zeros except -2 at the top-left and 2 at the
                // centre, with factor 1 and offset 95, and passes it with the source to
                // ConvolutionMatrix.computeConvolution3x3.
                final ConvolutionMatrix matrix_new = new ConvolutionMatrix(3);
                matrix_new.setAll(0.0);
                matrix_new.Matrix[0][0] = -2.0;
                matrix_new.Matrix[1][1] = 2.0;
                matrix_new.Factor = 1;
                matrix_new.Offset = 95;
                ConvolutionMatrix.computeConvolution3x3(bitmap, matrix_new);
                // The output is read from a static field of ConvolutionMatrix that the call above
                // sets, so this read has to come after the call.
                b = ConvolutionMatrix.result;
                break;


            case 16:
                // Copy, read, filter and write. The ARGB_8888 copy gives a mutable bitmap of the
                // right size, getPixels fills a row-major array, the cartoon filter runs with its
                // default settings, and setPixels writes the result over the whole copy.
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                CartoonFilter cartoon = new CartoonFilter();

                int[] cartoon_pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // get pixel array from source
                bitmap.getPixels(cartoon_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                // apply filter
                cartoon_pixels = cartoon.filter(cartoon_pixels, bitmap.getWidth(), bitmap.getHeight());

                // output bitmap

                b.setPixels(cartoon_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                break;

            case 17:

                // Same copy, read, filter and write pattern as the previous case, with the
                // instance configured by setAmount(0.2f) first.
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                PartialInvertFilter invert = new PartialInvertFilter();
                invert.setAmount(0.2f);
                int[] array = new int[bitmap.getWidth() * bitmap.getHeight()];
                // get pixel array from source
                bitmap.getPixels(array, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                // apply filter
                array = invert.filter(array, bitmap.getWidth(), bitmap.getHeight());

                // output bitmap

                b.setPixels(array, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                break;
            case 18:
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Same copy, read, filter and write pattern, with the pinch filter left at its
                // default settings.
                PinchFilter pinch = new PinchFilter();

                int[] pinch_pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // get pixel array from source
                bitmap.getPixels(pinch_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                // apply filter
                pinch_pixels = pinch.filter(pinch_pixels, bitmap.getWidth(), bitmap.getHeight());

                // output bitmap

                b.setPixels(pinch_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                break;
            case 19:
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                TwirlFilter twl = new TwirlFilter();
                // The parameter is set before filter(...) runs, so it takes effect in this pass.
                twl.setAngle(2);

                int[] twl_pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // get pixel array from source
                bitmap.getPixels(twl_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                // apply filter
                twl_pixels = twl.filter(twl_pixels, bitmap.getWidth(), bitmap.getHeight());

                // output bitmap

                b.setPixels(twl_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                break;
            case 20:
                // Same pattern; setDensity(0.2f) is applied to the streak filter before filter
                // runs.
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                StreakFilter streams = new StreakFilter();
                streams.setDensity(0.2f);
                int[] streams_pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // get pixel array from source
                bitmap.getPixels(streams_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                // apply filter
                streams_pixels = streams.filter(streams_pixels, bitmap.getWidth(), bitmap.getHeight());

                // output bitmap

                b.setPixels(streams_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                break;

            case 21:
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Same pattern; the polka-dot cell size is set to 200 before filtering.
                PolkaDotFilter polka = new PolkaDotFilter();
                polka.setCellSize(200f);
                int[] polka_pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // get pixel array from source
                bitmap.getPixels(polka_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                // apply filter
                polka_pixels = polka.filter(polka_pixels, bitmap.getWidth(), bitmap.getHeight());

                // output bitmap

                b.setPixels(polka_pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                break;
            // Codes outside 0 to 21 clear b, so the caller gets null, never the bitmap left over
            // from an earlier call.
            default:
                b = null;
                break;
        }
        // Returns whichever bitmap the chosen case built; the static b keeps referencing it until
        // the next call replaces it.
        return b;
    }

}
