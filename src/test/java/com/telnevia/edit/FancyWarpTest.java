/*
 * Writes test photos with known colour regions into the camera directory, runs FancyWarpImpl's
 * fisheye or planet warp on them and samples pixels of the result. warp() waits on a latch that
 * either listener callback opens. It then checks the success code and the output path before
 * decoding the file. assertColor accepts a difference below 24 per channel, so a sampled pixel
 * need only be near the expected colour.
 */
package com.telnevia.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.telnevia.feiyucam.FancyWarp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.crash.MediaFileHelper;
import app.crash.ToastUtils;

/** Fisheye and little-planet warps of a photo through FancyWarpImpl on the warp stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FancyWarpTest {

    /**
     * Written by the listener and read only after the latch opens, which makes the writes visible
     * to the test thread.
     */
    private int code;
    private String url;

    @Before
    public void setUp() {
        // ToastUtils gets the application as its context before any warp runs.
        ToastUtils.context = RuntimeEnvironment.getApplication();
    }

    /** A photo of the given size, split into left and right halves, or top and bottom, with a block on it. */
    private static String photo(String name, int w, int h, boolean leftRight, int first, int second, int block, int bx, int by, int bw, int bh) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(first);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(second);
        // In the 200-wide fisheye photo, the second colour covers x from 100 onward. In the
        // 180-high panorama, it covers y from 90 onward.
        canvas.drawRect(leftRight ? w / 2 : 0, leftRight ? 0 : h / 2, w, h, paint);
        paint.setColor(block);
        canvas.drawRect(bx, by, bx + bw, by + bh, paint);
        // Saved as PNG. The returned path is what the warp call is given.
        File file = new File(MediaFileHelper.getCameraDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private Bitmap warp(String path, boolean planet) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        FancyWarpImpl.FancyWarpImplListener listener = new FancyWarpImpl.FancyWarpImplListener() {
            public void fisheyeWarpBack(int c, String u) { code = c; url = u; done.countDown(); }
            public void planetWarpBack(int c, String u) { code = c; url = u; done.countDown(); }
        };
        if (planet) {
            new FancyWarpImpl().createPlanetWarp(path, listener);
        } else {
            new FancyWarpImpl().createFisheyeWarp(path, listener);
        }
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals(FancyWarp.CREATE_WARP_SUCCESS, code);
        // The result file is the photo's name prefixed with AI_CREATE, in the AI directory.
        assertEquals(MediaFileHelper.getAiDir() + "AI_CREATE" + new File(path).getName(), url);
        Bitmap out = BitmapFactory.decodeFile(url);
        // Both tests expect a square 2000 by 2000 output whatever the input size, so pixel
        // (1000,1000) is the centre and 1000 pixels is the radius.
        assertEquals(2000, out.getWidth());
        assertEquals(2000, out.getHeight());
        return out;
    }

    private static void assertColor(Bitmap image, int x, int y, int expected) {
        int actual = image.getPixel(x, y);
        assertTrue(Integer.toHexString(actual) + " at " + x + "," + y,
                Math.abs(Color.red(actual) - Color.red(expected)) < 24
                        && Math.abs(Color.green(actual) - Color.green(expected)) < 24
                        && Math.abs(Color.blue(actual) - Color.blue(expected)) < 24);
    }

    @Test
    public void fisheyeWarpMagnifiesTheCentreInACircle() throws Exception {
        // red left half, blue right half, a green block over the middle fifth of the width
        Bitmap out = warp(photo("fish.png", 200, 100, true, Color.RED, Color.BLUE, Color.GREEN, 80, 30, 40, 40), false);
        // The block spans x 80 to 120 of 200, so the photo's centre at x 100 is green.
        assertColor(out, 1000, 1000, Color.GREEN);
        // at 3/10 of the radius the photo itself is blue; magnified, the block still covers it
        assertColor(out, 1300, 1000, Color.GREEN);
        assertColor(out, 100, 1000, Color.RED);
        assertColor(out, 1900, 1000, Color.BLUE);
        // A corner outside the circle is black.
        assertColor(out, 20, 20, Color.BLACK);
    }

    @Test
    public void planetWarpPutsTheGroundInTheMiddleAndTheSkyAround() throws Exception {
        // blue sky over green ground, with a red strip over the first quarter of the 360 degrees
        Bitmap out = warp(photo("pano.png", 360, 180, false, Color.BLUE, Color.GREEN, Color.RED, 0, 0, 90, 180), true);
        // The centre and the point at radius 300 below it are ground; the point at radius 800 is
        // sky.
        assertColor(out, 1000, 1000, Color.GREEN);
        assertColor(out, 1000, 1300, Color.GREEN);
        assertColor(out, 1000, 1800, Color.BLUE);
        assertColor(out, 1400, 1400, Color.BLUE);
        // (1400,1400) and (600,600) both lie about 566 pixels from the centre, so their different
        // colours come from the angle alone: the upper-left direction falls in the red quarter.
        assertColor(out, 600, 600, Color.RED);
    }
}
