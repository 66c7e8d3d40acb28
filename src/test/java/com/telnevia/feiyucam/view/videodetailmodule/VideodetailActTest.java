/*
 * Covers the local album, VideodetailAct, fed from files in the app's camera folder that are
 * indexed in a test media store. index inserts a row into the given media content URI, and
 * indexedPhoto installs that store, then writes and indexes a 64×48 JPEG. One test checks that the
 * photo page survives recreation. The other opens the album from the me tab's list, moves from the
 * photo page to the video page, and zooms, shows info, plays, shares and deletes, checking that
 * the me tab's count drops.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ViewerTestBase;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.telnevia.feiyucam.view.mainmodule.UpdateDeleteLocalPop;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.crash.MediaFileHelper;
import camerasim.Picture;
import hosts.media.MediaStoreProvider;
import hosts.media.ShadowMediaScanner;

/** The local album, opened from the me tab. */
@Config(shadows = ShadowMediaScanner.class)
public class VideodetailActTest extends ViewerTestBase {

    /**
     * Builds one media store row for the file: path, name, size, DATE_MODIFIED in seconds
     * (takenMillis / 1000) and DATE_TAKEN in milliseconds, with a fixed 2000 ms duration on every
     * row. It then inserts the row.
     */
    private static void index(Uri uri, File file, long takenMillis) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, takenMillis / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, takenMillis);
        row.put(MediaStore.MediaColumns.DURATION, 2000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, row);
    }

    /**
     * Counts the list entries whose type is 0 or 1 and skips entries of any other type.
     */
    private static int mediaRows(MeFragParser me) {
        int n = 0;
        for (LocalFileInfo info : me.fileList) {
            n += info.type == 0 || info.type == 1 ? 1 : 0;
        }
        return n;
    }

    /** A photo of the app's folder, in the media store (installed here) with the time it was taken. */
    private static File indexedPhoto() throws Exception {
        MediaStoreProvider.install();
        File photo = new File(MediaFileHelper.getCameraDir(), "VCAM_0001.jpg");
        Files.write(photo.toPath(), Picture.jpeg(Picture.image(Picture.scene(0, 64, 48, 10, 0, 0), 64, 48)));
        index(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo, 1704200400000L);
        return photo;
    }

    @Test
    public void thePhotoPageComesBackAfterARotation() throws Exception {
        File photo = indexedPhoto();
        // The photo path goes in the intent_album_path extra, the same extra checked below on the
        // me tab's intent.
        ActivityController<VideodetailAct> album = Robolectric.buildActivity(VideodetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), VideodetailAct.class).putExtra("intent_album_path", photo.getPath())).setup();
        // The adapter is set asynchronously, so it is awaited before recreating.
        await(() -> album.get().presenter.adapter != null);

        // recreate destroys and rebuilds the activity as a rotation would. The page fragment
        // restored at index 0 must still hold the photo and a drawable.
        album.recreate();
        LocalPhotoFragment page = (LocalPhotoFragment) album.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(photo.getPath(), page.fileInfo.path);
        assertNotNull(page.photoView.getDrawable());
    }

    @Test
    public void aTapOnTheMeTabOpensThePagerThatZoomsPlaysSharesAndDeletes() throws Exception {
        File photo = indexedPhoto();
        File clip = video("VCAM_0002.mp4", 10);
        File movie = new File(MediaFileHelper.getCameraDir(), clip.getName());
        Files.copy(clip.toPath(), movie.toPath());
        // The video is indexed 3,600,000 ms earlier than the photo.
        index(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, movie, 1704196800000L);
        // Registers 2000 ms of media info for the movie path so the shadow media player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin", true);

        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        tap(main.findViewById(R.id.me));
        MeFragParser me = main.meFragment.presenter2;
        // A works count of (2) shows that both the photo and the video were found.
        await(() -> main.meFragment.tvShowWorkNum.getText().toString().endsWith("(2)"));
        int photoRow = 0;
        // The photo's position in the list is searched for instead of assumed.
        while (!photo.getPath().equals(me.fileList.get(photoRow).path)) {
            photoRow++;
        }
        int row = photoRow;
        await(() -> me.recyclerView.findViewHolderForAdapterPosition(row) != null);
        tap(me.recyclerView.findViewHolderForAdapterPosition(row).itemView);
        Intent open = shadowOf(main).getNextStartedActivity();
        // Started intents without a component are skipped until the album's intent comes up.
        while (open.getComponent() == null) {
            open = shadowOf(main).getNextStartedActivity(); // the tabs' permission requests
        }
        assertEquals(photo.getPath(), open.getStringExtra("intent_album_path"));

        VideodetailAct album = Robolectric.buildActivity(VideodetailAct.class, open).setup().get();
        await(() -> album.presenter.adapter != null);
        LocalPhotoFragment photoPage = (LocalPhotoFragment) album.presenter.fragments.get(album.pager.getCurrentItem());
        assertEquals(photo.getPath(), album.presenter.currentFile.path);
        assertNotNull(photoPage.photoView.getDrawable());
        photoPage.photoView.setScale(2f);
        assertEquals(2f, photoPage.photoView.getScale(), 0.01f);

        tap(album.more);
        FileInfoPop info = (FileInfoPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(info.videoName.getText().toString().endsWith(photo.getName()));

        // 1 - current swaps between page 0 and page 1, so from 0 it goes to 1.
        album.pager.setCurrentItem(1 - album.pager.getCurrentItem());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlbumFragment2 videoPage = (AlbumFragment2) album.presenter.fragments.get(album.pager.getCurrentItem());
        assertEquals(movie.getPath(), album.presenter.currentFile.path);
        // The first tap starts playback and the second pauses it.
        tap(videoPage.tvShowVideoDataLocal);
        await(() -> videoPage.playerController.isPlaying());
        tap(videoPage.tvShowVideoDataLocal);
        assertFalse(videoPage.playerController.isPlaying());

        tap(album.findViewById(R.id.share));
        // The started intent wraps the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(movie.getName()));

        tap(album.findViewById(R.id.del));
        UpdateDeleteLocalPop confirm = (UpdateDeleteLocalPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(confirm.contentView.findViewById(R.id.but_delete_local_confirm));
        // Confirming deletes the video file and leaves one file in the album. The me tab's count
        // and its media rows must both drop to 1.
        assertFalse(movie.exists());
        assertEquals(1, album.presenter.files.size());
        await(() -> main.meFragment.tvShowWorkNum.getText().toString().endsWith("(1)"));
        assertEquals(1, mediaRows(me));
    }
}
