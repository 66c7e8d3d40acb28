package com.telnevia.feiyucam.view.playimagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ViewerTestBase;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.crash.MediaFileHelper;

/** Issue 14: the single-photo viewer (ImagePlayActivity with PhotoPreviewFragment). */
public class ImagePlayActivityTest extends ViewerTestBase {

    @Test
    public void aCameraPhotoIsDownloadedShownLockedAndLeft() throws Exception {
        File photo = photo("DCIM/IMG_0001.JPG", 640, 480);
        FileInfo file = connect().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayActivity.class).putExtra("extra_file_info", file);
        ImagePlayActivity activity = Robolectric.buildActivity(ImagePlayActivity.class, intent).setup().get();

        File local = new File(MediaFileHelper.getCameraDir(), "IMG_0001_" + photo.length() + ".JPG");
        await(() -> local.exists() && activity.hdImageView.getVisibility() == View.VISIBLE);
        assertTrue(activity.hdImageView.getImageSource().getUri().getPath().endsWith(local.getName()));
        assertEquals("IMG_0001.JPG", activity.presenter.nameText.getText().toString());

        tap(activity.ibPhotoPreviewLock);
        await(() -> cardFiles().get(0).getFileProtection() == 1);
        await(() -> activity.presenter.protectionState == 1);

        tap(activity.ibPhotoPreviewBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraDisconnectShowsThePopupThatCloses() throws Exception {
        photo("DCIM/IMG_0001.JPG", 64, 48);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayActivity.class).putExtra("extra_file_info", connect().get(0));
        ImagePlayActivity activity = Robolectric.buildActivity(ImagePlayActivity.class, intent).setup().get();
        camera.dropLink();
        await(() -> activity.disConnectPopView != null && activity.disConnectPopView.isShowing());
        tap(activity.disConnectPopView.contentView.findViewById(R.id.but_disconnect_confirm));
        assertTrue(activity.isFinishing());
    }
}
