package app.color;

import android.graphics.Color;

public abstract class ColorUtils {
    /**
     * Each thread gets its own array. get() returns null until that thread sets one.
     */
    public static final ThreadLocal<double[]> threadLocalTempDouble3Array = new ThreadLocal<>();

    /**
     * x, y and z are on a 0 to 100 scale. Y = 100 is full white.
     */
    public static int xyzToColor(double x, double y, double z) {
        // sRGB gamut, XYZ recommendation assumes D65 as reference white
        double vR = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100.0;
        double vG = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
        double vB = (0.0557 * x + -0.2040 * y + 1.0570 * z) / 100.0;

        // Inverse gamma
        vR = vR > 0.0031308 ? (1.055 * (Math.pow(vR, (1.0 / 2.4)))) - 0.055 : (12.92 * vR);
        vG = vG > 0.0031308 ? (1.055 * (Math.pow(vG, (1.0 / 2.4)))) - 0.055 : (12.92 * vG);
        vB = vB > 0.0031308 ? (1.055 * (Math.pow(vB, (1.0 / 2.4)))) - 0.055 : (12.92 * vB);

        // Scale back to 0 - 255
        int r = (int) Math.round(vR * 255.0);
        int g = (int) Math.round(vG * 255.0);
        int b = (int) Math.round(vB * 255.0);

        // Out-of-gamut XYZ values produce channels outside 0 to 255, so each channel is clamped.
        r = r < 0 ? 0 : Math.min(r, 255);
        g = g < 0 ? 0 : Math.min(g, 255);
        b = b < 0 ? 0 : Math.min(b, 255);

        return Color.rgb(r, g, b);
    }

    public static int compositeOver(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);

        // This is "over" compositing with integer math. For example, fg alpha 128 over bg alpha
        // 128 gives 255 - 127*127/255 = 192. An opaque layer on either side gives 255.
        int outputAlpha = 255 - (255 - foregroundAlpha) * (255 - backgroundAlpha) / 255;

        return Color.argb(
                outputAlpha,
                blendChannel(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, outputAlpha),
                blendChannel(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, outputAlpha),
                blendChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, outputAlpha)
        );
    }

    /**
     * A ratio of 0 returns color1 and 1 returns color2. Channels are truncated, not rounded:
     * halfway between 0 and 255 gives 127.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Blend the color components of two colors for a given channel (red, green or blue).
     *
     * @param fgColor      The fg color component as a uint8
     * @param fgAlpha      The fg alpha as a uint8
     * @param bgColor      The bg color component as a uint8
     * @param bgAlpha      The bg alpha as a uint8
     * @param outputAlpha  The output alpha as a uint8
     * @return             The blended color component as a uint8
     */
    public static int blendChannel(int fgColor, int fgAlpha, int bgColor, int bgAlpha,
                                    int outputAlpha) {
        // Two fully transparent inputs give outputAlpha 0, and this return avoids dividing by
        // zero.
        if (outputAlpha == 0) {
            return 0;
        }

        return (255 * fgColor * fgAlpha + bgColor * bgAlpha * (255 - fgAlpha)) / (255 * outputAlpha);
    }

    public static int withAlpha ( int c, int alpha )
    {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Only the top byte changes. For example, 0xFF112233 with alpha 128 gives 0x80112233.
        return (c & 0x00FFFFFF) | (alpha << 24);
    }
}
