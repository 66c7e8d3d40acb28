/*
 * Tests the camera album after connect, with a card of 42 photos from yesterday and two videos
 * from now. It covers listing by tab and day in pages of 40, cached thumbnails, loading more and
 * refreshing, selecting files and whole days, and batch download with cancel. It also covers
 * locking, deletion together with the local copy, preview entry during a download, and card
 * removal and link loss. entry() looks files up by name in the full listing, and tap() clicks a
 * cell by its index in the grid's page list. local() names a copy in the phone's camera folder,
 * and cameraProtection() asks the camera for a file's protection flag.
 */
package com.telnevia.feiyucam.view.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.photomodule.FileAdapter;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.cameramodule.DVAct;
import com.telnevia.feiyucam.view.photomodule.AllFileFragment;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.dispatch.CameraSessionManager;
import app.camera.home.CameraHomeFragment;
import app.crash.MediaFileHelper;
import app.diskcache.CacheManager;

/** The camera album of MainAct's album tab after connect. */
public class AlbumTabTest extends AlbumTestBase {
    /** Noon today, so that a day's files never straddle midnight, whenever the test runs. */
    private final long now = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

    /** 42 photos a day ago, 2 videos now. */
    private void card() throws Exception {
        // Photo i is taken one day and i minutes before noon, so IMG_0001 is yesterday's newest at
        // 11:59 and IMG_0042 the oldest at 11:18.
        for (int i = 1; i <= 42; i++) {
            photo(String.format("IMG_%04d.JPG", i), now - DAY - i * 60_000L);
        }
        // Ten frames each, one second at the 10 frames a second that video() writes. MOV_0001 at
        // noon is the newest file, and MOV_0002 is a minute older.
        video("MOV_0001.AVI", now, 10);
        video("MOV_0002.AVI", now - 60_000L, 10);
    }

    private RecyclerView grid() {
        return album().allFileFragment.recycler;
    }

    /**
     * The tests treat view type 0 as a file cell and 1 as a day header.
     */
    private static int count(List<AdapterFileInfo> list, int viewType) {
        int n = 0;
        for (AdapterFileInfo info : list) {
            if (info.getViewType() == viewType) n++;
        }
        return n;
    }

    /**
     * Searches the whole listing, not just the loaded page, and fails with the name when the file
     * is absent.
     */
    private AdapterFileInfo entry(String name) {
        for (AdapterFileInfo info : album().allFiles) {
            if (info.t.getFileName().equals(name)) return info;
        }
        throw new AssertionError(name);
    }

    /** Taps the grid cell of the page list's entry. */
    private void tap(AdapterFileInfo info) {
        // The grid binds only cells near the visible area, so it scrolls first and waits until the
        // cell's holder exists before clicking.
        int position = album().allFileFragment.fileList.indexOf(info);
        grid().scrollToPosition(position);
        await(() -> grid().findViewHolderForAdapterPosition(position) != null);
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private File local(String name) {
        // Copies in the phone's camera folder; the tests name them base_size.ext, such as
        // IMG_0003_<bytes>.JPG, and the album marks files with such a copy as downloaded.
        return new File(MediaFileHelper.getCameraDir(), name);
    }

    private void select(String... names) {
        // Enters select mode first, then taps each named file once.
        click(R.id.tv_photo_select);
        for (String name : names) {
            tap(entry(name));
        }
    }

    private int cameraProtection(String name) {
        AtomicReference<List<FileInfo>> files = new AtomicReference<>();
        // The listing answers through a callback, so the result is held in an AtomicReference and
        // awaited. A protection of 1 counts as locked and 0 as unlocked in these tests.
        CameraSessionManager.getInstance().getFileOperation().listFiles(15, (code, list) -> files.set(list));
        await(() -> files.get() != null);
        for (FileInfo info : files.get()) {
            if (info.getFileName().equals(name)) return info.getFileProtection();
        }
        throw new AssertionError(name);
    }

    @Test
    public void albumListsTheCardByTabAndDayInPagesOf40() throws Exception {
        card();
        // An empty local file named with the card file's size is enough for IMG_0003 to show as
        // downloaded, while IMG_0004 has no copy.
        long size = new File(camera.card.root, "DCIM/IMG_0003.JPG").length();
        assertTrue(local("IMG_0003_" + size + ".JPG").createNewFile());
        // 44 is the 42 photos plus the 2 videos.
        CameraHomeFragment album = connectAndList(44);
        AllFileFragment all = album.allFileFragment;

        assertEquals(2, album.videoFiles.size());
        assertEquals(42, album.photoFiles.size());
        // The first page holds 40 file cells under 2 day headers, newest first. Index 0 is today's
        // header and index 1 is MOV_0001.
        assertEquals(40, count(all.fileList, 0));
        assertEquals(2, count(all.fileList, 1));
        assertEquals("MOV_0001.AVI", all.fileList.get(1).t.getFileName());
        assertTrue(entry("IMG_0003.JPG").isDownload());
        assertFalse(entry("IMG_0004.JPG").isDownload());

        // thumbnails of the cells shown come from the camera into the disk cache
        FileInfo first = all.fileList.get(1).t;
        // The cache key joins name, size and date with underscores.
        await(() -> CacheManager.getInstance().bitmapCache.loadBitmap(
                String.format("%s_%d_%s", first.getFileName(), first.getFileSize(), first.getFileDate())) != null);
        // a video's cell shows its length as recorded (10 frames at 10 a second)
        assertEquals("00:01", ((FileAdapter.FileViewHolder) grid().findViewHolderForAdapterPosition(1)).tvShowPhotoTime.getText().toString());

        // Loading more adds the remaining 4 photos (44 cells). A refresh returns to the first page
        // of 40, retried until autoRefresh reports that it started.
        all.refreshPhotoRoot.autoLoadMore();
        await(() -> count(all.fileList, 0) == 44);
        await(() -> all.refreshPhotoRoot.autoRefresh());
        await(() -> count(all.fileList, 0) == 40);

        // the day of the first cell shown while scrolling
        grid().scrollToPosition(all.fileList.size() - 1);
        idle();
        grid().scrollBy(0, 10);
        idle();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now - DAY));
        await(() -> day.equals(((TextView) main.findViewById(R.id.tv_show_photo_date)).getText().toString()));

        click(R.id.tv_photo_video);
        // Tab 1 is the video tab, whose page holds only the 2 videos.
        assertEquals(1, album.currentTab);
        assertTrue(album.videoFragment.isVisible());
        assertEquals(2, count(album.videoPageList, 0));
    }

    @Test
    public void selectModeSelectsFilesAndWholeDays() throws Exception {
        card();
        CameraHomeFragment album = connectAndList(44);
        select("MOV_0002.AVI");
        assertTrue(entry("MOV_0002.AVI").isSelect());
        assertFalse(entry("MOV_0001.AVI").isSelect());

        // the header of yesterday selects every file of that day on the page
        AdapterFileInfo header = album.mixedPageList.get(album.mixedPageList.indexOf(entry("IMG_0001.JPG")) - 1);
        assertEquals(1, header.getViewType());
        tap(header);
        // Only 38 photos fit on the first page (40 cells minus 2 videos), so the header selects
        // IMG_0001 to IMG_0038 and leaves today's videos alone.
        for (int i = 1; i <= 38; i++) {
            assertTrue(entry(String.format("IMG_%04d.JPG", i)).isSelect());
        }
        assertFalse(entry("MOV_0001.AVI").isSelect());
    }

    @Test
    public void batchDownloadLandsAsBaseSizeWithProgressAndStopCancels() throws Exception {
        card();
        // 400 frames make a much larger file, one minute after noon so it lists first; the card
        // now holds 45 files.
        File big = video("MOV_0003.AVI", now + 60_000L, 400);
        CameraHomeFragment album = connectAndList(45);
        select("MOV_0001.AVI", "IMG_0001.JPG");
        // The download button opens a popup whose confirm button reuses the id
        // but_delete_file_confirm.
        click(R.id.ib_show_select_download);
        tapInPopup(R.id.but_delete_file_confirm);

        // Downloads land as base_size.ext, with the size taken from the card file.
        File video = local("MOV_0001_" + new File(camera.card.root, "DCIM/MOV_0001.AVI").length() + ".AVI");
        File photo = local("IMG_0001_" + new File(camera.card.root, "DCIM/IMG_0001.JPG").length() + ".JPG");
        // Both copies exist and the downloading flag has cleared. The counter then reads (2/2),
        // and the photo has been passed to the media scanner.
        await(() -> video.isFile() && photo.isFile() && !album.cameraState.downloading);
        await(() -> entry("IMG_0001.JPG").isDownload());
        assertEquals("(2/2)", ((TextView) main.findViewById(R.id.tv_show_download_number)).getText().toString());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(MediaFileHelper.getCameraDir() + "/" + photo.getName()));

        // a slow link: stop cancels the running download
        camera.card.linkBytesPerSecond = 64 * 1024;
        select("MOV_0003.AVI");
        click(R.id.ib_show_select_download);
        tapInPopup(R.id.but_delete_file_confirm);
        await(() -> main.findViewById(R.id.ib_photo_stop_download).getVisibility() == View.VISIBLE && album.cameraState.currentBytes > 0);
        click(R.id.ib_photo_stop_download);
        assertFalse(album.cameraState.downloading);
        // The partial file uses a .temp suffix; after a stop it is removed and the final name is
        // never created.
        File temp = local("MOV_0003.AVI.temp");
        await(() -> !temp.exists());
        assertFalse(local("MOV_0003_" + big.length() + ".AVI").exists());
    }

    @Test
    public void lockAndUnlockTheSelection() throws Exception {
        card();
        CameraHomeFragment album = connectAndList(44);
        select("IMG_0002.JPG");
        click(R.id.ib_show_select_collect_all);
        // The same button toggles the lock on the camera, applied asynchronously; tab 3 lists
        // protected files, and refresh reloads it before counting.
        await(() -> cameraProtection("IMG_0002.JPG") == 1);
        click(R.id.tv_photo_lock);
        assertEquals(3, album.currentTab);
        album.lockFragment.refresh();
        assertEquals(1, count(album.protectedPageList, 0));

        click(R.id.tv_photo_all);
        select("IMG_0002.JPG");
        click(R.id.ib_show_select_collect_all);
        // A second toggle unlocks, and the album's protected list empties with it.
        await(() -> cameraProtection("IMG_0002.JPG") == 0);
        assertTrue(album.protectedFiles.isEmpty());
    }

    @Test
    public void batchDeleteUnprotectsFirstAndAlsoDeletesTheLocalCopy() throws Exception {
        card();
        File onCard = new File(camera.card.root, "DCIM/IMG_0002.JPG");
        File copy = local("IMG_0002_" + onCard.length() + ".JPG");
        assertTrue(copy.createNewFile());
        CameraHomeFragment album = connectAndList(44);
        select("IMG_0002.JPG");
        // The photo is locked first, so the delete below has to remove the protection before the
        // file can go.
        click(R.id.ib_show_select_collect_all);
        await(() -> cameraProtection("IMG_0002.JPG") == 1);

        select("IMG_0002.JPG", "MOV_0001.AVI");
        click(R.id.ib_show_select_delete_all);
        ((CheckBox) popup().getContentView().findViewById(R.id.checkbox_del)).setChecked(true);
        tapInPopup(R.id.but_delete_file_confirm);

        // 44 minus the deleted photo and video leaves 42.
        await(() -> album.allFiles.size() == 42);
        assertFalse(onCard.exists());
        assertFalse(new File(camera.card.root, "DCIM/MOV_0001.AVI").exists());
        await(() -> !copy.exists());
        assertEquals(1, album.videoFiles.size());
        assertEquals(null, entryOrNull("MOV_0001.AVI"));
    }

    /** The DVAct start among the screens MainAct started since the last look, or null. */
    private Intent startedDVAct() {
        idle();
        // Drains every start MainAct recorded and returns the first DVAct one; other starts are
        // consumed and dropped.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && DVAct.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private AdapterFileInfo entryOrNull(String name) {
        for (AdapterFileInfo info : album().mixedPageList) {
            if (info.getViewType() == 0 && name.equals(info.t.getFileName())) return info;
        }
        return null;
    }

    @Test
    public void enterPreviewStartsDVActAndAsksFirstDuringADownload() throws Exception {
        card();
        video("MOV_0003.AVI", now + 60_000L, 400);
        CameraHomeFragment album = connectAndList(45);
        camera.card.linkBytesPerSecond = 64 * 1024;
        select("MOV_0003.AVI");
        click(R.id.ib_show_select_download);
        tapInPopup(R.id.but_delete_file_confirm);
        await(() -> album.cameraState.downloading);

        album.lastTime = 0;
        click(R.id.iv_enter_preview);
        // With a download running, the preview tap asks to stop it first and starts nothing until
        // confirmed.
        assertEquals(main.getString(R.string.stop_download),
                ((TextView) popup().getContentView().findViewById(R.id.tv_pop_show_title)).getText().toString());
        assertEquals(null, startedDVAct());
        tapInPopup(R.id.but_delete_file_confirm);
        assertFalse(album.cameraState.downloading);
        AtomicReference<Intent> started = new AtomicReference<>();
        // startedDVAct consumes what it reads, so compareAndSet keeps the first DVAct found. A
        // null result also sets null and lets the poll go on.
        await(() -> started.compareAndSet(null, startedDVAct()) && started.get() != null);
        assertEquals(DVAct.class.getName(), started.get().getComponent().getClassName());
        // The preview start carries its model in the preview_current_model extra.
        assertNotNull(started.get().getExtras().get("preview_current_model"));
    }

    @Test
    public void sdCardRemovedClearsTheListAndCameraLostShowsNotConnected() throws Exception {
        card();
        CameraHomeFragment album = connectAndList(44);
        // Removing the card empties both lists, and inserting it brings back all 44 files.
        camera.ejectCard();
        await(() -> album.allFiles.isEmpty() && count(album.mixedPageList, 0) == 0);
        camera.insertCard();
        await(() -> album.allFiles.size() == 44);

        // Losing the camera link brings back the not-connected layout.
        camera.dropLink();
        await(() -> main.findViewById(R.id.relative_no_connect_layout).getVisibility() == View.VISIBLE);
    }
}
