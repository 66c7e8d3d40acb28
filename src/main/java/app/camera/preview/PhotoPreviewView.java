package app.camera.preview;

import android.view.TextureView;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

public interface PhotoPreviewView extends ImagePlayView {

    /**
     * 视频播放失败
     */
    void showPlayFailedPop();

    /**
     * 重载当前的界面
     */
    void reloadCurrentItem();

    /**
     * 显示全景图制作对话框
     */
    void showPanoramaDialog();

    /**
     * 显示加载进度
     *
     * @param progress 进度值(%)
     */
    void onPanoramaProgress(int progress);

    /**
     * 关闭全景图制作对话框
     */
    void dismissPanoramaDialog();

    /**
     * 保存成功
     */
    void onSaveSuccess();

    /**
     * 全景图片保存完成
     */
    void onPanoramaSaved();

    /**
     * 刷新当前播放的进度
     *
     * @param progress 进度值(0-1)
     */
    void onPlaybackProgress(double progress);

    /**
     * 刷新播放的时间
     */
    void onPlayTimeChanged(long currentValue, long totalValue);

    /**
     * May return null. DeleteConfirmListener treats null as nothing to delete.
     */
    FileInfo getCurrentFileInfo();

    TextureView getLocalVideoView();

    /**
     * 停止播放视频
     */
    void onVideoStopped();

    /**
     * 视频播放暂停
     */
    void onVideoPaused();

    /**
     * 移除一个文件
     */
    void onFileRemoved(FileInfo fileInfo);

    /**
     * 刷新保护模式
     */
    void onFileProtectionChanged(FileInfo fileInfo);

    /**
     * FisheyeWarpListener calls this only on CREATE_WARP_SUCCESS, with the warped image path.
     */
    void onPanoramaImageReady(String filePath);

    void onPanoramaFailed();

    /**
     * 获取视频的播放控件
     *
     * @return 视频的控件
     */
    TextureView getVideoView();

    /**
     * 获取宽
     *
     * @return 宽
     */
    int getWidth();

    /**
     * 获取高
     *
     * @return 高
     */
    int getHeight();

    /**
     * 设置加载框的可视化控件
     *
     * @param loading 加载的可视化控件
     */
    void setLoadingVisible(boolean loading);

    int getOrientationMode();

    /**
     * Its suffix sets the extension of the numbered panorama files. It is also appended to
     * photoDir when deleting the local copy.
     */
    String getFileName();

    boolean isSingleItemVisible();

    /**
     * 显示加载弹窗
     */
    void showLoadingPop();
}
