/*
 * Puts one photo and one video on the card of a simulated camera, then exercises the album calls
 * of the playback client against the card folder. These calls list by type, count files, download
 * to a file and to memory, build thumbnails and quickviews, upload and delete. Both the card and
 * the phone are temporary folders, so every test starts with an empty card, and the downloaded
 * copy can be compared byte for byte with the card file. The ICatchFile values are taken from
 * event 1 during setup, and the listings are compared against them.
 */
package sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import camerasim.SimulatedCamera;

import com.evsalor.control.customer.ICatchCameraPlayback;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The SD album, through ICatchCameraPlayback as the vcam FileOperationImpl calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    @Rule
    public TemporaryFolder phone = new TemporaryFolder();
    private ICatchCameraSession session;
    private ICatchFile photo;
    private ICatchFile video;

    @Before
    public void takeAPhotoAndAVideo() throws Exception {
        SimulatedCamera.start(sdCard.getRoot());
        session = CameraRig.cameraSession();
        CameraRig.Events events = new CameraRig.Events();
        // One listener collects event 1 for both captures. Each camera(1) call takes the next such
        // event, so photo and video receive their files in capture order.
        session.getControlClient().addEventListener(1, events);
        session.getPropertyClient().setVideoSize("1280x720 30");
        session.getControlClient().capturePhoto();
        photo = events.camera(1).getFileValue1();
        session.getControlClient().startMovieRecord();
        session.getControlClient().stopMovieRecord();
        video = events.camera(1).getFileValue1();
    }

    @Test
    public void albumListsFetchesAndChangesTheCard() throws Exception {
        ICatchCameraPlayback album = session.getPlaybackClient();
        // listFiles(1) gives only the photo and listFiles(2) only the video. With 15, both come
        // back, video first, and the four-argument form with 15, 0, 1, 0 gives just the photo.
        assertEquals(Arrays.asList(photo), album.listFiles(1));
        assertEquals(Arrays.asList(video), album.listFiles(2));
        assertEquals(Arrays.asList(video, photo), album.listFiles(15, 1));
        assertEquals(Arrays.asList(photo), album.listFiles(15, 0, 1, 0));
        assertEquals(2, album.getFileCount());

        File copy = new File(phone.getRoot(), "copy.jpg");
        assertTrue(album.downloadFile(photo, copy.getPath()));
        // The photo is the first image on a fresh card, so its file is DCIM/IMG_0001.JPG under the
        // card root.
        byte[] onCard = Files.readAllBytes(new File(sdCard.getRoot(), "DCIM/IMG_0001.JPG").toPath());
        assertArrayEquals(onCard, Files.readAllBytes(copy.toPath()));
        ICatchFrameBuffer inMemory = album.downloadFile(photo);
        // The in-memory download holds exactly as many bytes as the card file.
        assertEquals(onCard.length, inMemory.getFrameSize());

        // A photo thumbnail is 160 wide. The video quickview is 640x360, which is the 1280x720
        // video at half size.
        assertEquals(160, jpeg(album.getThumbnail(photo)).getWidth());
        BufferedImage quickview = jpeg(album.getQuickview(video));
        assertEquals(640, quickview.getWidth());
        assertEquals(360, quickview.getHeight());

        // After uploading IMG_0100.JPG and deleting the original photo, the one photo still listed
        // is the uploaded copy.
        assertTrue(album.uploadFile(copy.getPath(), "/DCIM/IMG_0100.JPG"));
        assertTrue(new File(sdCard.getRoot(), "DCIM/IMG_0100.JPG").isFile());
        assertTrue(album.deleteFile(photo));
        List<ICatchFile> photos = album.listFiles(1);
        assertEquals(1, photos.size());
        assertEquals("IMG_0100.JPG", photos.get(0).getFileName());
        // No download is running, so cancelFileDownload returns false.
        assertFalse(album.cancelFileDownload());
    }

    private static BufferedImage jpeg(ICatchFrameBuffer buffer) throws Exception {
        // The stream is bounded by getFrameSize rather than by the buffer length, so bytes past
        // the frame are never read as image data.
        return ImageIO.read(new ByteArrayInputStream(buffer.getBuffer(), 0, buffer.getFrameSize()));
    }
}
