/*
 * Drives the single-photo viewer against the simulated camera from ViewerTestBase. Each test puts
 * a photo on the camera's card with photo(), connects to list it, and launches ImagePlayActivity
 * with that FileInfo in the "extra_file_info" extra. From there the tests follow the viewer
 * through download and display, locking the file on the card, the AI result and its save dialog,
 * and a dropped camera link. Asynchronous work is polled with await, while tap and main-looper
 * idles deliver UI events and handler messages in order.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.telnevia.edit.ImageAugmentation;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ViewerTestBase;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.tensorflow.lite.Interpreter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.crash.MediaFileHelper;

/** The single-photo viewer (ImagePlayActivity with PhotoPreviewFragment). */
public class ImagePlayActivityTest extends ViewerTestBase {

    @Test
    public void aCameraPhotoIsDownloadedShownLockedAndLeft() throws Exception {
        File photo = photo("DCIM/IMG_0001.JPG", 640, 480);
        FileInfo file = connect().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayActivity.class).putExtra("extra_file_info", file);
        ImagePlayActivity activity = Robolectric.buildActivity(ImagePlayActivity.class, intent).setup().get();

        // The local copy's name is the camera name's stem plus the photo's byte length, so a
        // 12345-byte IMG_0001.JPG is expected as IMG_0001_12345.JPG.
        File local = new File(MediaFileHelper.getCameraDir(), "IMG_0001_" + photo.length() + ".JPG");
        // The download and the display both finish asynchronously, so the test polls for the file
        // and the visible HD view before it checks the view's source.
        await(() -> local.exists() && activity.hdImageView.getVisibility() == View.VISIBLE);
        assertTrue(activity.hdImageView.getImageSource().getUri().getPath().endsWith(local.getName()));
        assertTrue(activity.hdImageView.isShown() && activity.hdImageView.getHeight() > 0);
        assertFalse(activity.flShowSelectBottomParent.isShown());
        assertEquals("IMG_0001.JPG", activity.presenter.nameText.getText().toString());

        tap(activity.ibPhotoPreviewLock);
        // The lock has to show up in two places, the card's own listing and the presenter's
        // protectionState, and the test awaits each one separately.
        await(() -> cardFiles().get(0).getFileProtection() == 1);
        await(() -> activity.presenter.protectionState == 1);

        tap(activity.ibPhotoPreviewBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAiResultOfTheDownloadedPhotoIsShownAndSaved() throws Exception {
        File photo = photo("DCIM/IMG_0001.JPG", 64, 48);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayActivity.class).putExtra("extra_file_info", connect().get(0));
        ImagePlayActivity activity = Robolectric.buildActivity(ImagePlayActivity.class, intent).setup().get();
        // Waiting for the download first means the AI tap acts on a local photo.
        await(() -> activity.presenter.downloaded);
        tap(activity.ibPhotoPreviewAI);
        // The maker's model is not shipped, so the task fails and hides its spinner.
        await(() -> !activity.aiSelectPopView.isShowing());

        // Behind the model's loading, the filter's result comes back to the viewer.
        Bitmap ai = new ImageAugmentation().start_task(BitmapFactory.decodeFile(photo.getPath()),
                new Interpreter(ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder())));
        // Message what 1, carrying the bitmap, is posted to the presenter's handler. Idling the
        // main looper then delivers it before the assertions run.
        activity.presenter.handler.obtainMessage(1, ai).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.aiSelectPopView.isShowing());
        tap(activity.presenter.imageDialog.saveButton);
        assertFalse(activity.presenter.imageDialog.isShowing());
        // Exactly one AI_ file must exist, and its width of 64 shows that the saved image kept the
        // 64-pixel width of the source photo.
        File[] saved = new File(MediaFileHelper.getCameraDir()).listFiles((dir, name) -> name.startsWith("AI_"));
        assertEquals(1, saved.length);
        assertEquals(64, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void aCameraDisconnectShowsThePopupThatCloses() throws Exception {
        photo("DCIM/IMG_0001.JPG", 64, 48);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayActivity.class).putExtra("extra_file_info", connect().get(0));
        ImagePlayActivity activity = Robolectric.buildActivity(ImagePlayActivity.class, intent).setup().get();
        // The link is dropped from the camera side with no call on the activity, and that alone
        // has to raise the disconnect popup.
        camera.dropLink();
        await(() -> activity.disConnectPopView != null && activity.disConnectPopView.isShowing());
        tap(activity.disConnectPopView.contentView.findViewById(R.id.but_disconnect_confirm));
        assertTrue(activity.isFinishing());
    }
}
