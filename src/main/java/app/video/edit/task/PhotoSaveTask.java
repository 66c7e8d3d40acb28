/*
 * Decodes the image at savePath through Glide at a size whose longer side is 1080 pixels. It
 * writes the bitmap as a quality-100 JPEG to photoModel.outputDir, then emits that path and
 * completes. target.get blocks until decoding finishes, so this must not be subscribed on the main
 * thread.
 */
package app.video.edit.task;

import android.graphics.Bitmap;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditPhotoModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.FileOutputStream;

public class PhotoSaveTask implements ObservableOnSubscribe<String> {
    public final EditPhotoModel photoModel;
    public final String savePath;

    public PhotoSaveTask(EditPhotoModel photoModel, String savePath) {
        this.photoModel = photoModel;
        this.savePath = savePath;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        float ratio = 1080f;
        // For a 4000 by 3000 source, scale is 3.7037, so the requested size is 1080 by 810. A
        // source whose longer side is under 1080 gives a scale below 1 and a larger requested
        // size.
        float scale = Math.max(photoModel.sourceFile.height, photoModel.sourceFile.width) / ratio;
        int width = (int) ((photoModel.sourceFile.width / scale));
        int height = (int) ((photoModel.sourceFile.height / scale));
        //按目标尺寸同步解码图片
        FutureTarget<Bitmap> target = Glide.with(MyApp.instance).asBitmap().load(savePath).submit(width, height);
        Bitmap bitmap = target.get();

        String str = photoModel.tag;
        int width1 = bitmap.getWidth();
        int height1 = bitmap.getHeight();
        String path = photoModel.outputDir;
        try (FileOutputStream fos = new FileOutputStream(path)) {
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        }
        emitter.onNext(photoModel.outputDir);
        emitter.onComplete();
    }
}
