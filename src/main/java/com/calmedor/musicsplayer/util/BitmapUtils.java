package com.calmedor.musicsplayer.util;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Box blur, one horizontal and one vertical pass. The source is blurred in place only when
     * canReuseInBitmap is true and it is mutable; otherwise a copy is blurred.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, width, height, radius, 1, width);
        blurLines(pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Replaces each pixel of every line by the mean of the pixels within radius along the line.
     * step is the distance between neighbours of a line, lineStep the distance between lines.
     */
    private static void blurLines(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) line[i] = pixels[start + i * step];
            long[] sum = new long[4];
            for (int k = 0; k <= Math.min(radius, length - 1); k++) add(sum, line[k], 1);
            for (int i = 0; i < length; i++) {
                int count = Math.min(length - 1, i + radius) - Math.max(0, i - radius) + 1;
                pixels[start + i * step] = (int) (sum[0] / count) << 24 | (int) (sum[1] / count) << 16
                        | (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
                if (i - radius >= 0) add(sum, line[i - radius], -1);
                if (i + radius + 1 < length) add(sum, line[i + radius + 1], 1);
            }
        }
    }

    private static void add(long[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) sum[c] += sign * ((color >>> (24 - 8 * c)) & 0xff);
    }
}
