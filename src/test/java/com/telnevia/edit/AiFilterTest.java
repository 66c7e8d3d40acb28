/*
 * Runs ImageAugmentation.start_task on a low-contrast bluish gradient. It checks that the result
 * keeps the size, loses the colour cast and gains contrast. stats() reduces a bitmap to its
 * channel means and its grey spread. It is taken before the run to prove the input is cast and
 * flat, and after it to prove the change.
 */
package com.telnevia.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.tensorflow.lite.Interpreter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * AI filter: ImageAugmentation.start_task with a TFLite Interpreter, on the stand-ins of
 * the filter library and of the TFLite runtime, as AiEffectImpl runs it after a passing licence
 * check (the check itself always refuses).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiFilterTest {

    /** Mean of each channel, and the spread of the grey levels. */
    private static int[] stats(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        long r = 0, g = 0, b = 0;
        int low = 255, high = 0;
        for (int p : pixels) {
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
            int grey = (Color.red(p) + Color.green(p) + Color.blue(p)) / 3;
            low = Math.min(low, grey);
            high = Math.max(high, grey);
        }
        // The means use integer division of long sums. The fourth value is the highest grey minus
        // the lowest.
        return new int[]{(int) (r / pixels.length), (int) (g / pixels.length), (int) (b / pixels.length), high - low};
    }

    @Test
    public void balancesAndStretchesABlueFlatPhoto() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                // Red runs from 60 to 91, green from 70 to 93 and blue from 120 to 147, so the
                // means come to about 75, 81 and 133. Grey goes from 250/3 = 83 at (0,0) to 331/3
                // = 110 at (63,47), a spread of 27.
                photo.setPixel(x, y, Color.rgb(60 + x / 2, 70 + y / 2, 120 + (x + y) / 4));
            }
        }
        int[] before = stats(photo);
        assertTrue(before[2] - before[0] > 40 && before[3] < 50);

        ByteBuffer model = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder());
        Bitmap result = new ImageAugmentation().start_task(photo, new Interpreter(model));

        assertEquals(64, result.getWidth());
        assertEquals(48, result.getHeight());
        int[] after = stats(result);
        // The green and blue means must each lie within 8 of the red mean.
        assertTrue("colour cast left: " + after[0] + "," + after[1] + "," + after[2],
                Math.abs(after[2] - after[0]) < 8 && Math.abs(after[1] - after[0]) < 8);
        assertTrue("contrast " + after[3], after[3] > 150);
    }
}
