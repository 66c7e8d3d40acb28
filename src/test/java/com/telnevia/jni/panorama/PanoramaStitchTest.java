/*
 * Exercises PanoramaImpl's stitching path directly. The stitch helper sets the start flag, opens
 * the stitcher on the temp path, feeds one flat-coloured RGB frame per shot, then starts and stops
 * splicing and decodes the file that was written. The tests check the output size for each layout,
 * sample the centre of every shot's cell for its colour, and check the progress steps and the
 * single success callback. The two lists record the callbacks and are cleared at the start of each
 * stitch, so they hold one run only.
 */
package com.telnevia.jni.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Panorama: 4 and 9 shots stitched by PanoramaImpl on the stitcher stand-in, reached as
 * beginPano goes on after a passing licence check (the check itself always refuses).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanoramaStitchTest {

    /**
     * Each shot is 40 by 30 pixels, so each cell in the output has that size too.
     */
    private static final int W = 40, H = 30;

    private final List<Integer> progress = new ArrayList<>();
    private final List<String> states = new ArrayList<>();

    /** What beginPano does once initPano's check has passed, for shots of one colour each. */
    private Bitmap stitch(int method, int... colors) {
        progress.clear();
        states.clear();
        PanoramaImpl pano = PanoramaImpl.init(RuntimeEnvironment.getApplication());
        pano.setPanoCallback(new PanoramaImpl.PanoCallback() {
            public void success() { states.add("success"); }
            public void progressBarChange(int p) { progress.add(p); }
            public void failed() { states.add("failed"); }
        });
        File out = new File(PanoramaImpl.panoTempPath);
        out.getParentFile().mkdirs();
        // Deleting the previous output keeps a failed run from passing on an older image.
        out.delete();
        // Setting isStart by hand and calling stitcherStart directly skips the licence check that
        // beginPano would run first.
        pano.isStart = true;
        pano.stitcherStart(PanoramaImpl.panoTempPath, true, method);
        for (int color : colors) {
            // Three bytes per pixel in R, G, B order, which is 3600 bytes for a 40 by 30 frame.
            byte[] rgb = new byte[W * H * 3];
            for (int i = 0; i < W * H; i++) {
                rgb[3 * i] = (byte) Color.red(color);
                rgb[3 * i + 1] = (byte) Color.green(color);
                rgb[3 * i + 2] = (byte) Color.blue(color);
            }
            pano.stitcherHasCameraFrameData(Panorama.FORMAT_RGB, rgb, W, H, null);
        }
        // Splicing is started and then stopped before the file is read.
        pano.startPanoSplicing();
        pano.stopPanoSplicing();
        return BitmapFactory.decodeFile(out.getPath());
    }

    private static void assertCell(Bitmap image, int column, int row, int expected) {
        // Samples the centre of the cell; for example, column 1, row 1 reads pixel (60, 45).
        int actual = image.getPixel(column * W + W / 2, row * H + H / 2);
        // Each channel may be off by at most 11 from the shot's colour, and the failure message
        // gives the pixel and the cell.
        assertTrue(Integer.toHexString(actual) + " at " + column + "," + row,
                Math.abs(Color.red(actual) - Color.red(expected)) < 12
                        && Math.abs(Color.green(actual) - Color.green(expected)) < 12
                        && Math.abs(Color.blue(actual) - Color.blue(expected)) < 12);
    }

    @Test
    public void stitchesFourShotsIntoSquareOrHalfCircle() {
        int[] shots = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Bitmap square = stitch(PanoramaImpl.PANO_METHOD_H_4, shots);
        assertEquals(2 * W, square.getWidth());
        assertEquals(2 * H, square.getHeight());
        for (int k = 0; k < 4; k++) {
            // In the 2 by 2 layout, shot k sits at column k % 2 and row k / 2, so blue (k = 2)
            // lands bottom left.
            assertCell(square, k % 2, k / 2, shots[k]);
        }
        // One progress step per shot: 100 * k / 4 after the k-th shot.
        assertEquals("[25, 50, 75, 100]", progress.toString());
        assertEquals("[success]", states.toString());

        Bitmap halfCircle = stitch(PanoramaImpl.PANO_METHOD_H_180, shots);
        // The half-circle layout puts the four shots side by side in a single row.
        assertEquals(4 * W, halfCircle.getWidth());
        assertEquals(H, halfCircle.getHeight());
        for (int k = 0; k < 4; k++) {
            assertCell(halfCircle, k, 0, shots[k]);
        }
    }

    @Test
    public void stitchesNineShotsIntoThreeRows() {
        int[] shots = new int[9];
        for (int k = 0; k < 9; k++) {
            // Gives nine distinct colours; for example, shot 8 is rgb(224, 31, 208), since 8 * 90
            // = 720 and 720 % 256 = 208.
            shots[k] = Color.rgb(k * 28, 255 - k * 28, k * 90 % 256);
        }
        Bitmap image = stitch(PanoramaImpl.PANO_METHOD_H_9, shots);
        assertEquals(3 * W, image.getWidth());
        assertEquals(3 * H, image.getHeight());
        for (int k = 0; k < 9; k++) {
            // Shots fill the 3 by 3 grid row by row, so shot 5 sits at column 2, row 1.
            assertCell(image, k % 3, k / 3, shots[k]);
        }
        // One progress report arrives per shot.
        assertEquals(9, progress.size());
        assertEquals("[success]", states.toString());
    }
}
