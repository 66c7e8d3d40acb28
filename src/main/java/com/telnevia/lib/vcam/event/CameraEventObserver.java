package com.telnevia.lib.vcam.event;

import android.hardware.usb.UsbDevice;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.events.registry.Observer2;

/**
 * 相机事件观察者
 */
public interface CameraEventObserver extends Observer2 {

    /**
     * 固件更新即将进入断电状态
     *
     * @param sessionId 相机连接会话ID
     */
    default void onFirmwareUpdatePowerOff(@NonNull String sessionId) {
    }

    /**
     * 固件更新完成
     *
     * @param sessionId 相机连接会话ID
     */
    default void onFirmwareUpdateComplete(@NonNull String sessionId) {
    }

    /**
     * USB设备连接
     *
     * @param device USB设备
     */
    default void onUsbAttached(@NonNull UsbDevice device) {
    }

    /**
     * USB设备断开
     *
     * @param device USB设备
     */
    default void onUsbDetached(@NonNull UsbDevice device) {
    }

    /**
     * 判定视频流没有EIS信息
     *
     * @param sessionId 相机连接会话ID
     */
    default void onVideoStreamNoEISInformation(@NonNull String sessionId) {
    }

    /**
     * 自定义相机事件
     *
     * @param sessionId   相机连接会话ID
     * @param customEvent 自定义事件
     */
    default void onCustomEvent(@NonNull String sessionId, @NonNull CustomCameraEvent customEvent) {
    }

    /**
     * 直播网络断开连接
     *
     * @param sessionId 相机连接会话ID
     */
    default void onLiveNetworkDisconnected(@NonNull String sessionId) {
    }

    /**
     * Gimbal通讯信道连接成功
     */
    default void onGimbalCommChannelOpened() {
    }

    /**
     * Gimbal通讯信道关闭连接
     */
    default void onGimbalCommChannelClosed() {
    }

    /**
     * Gimbal通讯信道连接失败
     */
    default void onGimbalCommChannelOpenFailed() {
    }

    /**
     * SD卡被拔掉
     *
     * @param sessionId 相机连接会话ID
     */
    default void onSdCardDetached(@NonNull String sessionId) {
    }

    /**
     * SD卡已满
     *
     * @param sessionId 相机连接会话ID
     */
    default void onSdCardFull(@NonNull String sessionId) {
    }

    /**
     * SD卡插入
     *
     * @param sessionId 相机连接会话ID
     */
    default void onSdCardAttached(@NonNull String sessionId) {
    }

    /**
     * 拍照开始
     *
     * @param sessionId 相机连接会话ID
     */
    default void onCaptureStart(@NonNull String sessionId) {
    }

    /**
     * 摄像完成
     *
     * @param sessionId 相机连接会话ID
     */
    default void onMovieRecordComplete(@NonNull String sessionId) {
    }

    /**
     * 拍照完成
     *
     * @param sessionId 相机连接会话ID
     */
    default void onCaptureComplete(@NonNull String sessionId) {
    }

    /**
     * 全景拍摄完成
     *
     * @param sessionId 相机连接会话ID
     * @param paths     全景中各个镜头资源文件的路径
     */
    default void onPanoramaComplete(@NonNull String sessionId, @NonNull String[] paths) {
    }

    /**
     * USB视频帧传输失败
     *
     * @param sessionId 相机连接会话ID
     */
    default void onUsbFrameTransferFailed(@NonNull String sessionId) {
    }

    /**
     * PanCam视频播放正在播放中
     *
     * @param sessionId   相机连接会话ID
     * @param progress 当前播放进度(s)
     */
    default void onVideoPlayingProgress(@NonNull String sessionId, double progress) {
    }

    /**
     * PanCam视频播放结束
     *
     * @param sessionId 相机连接会话ID
     */
    default void onVideoPlayingEnd(@NonNull String sessionId) {
    }

    /**
     * PanCam视频缓存进度变化
     *
     * @param sessionId 相机连接会话ID
     * @param total  视频缓存的总共时长(s)
     */
    default void onVideoCachingProgress(@NonNull String sessionId, double total) {
    }

    /**
     * PanCam视频缓存加载进度改变
     *
     * @param sessionId 相机连接会话ID
     * @param progress 当前加载进度
     */
    default void onVideoCacheLoadingProgress(@NonNull String sessionId, int progress) {
    }

    /**
     * PanCam视频缓存加载状态改变
     *
     * @param sessionId 相机连接会话ID
     * @param loading   是否正在加载缓存
     */
    default void onVideoCacheLoadingStateChanged(@NonNull String sessionId, boolean loading) {
    }

    /**
     * 相机断开连接
     *
     * @param sessionId 相机连接会话ID
     */
    default void onDisconnected(@NonNull String sessionId) {
    }

    /**
     * Sdk被释放
     */
    default void onSdkReleased() {
    }

    /**
     * 文件被下载成功
     *
     * @param sessionId 相机连接会话ID
     * @param fileInfo  下载成功的文件信息
     */
    default void onFileDownload(@NonNull String sessionId, @NonNull FileInfo fileInfo) {
    }

    /**
     * 相机视频开始
     *
     * @param sessionId 相机连接会话ID
     */
    default void onVideoOn(@NonNull String sessionId) {
    }

    /**
     * 相机视频停止
     *
     * @param sessionId 相机连接会话ID
     */
    default void onVideoOff(@NonNull String sessionId) {
    }
}
