package cn.qualelor.gungun.util;

import android.graphics.Color;

/**
 * 颜色工具。
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * color 的 RGB 加上透明度 ratio * maxAlpha (ratio 取 0 到 1)
     */
    public static int getAlphaColor(float ratio, int color, int maxAlpha) {
        float r = Math.max(0, Math.min(1, ratio));
        int alpha = (int) (r * maxAlpha);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
