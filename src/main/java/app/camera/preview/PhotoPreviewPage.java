/*
 * Drives a single-item photo preview screen. Button clicks arrive in onClick, which reads the
 * current item through the PhotoPreviewView callback and then shows details, shares, queues a
 * download on the shared DownloadManager, saves AI output, or starts AI, planet or fisheye effects
 * on the downloaded local copy. Download and effect work reports back through callback objects
 * that are given this page. The mode field records which image is on screen, so resolvePath and
 * the download button choose between the AI cache file and the camera copy. Lock clicks stay
 * blocked until a camera event resets actionEnabled, and disconnect or SD card events close the
 * page.
 */
package app.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.telnevia.edit.AiEffectImpl;
import com.telnevia.edit.FancyWarpImpl;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;

import app.base.WebBase;
import app.util.executor.ThreadPool;
import app.crash.FileNameUtils;
import app.crash.FormatUtils;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;
import app.album.download.BatchDownloader;
import app.album.download.DownloadManager;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraMessageHandler;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPreviewPage extends WebBase implements View.OnClickListener, CameraControl, CameraEventObserver {
    public static final String rootDir = MediaFileHelper.getAppDir();
    // 控制相机的类
    public CameraMessageHandler protectionController;
    public FileOperation fileOperation;
    /**
     * Anchor view that the delete confirmation popup is shown against.
     */
    public ImageButton deleteAnchor;
    /**
     * Cancelled in release after its progress listener is detached.
     */
    public BatchDownloader photoLoader;
    public String path;
    // 文件列表
    public List<FileInfo> fileList;
    public final String className = PhotoPreviewPage.class.getName();
    /**
     * Ends with a slash so file names can be appended directly, as in resolvePath and the info
     * button.
     */
    public String photoDir = MediaFileHelper.getCameraDir() + "/";

    // 是否可以发送文件保护命令
    public boolean actionEnabled = true;
    // 上次点击锁定按钮的时间戳
    public long lastLockClickTime = 0;
    /**
     * Baseline time and byte count for computeSpeed; both are reset to 0 before a new download so
     * the first sample only sets a baseline.
     */
    public long lastSpeedSampleTime = 0;
    public long lastSampleBytes = 0;
    public int selectedIndex = -1;
    public int previousIndex = -1;
    // 4、5、6 表示当前显示的是 AI 生成的图片
    public int mode = 2;
    // 上下文
    public Context context;
    // 回调
    public PhotoPreviewView viewCallback;

    // 计算下载速度，单位 MB/s
    public static float computeSpeed(PhotoPreviewPage page, long current) {
        float speed = 0.0f;
        long nowTime = System.currentTimeMillis();
        long timeSpan = nowTime - page.lastSpeedSampleTime;
        if (timeSpan > 0) {
            if (timeSpan < 2 * 1000) {
                long bytesSpan = (current - page.lastSampleBytes) * 1000 / timeSpan;
                if (bytesSpan > 0) {
                    speed = bytesSpan / 1024F / 1024F;
                }
            }
            if (speed > 20.0f) {
                speed = 0.0f;
            }
            page.lastSpeedSampleTime = nowTime;
            page.lastSampleBytes = current;
            String.format("%.2f", speed);
        }
        return speed;
    }

    /**
     * Detaches the listeners before cancelling so that no progress reaches a page that is closing.
     * The DownloadManager listener is cleared because that manager is a shared singleton.
     */
    public void release() {
        if (photoLoader != null) {
            photoLoader.progressListener = null;
            photoLoader.cancel();
        }
        if (fileOperation != null) {
            fileOperation.cancel();
        }
        DownloadManager.getInstance().progressListener = null;
        viewCallback.onBottomHidden();
    }

    public PhotoPreviewPage(Context context, PhotoPreviewView callback) {
        this.context = context;
        this.viewCallback = callback;
    }

    // 处理点击事件
    @Override
    public void onClick(View view) {
        // Every button is ignored unless the view reports a single visible item, or if there is no
        // view callback at all.
        boolean isTouchLocked = viewCallback == null || !viewCallback.isSingleItemVisible();
        if (isTouchLocked) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_photo_preview_info:// 详情按钮
                FileInfo info = viewCallback.getCurrentFileInfo();
                String sName = viewCallback.getFileName();
                if (info != null) {
                    LocalFileInfo fileInfo = new LocalFileInfo();
                    // For a photo (type 1) whose local copy exists, the camera-reported details
                    // are replaced by the local path, the local file size and the dimensions of
                    // the decoded bitmap, which fall back to 0 by 0 if decoding fails.
                    if (new File(photoDir, sName).exists() && info.getFileType() == 1) {
                        String sPath = String.format("%s%s", photoDir, sName);
                        long size = 0;
                        Bitmap bitmap = null;
                        // Decodes the full image only to read its width and height.
                        bitmap = BitmapFactory.decodeFile(sPath);
                        int nSavedWidth;
                        int nSavedHeight;
                        if (bitmap != null) {
                            nSavedWidth = bitmap.getWidth();
                            nSavedHeight = bitmap.getHeight();
                            bitmap.getWidth();
                            bitmap.getHeight();
                        } else {
                            nSavedWidth = 0;
                            nSavedHeight = 0;
                        }
                        File tmp = new File(photoDir, sName);
                        if (tmp.exists()) {
                            size = tmp.length();
                        }
                        info = new FileInfo(info.getFileHandle(), info.getFileType(), sPath,
                                info.getFileName(), size, info.getFileDate(), info.getFrameRate(), nSavedWidth, nSavedHeight, info.getFileProtection(), info.getFileDuration());

                    }
                    fileInfo.name = info.getFileName();
                    fileInfo.width = (int) info.getFileWidth();
                    fileInfo.height = (int) info.getFileHeight();
                    fileInfo.path = info.getFilePath();
                    fileInfo.name = info.getFileName();

                    String date = info.getFileDate();
                    String formattedDate = "";

                    // A 15-character stamp shaped like YYYYMMDDxHHMMSS becomes "YYYY-MM-DD
                    // HH:MM:SS". Index 8 is replaced by a space, and the inserts run from the
                    // right (13, 11, 6, 4) so that earlier indices are not shifted. Any other
                    // length leaves the date empty.
                    if (!TextUtils.isEmpty(date) && date.length() == 15) {
                        StringBuilder dateBuilder = new StringBuilder(date);
                        dateBuilder.replace(8, 9, " ");
                        dateBuilder.insert(13, ":");
                        dateBuilder.insert(11, ":");
                        dateBuilder.insert(6, "-");
                        dateBuilder.insert(4, "-");
                        formattedDate = dateBuilder.toString();
                    }
                    fileInfo.dateTaken = formattedDate;
                    fileInfo.size = FormatUtils.formatFileSize(info.getFileSize());
                    fileInfo.type = 1;
                    viewCallback.showFileInfo(fileInfo);
                }
                break;
            case R.id.ib_photo_preview_share:// 分享按钮
                FileInfo fileInfo = viewCallback.getCurrentFileInfo();
                // A null item also enters this branch, where the downloaded check shows the prompt
                // toast and stops.
                if (fileInfo == null || fileInfo.getFileType() == 1) {
                    fileInfo = viewCallback.getCurrentFileInfo();
                    if (fileInfo == null || !FileNameUtils.isDownloaded(fileInfo)) {
                        ToastUtils.showToast(context.getString(R.string.please_download_img));
                        break;
                    }
                    // The local copy is named base_size.ext in the camera directory. For example,
                    // IMG01.JPG of 2048 bytes becomes IMG01_2048.JPG.
                    String[] array = fileInfo.getFileName().split("\\.");

                    File file = null;
                    // For panoramas, the text after the last underscore of the base name is
                    // dropped first, so PANO_01.JPG of 2048 bytes maps to PANO_2048.JPG.
                    if (fileInfo instanceof PanoramaImage) {
                        String nameStr = array[0].substring(0, array[0].lastIndexOf("_"));
                        String pictureName = nameStr + "_" + fileInfo.getFileSize() + "." + array[1];
                        String sharePath = MediaFileHelper.getCameraDir() + "/" + pictureName;
                        file = new File(sharePath);
                        file.getAbsolutePath();
                        if (file.exists())
                            FileNameUtils.shareFile(context, file, "image/*", "SampleApp");
                        break;
                    }
                    String sharePath = MediaFileHelper.getCameraDir() + "/" + array[0] + "_" + fileInfo.getFileSize() + "." + array[1];
                    file = new File(sharePath);
                    file.getAbsolutePath();
                    if (file.exists())
                        FileNameUtils.shareFile(context, file, "image/*", "SampleApp");
                } else if (fileInfo.getFileType() == 2) {
                    fileInfo = viewCallback.getCurrentFileInfo();
                    String[] array = fileInfo.getFileName().split("\\.");
                    String pictureName = array[0] + "_" + fileInfo.getFileSize() + "." + array[1];
                    String sharePath = MediaFileHelper.getCameraDir() + "/" + pictureName;
                    FileNameUtils.shareVideo(sharePath, context);
                }
                break;
            case R.id.ib_photo_preview_reset://复原按钮
                if (canOperate()) {
                    mode = 3;
                    viewCallback.reloadCurrentItem();
                }
                break;
            case R.id.ib_photo_preview_download:// 下载按钮
                FileInfo fileInfo2 = viewCallback.getCurrentFileInfo();
                if (fileInfo2 == null) {
                    break;
                }
                boolean success2 = FileNameUtils.isDownloaded(fileInfo2);
                int type = fileInfo2.getFileType();
                // Photos and already-downloaded files go to this branch, which acts only when an
                // AI result is on screen. Other files start a camera download.
                if (type == 1 || success2) {
                    String pictureName2 = FileNameUtils.getLocalFileName(fileInfo2);
                    String cachePath = MediaFileHelper.getAiDir() + "AI_CREATE" + FileNameUtils.getAiFileSuffix(pictureName2);
                    // Saving runs on the thread pool, and the original file name is passed along
                    // with the AI cache path and the current mode.
                    if (mode == 4 || mode == 5 || mode == 6) {
                        int mode1 = mode;
                        SaveHelper saveHelper = new SaveHelper();
                        OperationResultCallback callback = new OperationResultCallback(this);
                        if (TextUtils.isEmpty(cachePath) || TextUtils.isEmpty(cachePath)) {
                            break;
                        }
                        SaveImageTask task = new SaveImageTask(saveHelper, cachePath, pictureName2, mode1, callback);
                        ThreadPool.getInstance().executor.execute(task);
                    }
                } else {
                    viewCallback.showBottomMenu();
                    String pictureName3 = FileNameUtils.getLocalFileName(fileInfo2);

                    // The speed baseline is reset so the first progress sample of this download is
                    // not measured against an older transfer.
                    lastSpeedSampleTime = 0;
                    lastSampleBytes = 0;
                    viewCallback.showLoadingPop();
                    DownloadManager downloadManager1 = DownloadManager.getInstance();
                    downloadManager1.progressListener = new FileTransferCallback(this, pictureName3);
                    // If the shared manager is already downloading a non-empty queue, the file is
                    // appended and the count and total size grow. Otherwise the queue is replaced
                    // with this file alone and started.
                    if (downloadManager1.fileList.size() > 0 && downloadManager1.downloading) {
                        downloadManager1.fileList.add(fileInfo2);
                        downloadManager1.fileCount = downloadManager1.fileList.size();
                        downloadManager1.totalSize += fileInfo2.getFileSize();
                    } else {
                        downloadManager1.fileList.clear();
                        downloadManager1.fileList.add(fileInfo2);
                        downloadManager1.totalSize = fileInfo2.getFileSize();
                        downloadManager1.startNext();
                    }
                }

                break;
            case R.id.ib_photo_preview_cut:
                FileInfo fileInfo5 = viewCallback.getCurrentFileInfo();
                if (fileInfo5 == null) {
                    ToastUtils.showToast(context.getString(R.string.please_download_img));
                    break;
                }
                FileNameUtils.isDownloaded(fileInfo5);
                break;
            case R.id.ib_photo_preview_delete:// 删除按钮，删除文件
                DeleteFilePopView view3 = new DeleteFilePopView(context);
                view3.setCheckboxVisibility(1);
                // The listener keeps a reference to this page, so the confirmed delete can act on
                // the page state.
                DeleteConfirmListener listener3 = new DeleteConfirmListener(this);
                view3.listener = listener3;
                view3.showAt(deleteAnchor);
                break;
            case R.id.ib_photo_preview_back:// 返回按钮回退
                release();
                viewCallback.onPageFinished();
                break;
            case R.id.ib_photo_preview_lock:// 锁定按钮
                // Clicks less than 1000 ms after the last accepted one are dropped. After that,
                // actionEnabled stays false until onEvent16777091 sets it back, so only one
                // protection command is in flight at a time.
                long now = System.currentTimeMillis();
                if (now - lastLockClickTime < 1000) {
                    return;
                }
                lastLockClickTime = now;
                if (actionEnabled) {
                    actionEnabled = false;
                    FileInfo fileInfo3 = viewCallback.getCurrentFileInfo();
                    if (fileInfo3 != null) {
                        int protection = 0;
                        // Toggles the protection: a value of 1 becomes 0, and any other value
                        // becomes 1.
                        if (fileInfo3.getFileProtection() != 1) {
                            protection = 1;
                        }
                        protectionController.sendFileProtection(fileInfo3, protection);
                    }
                }
                break;
            case R.id.ib_photo_stop_download:// 取消下载图片的按钮
                release();
                break;
            case R.id.ib_photo_preview_ai://AI 按钮
            case R.id.ib_photo_preview_image_ai://AI 按钮
                FileInfo aiFileInfo = viewCallback.getCurrentFileInfo();
                if (canOperate()) {
                    viewCallback.showLoading(true);
                    // The effect reads the local file chosen by resolvePath, so an AI image
                    // already on screen is used as the input instead of the camera copy.
                    String pictureName = FileNameUtils.getLocalFileName(aiFileInfo);
                    String mDefaultPath = resolvePath(pictureName);
                    AiEffectImpl aiEffectImpl = new AiEffectImpl();
                    aiEffectImpl.createAiImage(context, mDefaultPath, new AiEffectCallback(this));
                }
                break;

            case R.id.ib_photo_preview_planet_warp: // 星球按钮
                if (canOperate()) {
                    // Planet and fisheye use the name from the view instead of the local name that
                    // the AI button derives from the file info.
                    String fileNameStr = resolvePath(viewCallback.getFileName());
                    viewCallback.showLoading(true);
                    FancyWarpImpl warpImpl = new FancyWarpImpl();
                    warpImpl.createPlanetWarp(fileNameStr, new FancyWarpCallback(this));
                }
                break;
            case R.id.ib_photo_preview_fisheye_warp: // 鱼眼按钮
                if (canOperate()) {
                    String fileNameStr = resolvePath(viewCallback.getFileName());
                    viewCallback.showLoading(true);
                    FancyWarpImpl warpImpl = new FancyWarpImpl();
                    warpImpl.createFisheyeWarp(fileNameStr, new FisheyeWarpListener(this));

                }
                break;
        }
    }

    /**
     * Returns false silently when there is no current item. It shows the download prompt when the
     * item has not been downloaded.
     */
    public final boolean canOperate() {
        FileInfo fileInfo = viewCallback.getCurrentFileInfo();
        if (fileInfo == null) {
            return false;
        }
        if (!FileNameUtils.isDownloaded(fileInfo)) {
            ToastUtils.showToast(context.getString(R.string.please_download_img));
            return false;
        }
        return true;
    }

    public final String resolvePath(String fileName) {
        if (mode == 4 || mode == 5 || mode == 6) {
            // Builds rootDir + "AI/AI_CREATE" + the AI suffix of the name, which is the cached AI
            // result for this file.
            return String.format("%s%s%s%s%s", rootDir, "AI", "/", "AI_CREATE", FileNameUtils.getAiFileSuffix(fileName));

        } else {
            return String.format("%s%s", photoDir, fileName);
        }
    }

    @Override
    public void onDisconnected(@NonNull String s) {
        // Link loss asks the view to exit, while a detached SD card only finishes this page.
        viewCallback.onExitRequested();
    }

    @Override
    public void onGimbalCommChannelClosed() {
        onDisconnected(null);
    }

    @Override
    public void onSdCardDetached(@NonNull String s) {
        viewCallback.onPageFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // A disconnect broadcast on the event bus takes the same exit path as a closed channel.
        if ("com.feiyu.vcam.actions_vcam_notify_disconnect".equals(msg.action)) {
            onDisconnected(null);
        }
    }

    @Override
    public void onEvent16777091(int msgId, FileInfo info) {
        // Any incoming event re-enables the lock button, whatever its id.
        actionEnabled = true;
        switch (msgId) {
            case 1005:
                //保护状态变更后更新界面显示
                viewCallback.onFileProtectionChanged(info);
                break;
        }
    }
}
