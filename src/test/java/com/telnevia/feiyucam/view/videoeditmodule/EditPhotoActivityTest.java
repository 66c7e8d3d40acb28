/*
 * Checks the photo editor on a solid red 64x48 photo, with the LUTs unpacked directly by
 * AssetExtractTask. It previews the mono filter and confirms the previewed file is grey and
 * darker. It then checks that holding the preview shows the original and releasing it hides it
 * again. Finally it checks that saving writes a grey VCAM_digits.jpg into the camera folder and
 * reports save_success.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.crash.MediaFileHelper;
import app.video.edit.task.AssetExtractTask;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest extends EditorTestBase {

    @Test
    public void filterPreviewsOnThePhotoHoldShowsTheOriginalAndSaveWritesItToTheGallery() throws Exception {
        // Runs the unpacking synchronously with a null argument, so the LUTs exist before the
        // editor opens.
        new AssetExtractTask(null).run();
        LocalFileInfo info = new LocalFileInfo();
        info.path = photo("DCIM/FeiyuCam/p1.jpg", 64, 48, "red").getPath();
        info.width = 64;
        info.height = 48;
        EditPhotoActivity a = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class).putExtra("edit_file_local_bean", info)).setup().get();
        // The editor is at state 6 straight after setup and lists five filters.
        assertEquals(6, (int) a.viewModel.stateLive.getValue());
        assertEquals(5, a.filterAdapter.getItemCount());
        // outputPaths holds the filter names in row order, so the index of "mono" is the row for
        // that filter.
        int mono = a.viewModel.outputPaths.indexOf("mono");
        item(a.binding.filterList, mono).performClick();
        await(() -> a.viewModel.stateLive.getValue() == 12);
        double[] preview = meanRgb(new File(a.viewModel.fileName));
        // For mono output, red and blue must agree within 3. Because the source is pure red, the
        // grey must also fall below 120.
        assertEquals(preview[0], preview[2], 3);
        assertTrue(preview[0] < 120);

        // Down and up are sent straight to the preview view, and the original image must show only
        // while the press lasts.
        a.binding.filterPreview.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, a.binding.originalImage.getVisibility());
        a.binding.filterPreview.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, a.binding.originalImage.getVisibility());

        // The save tap is made only after more than 500 ms have passed since lastClickTime.
        await(() -> System.currentTimeMillis() - a.viewModel.lastClickTime > 500);
        a.binding.saveButton.performClick();
        await(() -> a.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the save, inputPath holds the written gallery file.
        File saved = new File(a.viewModel.inputPath);
        assertEquals(new File(MediaFileHelper.getCameraDir()), saved.getParentFile());
        assertTrue(saved.getName().matches("VCAM_\\d+\\.jpg"));
        double[] rgb = meanRgb(saved);
        assertEquals(rgb[0], rgb[2], 3);
    }
}
