/*
 * Tracks the batch download of a panorama's source images, forwards progress to the view and
 * starts stitching once the downloads are done. A file result of 1 leads to stitching only when
 * the fragment's downloader reports no download running. It then builds the expected source paths,
 * checks each one, shows the progress popup on the UI thread and hands the list to PanoramaImpl
 * with a PanoramaSaveCallback. Code 4 closes the popup only once downloading has stopped. Any
 * other code closes it and shows a download-failed message.
 */
package app.camera.preview;

import com.telnevia.feiyucam.R;
import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import app.album.download.BatchDownloader;
import app.album.download.DownloadProgressListener;
import app.crash.FileNameUtils;

public class PanoramaDownloadListener implements DownloadProgressListener {

    public final PhotoPreviewFragment owner;

    public PanoramaDownloadListener(PhotoPreviewFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onProgress(int currentIndex, int totalCount, long receiveBytes, long totalBytes, float speed) {
        owner.view.onDownloadProgress(currentIndex, totalCount, receiveBytes,
                totalBytes, speed);
    }

    @Override
    public void onFileResult(FileInfo fileInfo, int resultCode) {

        if(1 == resultCode) {

            BatchDownloader panoramaAnalyzer = owner.panoramaAnalyzer;
            // This runs for every successful file, but only when the downloader's downloading flag
            // is false does it go on to stitch.
            if (!panoramaAnalyzer.downloading) {

                panoramaAnalyzer.cancel();
                owner.view.onHideBottomBar();

                ArrayList<String> pathList = null;
                String cameraFileName = owner.fileInfo.getFileName();
                String suffix = FileNameUtils.getSuffix(cameraFileName);
                // Paths are numbered from 1 up to panoramaInfoCount. With a count of 2 they are
                // panoramaDir+"1"+suffix and panoramaDir+"2"+suffix, where suffix is taken from
                // the camera file name. A count of zero or less shows an error and stops.
                if (owner.panoramaInfoCount > 0) {

                    pathList = new ArrayList<>(owner.panoramaInfoCount);
                    for (int i = 1; i <= owner.panoramaInfoCount; i++) {
                        pathList.add(String.format("%s%d%s", owner.panoramaDir, i, suffix));
                    }
                } else {
                    owner.showPanoramaError();
                    return;
                }

                boolean error = false;
                for (String path : pathList) {
                    File file = new File(path);
                    // If any file is missing or shorter than 100 bytes, the whole stitch is
                    // abandoned with an error.
                    if(!file.exists() || file.length() < 100) {
                        error = true;
                        break;
                    }
                }

                if (error) {
                    owner.showPanoramaError();
                    return;
                }

                Gson gson = new Gson();
                gson.toJson(pathList);

                // 显示弹窗
                owner.view.getActivity().runOnUiThread(new ShowPanoramaDialogTask(owner));

                // The callback is set before beginPano, so stitching results reach
                // PanoramaSaveCallback.
                PanoramaImpl.getIns().setPanoCallback(new PanoramaSaveCallback(owner)).beginPano(pathList);
            }
        } else if(resultCode != 4) {

            // Any code other than 1 or 4 is treated as a download failure.
            PhotoPreviewFragment.dismissPanoramaPopup(owner);
            owner.view.onUrlLoaded(owner.context.getString(R.string.txt_downfailed));

        } else if(!owner.panoramaAnalyzer.downloading) {

            PhotoPreviewFragment.dismissPanoramaPopup(owner);
        }

    }
}
