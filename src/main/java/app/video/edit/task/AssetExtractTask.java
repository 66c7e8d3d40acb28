/*
 * Prepares the filter resources in the app's internal data directory. It creates the directory and
 * writes the transparent and filter icon drawables as PNG files when they are absent. It then
 * copies the "691220518" asset folder into the directory and runs one FFmpeg command per copied
 * asset to render a preview PNG beside it. The steps run in order on the calling thread, and an
 * exception stops the remaining steps and is logged, not rethrown.
 */
package app.video.edit.task;

import android.content.res.AssetManager;
import android.util.Log;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.util.AppUtils;
import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

public class AssetExtractTask implements Runnable {

    public AssetExtractTask(ChoiceFileModel2 choiceModel) {
    }

    @Override
    public void run() {
        //复制滤镜
        AssetManager assets = MyApp.instance.getAssets();
        try {
            File iconDir = new File(MediaFileHelper.getInternalDataDir());
            if (!iconDir.exists()) {
                iconDir.mkdirs();
            }

            File transparentFile = new File(MediaFileHelper.getTransparentIconPath());
            if (!transparentFile.exists()) {
                AppUtils.saveDrawableAsPng(
                        MyApp.instance, R.drawable.transparent_icon, "transparent_icon", iconDir.getPath() + File.separator);
            }

            // The copy runs before the asset list is read, so the existence check below finds each
            // listed name as a file in the data directory.
            AppUtils.copyAssetDir(MyApp.instance, "691220518", iconDir.getPath());
            File filterIcon = new File(MediaFileHelper.getInternalDataDir() + "filter_icon.png");
            if (!filterIcon.exists()) {
                AppUtils.saveDrawableAsPng(
                        MyApp.instance, R.drawable.filter_icon, "filter_icon", iconDir.getPath() + File.separator);
            }

            String[] path = assets.list("691220518");
            for (String name : path) {
                String assetsName = iconDir.getPath() + File.separator + name;
                File assetFile = new File(assetsName);
                if (assetFile.exists()) {
                    // Each preview is written next to its source under the same name plus ".png".
                    // An asset x yields x.png, and the command is built from the filter icon path
                    // and that asset.
                    String[] output = FileNameUtils.buildFilterCommand(filterIcon.getPath(), assetFile.getPath(), assetFile.getPath() + ".png");
                    RxFFmpegInvoke.getInstance().runCommand(output, null);
                }
            }
            File[] files = iconDir.listFiles();
            for (File item : files) {
                String path1 = item.getPath();
            }
        } catch (Exception e) {
            Log.e("AssetExtractTask", "Asset extraction failed", e);
        }
    }
}
