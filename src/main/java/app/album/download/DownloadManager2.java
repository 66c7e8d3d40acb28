/*
 * Downloads a list of file URLs one at a time and, after the last one, hands the numbered local
 * copies to PanoramaImpl. downloadCallback drives the chain: each success renames the saved file
 * to its 1-based position, advances fileIndex and requests the next URL with itself as the
 * callback. After the last URL it checks that files 1 to totalCount exist under saveDir and starts
 * the panorama, or posts failure via notifyFailed. The state the callback reads (fileUrls,
 * fileIndex, currentUrl, totalCount, fileOperation, listener) is not first set here, so it must be
 * filled before the first result arrives.
 */
package app.album.download;

import android.text.TextUtils;

import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.FileOperation;

import app.camera.controller.PanoramaCallback;
import app.camera.controller.PreviewStateListener;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class DownloadManager2 {

    /**
     * The shared instance, created on the first getInstance call.
     */
    public static DownloadManager2 instance;

    //正在下载的flag
    public boolean downloading;
    public FileOperation fileOperation;
    public DownloadListener listener;

    /**
     * Ends in a slash so that a bare file name can be appended directly.
     */
    public String saveDir = MediaFileHelper.getCameraDir() + "/";
    /**
     * URLs in download order; the entry at index i is renamed to i+1 once saved.
     */
    public List<String> fileUrls;

    //每一个索引
    public int fileIndex;
    //正在下载的文件URL
    public String currentUrl;
    public String fileSuffix;
    //文件的总数
    public int totalCount;

    public DownloadManager2() {
        Executors.newCachedThreadPool();
        fileUrls = new ArrayList<>();
    }

    /**
     * 获取单例
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * 获取文件的名称
     *
     * @param url 文件的URL地址
     *
     * @return 文件的名称
     */
    public final String getFileName(String url) {
        // Returns the text after the last slash. The result is empty when the url is empty, has no
        // slash, has its only slash at position 0, or ends in a slash. Example: "/DCIM/IMG_1.JPG"
        // gives "IMG_1.JPG", while "/a.JPG" gives "" because the slash index must be above 0.
        if (!TextUtils.isEmpty(url)) {
            int indexOf = url.lastIndexOf("/");
            if (indexOf > 0) {
                indexOf += 1;
                if (indexOf < url.length())
                    return url.substring(indexOf);
            }
        }
        return "";
    }

    /**
     * Every result clears downloading first. Type 1 is success; any other value takes the failure
     * branch at the end.
     */
    public final SimpleOperateCallback downloadCallback = new SimpleOperateCallback() {

        @Override
        public void onResult(int type) {
            downloading = false;

            //表示下载成功了
            if (type == 1) {
                //文件序号+1
                String fileName = getFileName(currentUrl);
                // Numbering is 1-based: the file at fileIndex 0 becomes "1.<ext>".
                int assignIndex = fileIndex + 1;

                // Each file was saved under its remote name with ".JPG" appended, so that is the
                // path looked up here.
                String localPath = AppUtils.appendThree(new StringBuilder(), saveDir,
                    fileName, ".JPG");
                //判断创建的文件是否存在
                if (AppUtils.fileExists(localPath)) {
                    File sourceFile = new File(localPath);
                    if (sourceFile.exists()) {
                        // Only the last dot-separated part is kept. Example: remote name IMG_3.JPG
                        // at fileIndex 0 gives extension JPG and target 1.JPG in the same folder.
                        String[] fileSplit = fileName.split("\\.");
                        fileName = fileSplit[fileSplit.length - 1];

                        String targetName = String.format("%d.%s",assignIndex,fileName);
                        File targetFile = new File(localPath.substring(0, localPath.lastIndexOf("/"))
                            + "/" + targetName);
                        //尝试按序号重命名文件
                        try {
                            // renameTo reports failure by returning false, which is not checked
                            // here. The later check that every numbered file exists catches a
                            // missed rename.
                            sourceFile.renameTo(targetFile);
                        } catch (Exception ignored) {
                        }
                    }
                }
                //更新当前的索引
                fileIndex++;
                //判断当前的文件索引是否等于了最大值
                if (fileUrls.size() > fileIndex && fileUrls.size() > fileIndex) {
                    //重新赋值并下载
                    downloading = true;
                    currentUrl = fileUrls.get(fileIndex);
                    if (fileOperation != null) {
                        // Saved as the remote name plus ".JPG", which matches the path the next
                        // result looks for.
                        String saveName = saveDir + getFileName(currentUrl) + ".JPG";
                        fileOperation.downloadFileImmediately(currentUrl, saveName, downloadCallback);
                    }
                } else {
                    if (listener != null) {
                        //如果最后一个文件,那么获取文件的后缀
                        if (!TextUtils.isEmpty(currentUrl)) {
                            fileSuffix = FileNameUtils.getSuffix(currentUrl);
                        }
                        //生成所有的结果内容
                        ArrayList<String> localPaths = null;
                        StringBuilder builder;
                        // Rebuilds the numbered paths. Example: saveDir /cam/, suffix .JPG and
                        // totalCount 3 give /cam/1.JPG, /cam/2.JPG and /cam/3.JPG. With totalCount
                        // 0 the list stays null and the run ends in notifyFailed.
                        if (totalCount > 0) {
                            localPaths = new ArrayList<>(totalCount);
                            for (int index = 1; index <= totalCount; index++) {
                                String indexedPath = String.format("%s%d%s", saveDir, index, fileSuffix);
                                localPaths.add(indexedPath);
                            }
                        }
                        String sourceFileName = "newFile";
                        //所有文件都存在时才生成全景图
                        if (localPaths != null) {
                            boolean allReady = true;
                            for (String photoName : localPaths) {
                                //按照名称创建文件
                                File newFile = new File(photoName);
                                long newFileLength = newFile.length();
                                //判断文件是否存在
                                if (!newFile.exists() || newFileLength < 100) {
                                    allReady = false;
                                    break;
                                }

                                //第一个文件:用原始文件名和文件大小生成新的文件名
                                if (photoName.equals(localPaths.get(0))) {
                                    String fileUrl = fileUrls.get(0);
                                    if (!TextUtils.isEmpty(fileUrl)) {
                                        fileUrl = getFileName(fileUrl);
                                    }
                                    String fileNameLength = AppUtils.concatLong("_", newFileLength);
                                    builder = new StringBuilder(fileUrl);
                                    // Cuts from the last underscore up to the last dot, then
                                    // inserts concatLong's text before that dot. Example:
                                    // IMG_0001_7.JPG first becomes IMG_0001.JPG. The first URL's
                                    // name must contain an underscore before a dot; otherwise
                                    // lastIndexOf returns -1 and replace or insert throws.
                                    builder.replace(builder.toString().lastIndexOf("_"),
                                        builder.toString().lastIndexOf("."),
                                        "");
                                    builder.insert(builder.toString().lastIndexOf("."), fileNameLength);
                                    sourceFileName = builder.toString();
                                }
                            }
                            if (allReady) {
                                // listener must be a PreviewStateListener, because the empty
                                // DownloadListener gives no access to its owner. Any other
                                // type throws ClassCastException.
                                PreviewStateListener stateListener = (PreviewStateListener) listener;
                                // Message 1013 and beginPano run only when every numbered file
                                // passed the check. The return skips the notifyFailed call below.
                                stateListener.owner.uiHandler.sendEmptyMessage(1013);
                                PanoramaImpl.getIns().setPanoCallback(new PanoramaCallback(stateListener.owner, sourceFileName))
                                    .beginPano(localPaths);
                                return;
                            }
                        }
                        notifyFailed();
                    }

                }
            } else {
                //下载失败了,同样需要通知
                reset();
                notifyFailed();
            }
        }
    };

    /**
     * 下载状态的监听
     */
    public interface DownloadListener {
    }

    /**
     * 通知下载失败
     */
    public final void notifyFailed() {
        // Posts 1005 to the owner's handler. Does nothing when no listener is set.
        DownloadListener downloadListener = listener;
        if (downloadListener != null) {
            ((PreviewStateListener) downloadListener).owner.uiHandler.sendEmptyMessage(1005);
        }
    }

    /**
     * fileOperation must be non-null here or the cancel call throws. Only the URL list is cleared;
     * fileIndex keeps its value.
     */
    public void reset() {
        fileUrls.clear();
        fileOperation.cancel();
        this.downloading = false;
    }

}
