/*
 * Builds new bitmaps from a source image, either by changing the colors of matching pixels or by
 * moving pixels around the image center. The color methods read the given bitmap's pixels into an
 * int array, change the matching entries and write them into a new bitmap, returning null for null
 * input. The brightness and the four distortion methods read the shared AppUtils.mBmpImage
 * instead, so it must be set before they run. Each distortion works out, for every output pixel, a
 * source coordinate and copies that source pixel, with a fixed fallback coordinate when the source
 * lies outside the image.
 */
package com.bramevia.photo.editor.Photo_editor.eye;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bramevia.photo.editor.Photo_editor.blemish.AppUtils;

public class DeformationEffects
{

    /**
     * Replaces near-white pixels with the given color. A pixel matches when its alpha is above 200
     * and its HSV saturation is at most 0.15, whatever its brightness, so light greys match as
     * well. For example, opaque (230, 228, 232) has saturation of about 0.017 and is replaced by
     * the given color. The alpha of the given color is used as it stands.
     */
    public static Bitmap changeWhiteColor(Bitmap bitmap, int color)
    {
        Bitmap result;
        if (bitmap == null)
        {
            result = null;
        }
        else
        {
            // The ARGB_8888 copy is needed only to read the pixels as ints. It is recycled as soon
            // as the array is filled, and the result takes the input bitmap's config.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            copy.recycle();
            float[] hsv = new float[3];
            int index = 0;
            while (index < pixels.length)
            {
                int pixel = pixels[index];
                Color.colorToHSV(pixel, hsv);
                int alpha = Color.alpha(pixel);
                if ((alpha > 200) && (hsv[1] <= 0.15F)) {
                    pixels[index] = color;
                }
                index += 1;
            }
            result = Bitmap.createBitmap(width, height, bitmap.getConfig());
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }

    /**
     * Adds amount to each RGB channel of low-saturation pixels (at most 0.15) and clamps each
     * channel to 0..255, keeping the alpha. For example, (250, 248, 252) with amount 10 becomes
     * (255, 255, 255), and a negative amount darkens these pixels instead. Unlike
     * changeWhiteColor, there is no alpha test here.
     */
    public static Bitmap doBrightToWhitePixels(Bitmap bitmap, int amount)
    {
        Bitmap result;
        if (bitmap == null)
        {
            result = null;
        }
        else
        {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            copy.recycle();
            float[] hsv = new float[3];
            int index = 0;
            while (index < pixels.length)
            {
                int pixel = pixels[index];
                Color.colorToHSV(pixel, hsv);
                if (hsv[1] <= 0.15F)
                {
                    int alpha = Color.alpha(pixel);
                    int red = Color.red(pixel) + amount;
                    int green = Color.green(pixel) + amount;
                    int blue = Color.blue(pixel) + amount;
                    if (red > 255) {
                        red = 255;
                    } else if (red < 0) {
                        red = 0;
                    }
                    if (green > 255) {
                        green = 255;
                    } else if (green < 0) {
                        green = 0;
                    }
                    if (blue > 255) {
                        blue = 255;
                    } else if (blue < 0) {
                        blue = 0;
                    }
                    pixels[index] = Color.argb(alpha, red, green, blue);
                }
                index += 1;
            }
            result = Bitmap.createBitmap(width, height, bitmap.getConfig());
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }


    /**
     * Shifts every pixel of AppUtils.mBmpImage by amount per channel, with each channel clamped to
     * 0..255. For example, a red of 30 with amount -50 becomes 0. It calls getPixel and setPixel
     * once per pixel, not a bulk array, and returns null when no image is set.
     */
    public static Bitmap doBrightness(int amount)
    {
        Bitmap result;
        if (AppUtils.mBmpImage == null)
        {
            result = null;
        }
        else
        {
            int width = AppUtils.mBmpImage.getWidth();
            int height = AppUtils.mBmpImage.getHeight();
            result = Bitmap.createBitmap(width, height, AppUtils.mBmpImage.getConfig());
            for (int x = 0; x < width; x += 1)
            {
                for (int y = 0; y < height; y += 1)
                {
                    int pixel = AppUtils.mBmpImage.getPixel(x, y);
                    int alpha = Color.alpha(pixel);
                    int red = Color.red(pixel) + amount;
                    int green = Color.green(pixel) + amount;
                    int blue = Color.blue(pixel) + amount;
                    if (red > 255) {
                        red = 255;
                    } else if (red < 0) {
                        red = 0;
                    }
                    if (green > 255) {
                        green = 255;
                    } else if (green < 0) {
                        green = 0;
                    }
                    if (blue > 255) {
                        blue = 255;
                    } else if (blue < 0) {
                        blue = 0;
                    }
                    result.setPixel(x, y, Color.argb(alpha, red, green, blue));
                }
            }
        }
        return result;
    }

    /**
     * Samples about a 20 by 20 grid and averages the hue and saturation of opaque pixels whose
     * saturation is at most 0.1. The value is then fixed at 0.8. A 1000-pixel width gives stepX
     * 50, which is 20 columns; a 10-pixel width gives a step of 1, which is 10 columns. With no
     * matching samples, count is treated as 1 and the result is a grey with value 0.8. The input
     * must not be null.
     */
    public static int getAverageWhiteColor(Bitmap bitmap)
    {
        float[] sum = { 0.0F, 0.0F, 0.0F };
        int count = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float[] hsv = new float[3];
        // Samples roughly a 20x20 grid of pixels
        int stepX = Math.max(1, width / 20);
        int stepY = Math.max(1, height / 20);
        for (int x = 0; x < width; x += stepX)
        {
            for (int y = 0; y < height; y += stepY)
            {
                int pixel = bitmap.getPixel(x, y);
                Color.colorToHSV(pixel, hsv);
                if ((Color.alpha(pixel) > 200) && (hsv[1] <= 0.1F))
                {
                    sum[0] += hsv[0];
                    sum[1] += hsv[1];
                    sum[2] += hsv[2];
                    count += 1;
                }
            }
        }
        float[] average = new float[3];
        average[0] = (sum[0] / Math.max(1, count));
        average[1] = (sum[1] / Math.max(1, count));
        average[2] = 0.8F;
        return Color.HSVToColor(average);
    }

    /**
     * Magnifies the middle of AppUtils.mBmpImage. Each output pixel samples along its own angle at
     * a radius of distance² × strength / max(centerX, centerY). For a 200×100 image, the center is
     * (100, 50). The pixel (150, 50) with strength 1 has distance 50 and radius 2500 / 100 = 25,
     * so it copies (125, 50). Near the center the radius is below the distance, which stretches
     * the middle outward. With strength 0, every pixel copies the center pixel.
     */
    public static Bitmap getSphereEffect(float strength)
    {
        int width = AppUtils.mBmpImage.getWidth();
        int height = AppUtils.mBmpImage.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FloatPoint[][] points = new FloatPoint[width][height];
        Point center = new Point();
        center.setX(width / 2);
        center.setY(height / 2);
        for (int x = 0; x < width; x += 1)
        {
            for (int y = 0; y < height; y += 1)
            {
                int dx = x - center.getX();
                int dy = y - center.getY();
                float angle = (float)Math.atan2(dy, dx);
                float distance = (float)Math.sqrt(dx * dx + dy * dy);
                float radius = distance * distance * strength / Math.max(center.getX(), center.getY());
                float sourceX = (float)(center.getX() + radius * Math.cos(angle));
                FloatPoint point = new FloatPoint();
                // The strict bounds keep the truncated int coordinate between 0 and width - 1 (or
                // height - 1). A source exactly at 0 also counts as out of range.
                if ((sourceX > 0.0F) && (sourceX < width))
                {
                    point.setX(sourceX);
                    float sourceY = (float)(center.getY() + radius * Math.sin(angle));
                    if ((sourceY > 0.0F) && (sourceY < height) && (sourceX > 0.0F) && (sourceX < width))
                    {
                        point.setY(sourceY);
                        points[x][y] = point;
                        result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                        continue;
                    }
                    point.setX(0.0F);
                    point.setY(0.0F);
                    points[x][y] = point;
                    result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                }
                // This point is reached when sourceX is out of range, and also after the branch
                // above. The column is reset to 0 and only sourceY is checked, so the pixel is
                // written again from column 0, or from (0, 0) when sourceY is also outside.
                point.setX(0.0F);
                point.setY(0.0F);
                float sourceY = (float)(center.getY() + radius * Math.sin(angle));
                if ((sourceY > 0.0F) && (sourceY < height))
                {
                    point.setY(sourceY);
                    points[x][y] = point;
                    result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                    continue;
                }
                point.setX(0.0F);
                point.setY(0.0F);
                points[x][y] = point;
                result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
            }
        }
        return result;
    }

    /**
     * Twists AppUtils.mBmpImage around its center. Each pixel keeps its distance from the center,
     * but its angle is advanced by strength × distance, so outer rings turn further. With strength
     * 0.01, a pixel 100 pixels out samples from one radian further round the circle. When a source
     * axis falls outside the image, the pixel's own x or y is used for that axis, which leaves
     * that coordinate undistorted.
     */
    public static Bitmap getSwirlEffect(float strength)
    {
        int width = AppUtils.mBmpImage.getWidth();
        int height = AppUtils.mBmpImage.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FloatPoint[][] points = new FloatPoint[width][height];
        Point center = new Point();
        center.setX(width / 2);
        center.setY(height / 2);
        for (int x = 0; x < width; x += 1)
        {
            for (int y = 0; y < height; y += 1)
            {
                int dx = x - center.getX();
                int dy = y - center.getY();
                float angle = (float)Math.atan2(dy, dx);
                float distance = (float)Math.sqrt(dx * dx + dy * dy);
                float sourceX = (float)(center.getX() + distance * Math.cos(strength * distance + angle));
                FloatPoint point = new FloatPoint();
                if ((sourceX > 0.0F) && (sourceX < width))
                {
                    point.setX(sourceX);
                    float sourceY = (float)(center.getY() + distance * Math.sin(strength * distance + angle));
                    if ((sourceY > 0.0F) && (sourceY < height))
                    {
                        point.setY(sourceY);
                        points[x][y] = point;
                        result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                        continue;
                    }
                    point.setY(y);
                    points[x][y] = point;
                    result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                    continue;
                }
                // sourceX was out of range, so the source column is the pixel's own x, and only
                // the y coordinate is computed from the swirl formula.
                point.setX(x);
                double centerY = center.getY();
                float sourceY = (float)(Math.sin(distance * strength + angle) * distance + centerY);
                if ((sourceY > 0.0F) && (sourceY < height))
                {
                    point.setY(sourceY);
                    points[x][y] = point;
                    result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                    continue;
                }
                point.setY(y);
                points[x][y] = point;
                result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
            }
        }
        return result;
    }

    /**
     * Remaps AppUtils.mBmpImage radially with a source radius of amount × √distance. With amount
     * 10, a pixel 100 pixels out samples at radius 100, so it stays in place. A pixel 25 pixels
     * out samples at radius 50, further out, which compresses the middle of the image. When a
     * source axis is out of range, that axis falls back to 0, not to the pixel's own coordinate.
     */
    public static Bitmap getTimeWarp(int amount)
    {
        int width = AppUtils.mBmpImage.getWidth();
        int height = AppUtils.mBmpImage.getHeight();
        FloatPoint[][] points = new FloatPoint[width][height];
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Point center = new Point();
        center.setX(width / 2);
        center.setY(height / 2);
        for (int x = 0; x < width; x += 1)
        {
            for (int y = 0; y < height; y += 1)
            {
                int dx = x - center.getX();
                int dy = y - center.getY();
                float angle = (float)Math.atan2(dy, dx);
                double factor = amount;
                float radius = (float)(factor * Math.sqrt((float)Math.sqrt(dx * dx + dy * dy)));
                float sourceX = (float)(center.getX() + radius * Math.cos(angle));
                FloatPoint point = new FloatPoint();
                if ((sourceX > 0.0F) && (sourceX < width))
                {
                    point.setX(sourceX);
                    float sourceY = (float)(center.getY() + radius * Math.sin(angle));
                    if ((sourceY > 0.0F) && (sourceY < height))
                    {
                        point.setY(sourceY);
                        points[x][y] = point;
                        result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                        continue;
                    }
                    point.setY(0.0F);
                    points[x][y] = point;
                    result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                    continue;
                }
                point.setX(0.0F);
                double centerY = center.getY();
                float sourceY = (float)(Math.sin(angle) * radius + centerY);
                if ((sourceY > 0.0F) && (sourceY < height))
                {
                    point.setY(sourceY);
                    points[x][y] = point;
                    result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
                    continue;
                }
                point.setY(0.0F);
                points[x][y] = point;
                result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
            }
        }
        return result;
    }

    /**
     * Shifts each pixel by a sine wave with a 128-pixel period. The horizontal offset depends on y
     * and the vertical offset on x, and both are scaled by amplitude. For example, at y = 32,
     * sin(6.283 × 32 / 128) ≈ 1, so the pixel samples from x + amplitude. Each axis falls back to
     * 0 on its own when it leaves the image, so strong amplitudes repeat row 0 or column 0 near
     * the edges.
     */
    public static Bitmap getWaveEffect(int amplitude)
    {
        int width = AppUtils.mBmpImage.getWidth();
        int height = AppUtils.mBmpImage.getHeight();
        FloatPoint[][] points = new FloatPoint[width][height];
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Point center = new Point();
        center.setX(width / 2);
        center.setY(height / 2);
        for (int x = 0; x < width; x += 1)
        {
            for (int y = 0; y < height; y += 1)
            {
                float sourceX = x + (float)(amplitude * Math.sin(6.283D * y / 128.0D));
                float sourceY = y + (float)(amplitude * Math.cos(6.283D * x / 128.0D));
                FloatPoint point = new FloatPoint();
                if ((sourceX > 0.0F) && (sourceX < width)) {
                    point.setX(sourceX);
                } else {
                    point.setX(0.0F);
                }
                if ((sourceY > 0.0F) && (sourceY < height)) {
                    point.setY(sourceY);
                } else {
                    point.setY(0.0F);
                }
                points[x][y] = point;
                result.setPixel(x, y, AppUtils.mBmpImage.getPixel((int)points[x][y].getX(), (int)points[x][y].getY()));
            }
        }
        return result;
    }

    /**
     * Lowers the red of reddish pixels to the integer average of green and blue, keeping alpha,
     * green and blue. For example, (200, 60, 80) has an average of 70, and 200 / 70 ≈ 2.86 is
     * above 1.5, so the pixel becomes (70, 60, 80). Pixels with both green and blue at 0 are
     * skipped. The output uses the ARGB_8888 config of the copy.
     */
    public static Bitmap removeRedEye(Bitmap bitmap)
    {
        Bitmap result;
        if (bitmap == null)
        {
            result = null;
        }
        else
        {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            int index = 0;
            while (index < pixels.length)
            {
                int red = Color.red(pixels[index]);
                int green = Color.green(pixels[index]);
                int blue = Color.blue(pixels[index]);
                if (((green > 0) || (blue > 0)) && ((float) red / ((green + blue) / 2) > 1.5F)) {
                    pixels[index] = Color.argb(Color.alpha(pixels[index]), (green + blue) / 2, green, blue);
                }
                index += 1;
            }
            result = Bitmap.createBitmap(width, height, copy.getConfig());
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }

    /**
     * Brightens pixels whose red and green are both above 150 and within 20 of each other, adding
     * amount and capping at 255. Color.rgb makes the new pixel fully opaque. Its third (blue)
     * argument is also derived from green, so for example (200, 190, 40) with amount 20 becomes
     * (220, 210, 210).
     */
    public static Bitmap replaceColor(Bitmap bitmap, int amount)
    {
        Bitmap result;
        if (bitmap == null)
        {
            result = null;
        }
        else
        {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            int index = 0;
            while (index < pixels.length)
            {
                int red = Color.red(pixels[index]);
                int green = Color.green(pixels[index]);
                int secondGreen = Color.green(pixels[index]);
                if ((red > 150) && (green > 150) && (Math.abs(red - green) < 20))
                {
                    int newRed = red + amount;
                    int newGreen = green + amount;
                    int newThird = secondGreen + amount;
                    if (newRed > 255) {
                        newRed = 255;
                    }
                    if (newGreen > 255) {
                        newGreen = 255;
                    }
                    if (newThird > 255) {
                        newThird = 255;
                    }
                    pixels[index] = Color.rgb(newRed, newGreen, newThird);
                }
                index += 1;
            }
            result = Bitmap.createBitmap(width, height, copy.getConfig());
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }
}
