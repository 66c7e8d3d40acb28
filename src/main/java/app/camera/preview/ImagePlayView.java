package app.camera.preview;

import android.app.Activity;

import com.telnevia.feiyucam.model.LocalFileInfo;

import app.base.WebCallback;

/**
 * onDownloadProgress receives PanoramaStateListener's five values in the order they arrive.
 * showLoading(false) is called for every fisheye warp result.
 */
public interface ImagePlayView extends WebCallback {

    /**
     * 加载框显示
     *
     * @param s 是否可视
     */
    void showLoading(boolean s);

    /**
     * 停止播放视频,并且结束该界面
     */
    void onExitRequested();

    /**
     * 需要显示文件的信息
     *
     * @param fileInfo 文件的信息
     */
    void showFileInfo(LocalFileInfo fileInfo);

    /**
     * 更新按钮状态
     *
     * @param status 更新的按钮
     */
    void updateLockIcon(int status);

    /**
     * 隐藏底部布局
     */
    void onHideBottomBar();

    /**
     * 获取当前的界面
     *
     * @return Activity对象
     */
    Activity getActivity();

    /**
     * 返回当前的提示的宫格的信息
     *
     * @param panoImage 是否可用
     */
    void onStateFlagChanged(boolean panoImage);

    /**
     * 全景图制作完成
     */
    void onPanoramaFinished();

    /**
     * 底部布局隐藏完成
     */
    void onBottomHidden();

    /**
     * 显示底部菜单
     */
    void showBottomMenu();

    /**
     * 保存的结果回调.
     *
     * @param current 当前的进度
     * @param total 总的进度
     * @param totalSize 总共的大小
     * @param speed 当前的速度
     */
    void onDownloadProgress(int current, int total, long totalSize, long speed, float progress);
}
