/*
 * Drives the media chooser screen under Robolectric against a media store filled by the base
 * class's ffmpeg helpers. Each test creates photos or videos in the test folder, opens
 * ChoiceFileActivity and waits for its adapters to load on background work. It then taps grid or
 * folder rows and checks the outcome: the filtering and remembered folder, the editor intent that
 * is started, the temp copy, the scaling progress and cancel, and the unpacked LUT files with
 * their previews.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.crash.MediaFileHelper;

public class ChoiceFileActivityTest extends EditorTestBase {

    @Test
    public void gridListsLocalMediaFilteredByFolderAndRestoresTheLastFolder() throws Exception {
        photo("DCIM/FeiyuCam/p1.jpg", 64, 48, "red");
        photo("Pictures/Shots/p2.jpg", 64, 48, "blue");
        video("DCIM/FeiyuCam/v1.mp4", 64, 48, 1);
        ActivityController<ChoiceFileActivity> c = Robolectric.buildActivity(ChoiceFileActivity.class).setup();
        ChoiceFileActivity a = c.get();
        // Three media in two folders give five folder entries, with "all" at index 0 and "image"
        // at index 2, and the remaining two are the folders. The grid first shows only the single
        // video, v1.mp4.
        await(() -> a.fileAdapter.getItemCount() == 1 && a.folderAdapter.getItemCount() == 5);
        assertEquals("v1.mp4", a.viewModel.pendingFiles.get(0).name); // the video folder comes first

        a.binding.folderPathText.performClick();
        assertEquals(View.VISIBLE, a.binding.pathPanel.getVisibility());
        // Index 0 lists all three files. Index 2 lists the two photos, p1.jpg and p2.jpg.
        item(a.binding.folderRecycler, 0).performClick(); // all
        await(() -> a.fileAdapter.getItemCount() == 3);
        item(a.binding.folderRecycler, 2).performClick(); // image
        await(() -> a.fileAdapter.getItemCount() == 2);
        // selectedItems holds the folder entries, and the order of the two folders at 3 and 4 is
        // not fixed, so the test picks whichever one is named FeiyuCam.
        int feiyu = a.viewModel.selectedItems.get(3).folderName.equals("FeiyuCam") ? 3 : 4;
        item(a.binding.folderRecycler, feiyu).performClick();
        // FeiyuCam holds p1.jpg and v1.mp4, so the grid shows 2 and the path label changes to the
        // folder name.
        await(() -> a.fileAdapter.getItemCount() == 2 && a.binding.folderPathText.getText().toString().equals("FeiyuCam"));
        c.pause().stop().destroy();

        // A fresh instance, built after the first one is destroyed, must come back on FeiyuCam
        // both in its label and in the filterKey that the grid follows.
        ChoiceFileActivity b = Robolectric.buildActivity(ChoiceFileActivity.class).setup().get();
        assertEquals("FeiyuCam", b.binding.folderPathText.getText().toString());
        await(() -> "FeiyuCam".equals(b.viewModel.filterKey.getValue()) && b.fileAdapter.getItemCount() == 2);
    }

    /**
     * Waits for the folder entries to exist before switching filterKey, then waits until the grid
     * shows every file in allFiles.
     */
    private ChoiceFileActivity openAll() {
        ChoiceFileActivity a = Robolectric.buildActivity(ChoiceFileActivity.class).setup().get();
        await(() -> a.viewModel.selectedItems.size() > 0);
        a.viewModel.filterKey.setValue("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_ALL");
        await(() -> a.fileAdapter.getItemCount() == a.viewModel.allFiles.size());
        return a;
    }

    @Test
    public void videoOfASecondIsCopiedAndOpensTheVideoEditor() throws Exception {
        File v = video("DCIM/FeiyuCam/v1.mp4", 64, 48, 1);
        ChoiceFileActivity a = openAll();
        // With only one video, row 0 is that video. The copy and the launch happen off the click,
        // so the test waits for the started intent.
        item(a.binding.fileRecycler, 0).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditVideoActivity3.class.getName(), next.getComponent().getClassName());
        assertEquals(v.getPath(), ((LocalFileInfo) next.getSerializableExtra("edit_file_local_bean")).path);
        // The temp video path must hold a byte-for-byte copy of the source, while the intent still
        // carries the original path.
        assertArrayEquals(Files.readAllBytes(v.toPath()), Files.readAllBytes(new File(MediaFileHelper.getTempVideoPath()).toPath()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoOpensThePhotoEditorAndAVideoUnderASecondIsRefused() throws Exception {
        File p = photo("DCIM/FeiyuCam/p1.jpg", 64, 48, "red");
        video("DCIM/FeiyuCam/v1.mp4", 64, 48, 0.5);
        ChoiceFileActivity a = openAll();
        // The order of pendingFiles is not fixed. The test treats type 0 as the photo and clicks
        // the other row, the 0.5 s video, first.
        int photo = a.viewModel.pendingFiles.get(0).type == 0 ? 0 : 1;
        item(a.binding.fileRecycler, 1 - photo).performClick();
        // The toast is posted to the main looper, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.file_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The photo launch is read straight after the click with no await, so it happens on the
        // click itself.
        item(a.binding.fileRecycler, photo).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(p.getPath(), ((LocalFileInfo) next.getSerializableExtra("edit_file_local_bean")).path);
    }

    @Test
    public void videoPastFullHdIsScaledDownWithProgress() throws Exception {
        video("DCIM/FeiyuCam/big.mp4", 2400, 200, 2);
        ChoiceFileActivity a = openAll();
        List<Integer> states = new ArrayList<>();
        // observeForever records every filterType value in order, so the first value, the last
        // value and one value in between can all be checked.
        a.viewModel.filterType.observeForever(states::add);
        item(a.binding.fileRecycler, 0).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(7, (int) states.get(0));
        assertTrue(states.contains(90100));
        assertEquals(12, (int) states.get(states.size() - 1));
        assertEquals("100%", a.loadingPopView.tvShowLoadingPercentage.getText().toString());
        // A width of 2400 is brought to 1920, a factor of 0.8, so a height of 200 becomes 160.
        assertEquals("1920x160", videoSize(new File(MediaFileHelper.getTempVideoPath())));
    }

    @Test
    public void aSquareVideoPastFullHdIsScaledDownToo() throws Exception {
        video("DCIM/FeiyuCam/square.mp4", 2000, 2000, 2);
        ChoiceFileActivity a = openAll();
        item(a.binding.fileRecycler, 0).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Both sides exceed 1920, and the square result shows that the aspect ratio is kept at
        // 1920x1920.
        assertEquals("1920x1920", videoSize(new File(MediaFileHelper.getTempVideoPath())));
    }

    @Test
    public void cancelStopsTheScaling() throws Exception {
        // A 10 s video at 2400x1200 keeps the scaling running long enough for the cancel tap.
        video("DCIM/FeiyuCam/big.mp4", 2400, 1200, 10);
        ChoiceFileActivity a = openAll();
        item(a.binding.fileRecycler, 0).performClick();
        // The cancel button is tapped only once the popup has been showing for more than 1100 ms
        // by its lastShowTime.
        await(() -> a.loadingPopView != null && a.loadingPopView.isShowing()
                && System.currentTimeMillis() - a.loadingPopView.lastShowTime > 1100);
        a.loadingPopView.getContentView().findViewById(R.id.but_loading_video_cancel).performClick();
        // filterType must settle on 8 after cancel, the popup must close and no editor may be
        // started.
        await(() -> Integer.valueOf(8).equals(a.viewModel.filterType.getValue()));
        assertFalse(a.loadingPopView.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startClearsTheEditCacheAndUnpacksTheFiltersWithTheirPreviews() throws Exception {
        // A file placed in the edit folder before the screen starts must be gone once the start-up
        // work runs.
        File stale = new File(MediaFileHelper.getEditDir(), "stale.mp4");
        Files.write(stale.toPath(), new byte[]{1});
        Robolectric.buildActivity(ChoiceFileActivity.class).setup();
        File lutDir = new File(MediaFileHelper.getInternalDataDir());
        String[] luts = RuntimeEnvironment.getApplication().getAssets().list("691220518");
        // The work runs in the background, so the test waits until the stale file is gone and
        // every asset in the LUT folder has a non-empty PNG preview next to its copy.
        await(() -> !stale.exists() && Arrays.stream(luts).allMatch(n -> new File(lutDir, n + ".png").length() > 0));
        for (String n : luts) {
            assertArrayEquals(Files.readAllBytes(new File(lutDir, n).toPath()),
                    RuntimeEnvironment.getApplication().getAssets().open("691220518/" + n).readAllBytes());
        }
        // The previews must show their tint: warm has more red than blue, and cool has more blue
        // than red.
        double[] warm = meanRgb(new File(lutDir, "warm.cube.png"));
        double[] cool = meanRgb(new File(lutDir, "cool.cube.png"));
        assertTrue(warm[0] > warm[2] && cool[2] > cool[0]);
    }
}
