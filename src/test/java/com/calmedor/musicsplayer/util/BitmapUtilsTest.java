/*
 * Checks BitmapUtils.blur at radius 1 under Robolectric: a mutable bitmap is blurred in place,
 * while an immutable one is left unchanged and the blur comes back in another bitmap.
 */
package com.calmedor.musicsplayer.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void blurAveragesEachPixelWithItsNeighboursWithinTheRadius() {
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(2, 1, Color.WHITE);
        Bitmap blurred = BitmapUtils.blur(bitmap, 1, true);
        assertSame(bitmap, blurred);
        // 255 spread over the 3 x 3 square around it; the rows at the edge average over 2.
        assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(1, 1));
        assertEquals(Color.rgb(42, 42, 42), blurred.getPixel(3, 0));
        // Column 0 is two columns from the white pixel, beyond radius 1, so only black pixels are
        // averaged there.
        assertEquals(Color.BLACK, blurred.getPixel(0, 1));
        assertEquals(Color.BLACK, blurred.getPixel(4, 2));
    }

    @Test
    public void blurLeavesAnImmutableSourceAlone() {
        Bitmap source = Bitmap.createBitmap(new int[]{Color.WHITE, Color.BLACK}, 2, 1, Bitmap.Config.ARGB_8888);
        Bitmap blurred = BitmapUtils.blur(source, 1, true);
        assertNotSame(source, blurred);
        assertEquals(Color.WHITE, source.getPixel(0, 0));
        // The window at (0,0) holds just the two pixels, so (255 + 0) / 2 = 127.5, truncated to
        // 127.
        assertEquals(Color.rgb(127, 127, 127), blurred.getPixel(0, 0));
    }
}
