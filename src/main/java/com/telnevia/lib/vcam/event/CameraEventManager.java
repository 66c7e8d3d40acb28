/*
 * Turns raw camera-control events for one session into Publisher callbacks. Callers register ids
 * from CameraEventIds; InnerEventManager maps each through getRealIds to raw ids and attaches the
 * one shared CameraEventListener per raw id, while the constructor attaches raw ids 1 and 74
 * directly. CameraEventListener.eventNotify switches on the low 16 bits of each raw id, publishes
 * the matching callback with sessionId and logs it. Registering SHOOT_STATE_CHANGED also registers
 * custom event 58118 on customEventMgr, and raw event 1 reads cameraState, so
 * setCustomEventManager and setCameraState must run before those paths are reached.
 */
package com.telnevia.lib.vcam.event;

import com.telnevia.lib.vcam.control.CameraState;
import com.telnevia.lib.vcam.control.PeculiarPropertyClient;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.util.DataConverter;
import com.telnevia.lib.vcam.util.Logger;
import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraListener;
import com.evsalor.control.customer.type.ICatchCamEvent;
import com.evsalor.reliant.customer.type.ICatchFile;

/**
 * 相机事件管理器
 */
public class CameraEventManager extends InnerEventManager implements EventManager {

    /**
     * SDK配置参数
     */
    public final SdkParams sdkParams;

    /**
     * 相机连接会话ID
     */
    public final String sessionId;

    /**
     * 属性控制客户端
     */
    public final PeculiarPropertyClient propertyClient;

    /**
     * 相机控制接口
     */
    public final ICatchCameraControl control;

    /**
     * 相机状态
     */
    public CameraState cameraState;

    /**
     * ICatch相机事件监听器
     */
    public final CameraEventListener cameraEventListener = new CameraEventListener();

    /**
     * ICatch定制相机事件管理器
     */
    public EventManager customEventMgr;

    /**
     * 创建{@link CameraEventManager}
     *
     * @param sdkParams      {@link SdkParams}
     * @param control        {@link ICatchCameraControl}
     */
    public CameraEventManager(SdkParams sdkParams, String sessionId, PeculiarPropertyClient propertyClient, ICatchCameraControl control) {
        this.sdkParams = sdkParams;
        this.sessionId = sessionId;
        this.propertyClient = propertyClient;
        this.control = control;
        // 文件添加事件
        addListener(1);
        // 断开连接事件
        addListener(74);
    }

    public void setCameraState(CameraState cameraState) {
        this.cameraState = cameraState;
    }

    public void setCustomEventManager(EventManager customEventManager) {
        this.customEventMgr = customEventManager;
    }

    @Override
    public boolean addListener(int eventId) {
        try {
            // Returns the control's own result; an exception is logged at level 5 and reported as
            // false, so InnerEventManager.register does not add that raw id to realIds.
            return control.addEventListener(eventId, cameraEventListener);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public int[] getRealIds(int eventId) {
        // Maps an SDK id to the raw ids that eventNotify handles. For example,
        // SDCARD_STATE_CHANGED (1) gives 17, 20 and 19, published as onSdCardFull,
        // onSdCardAttached and onSdCardDetached; SDK id 1 and raw id 1 are unrelated numbers.
        // Unknown ids give null, which makes register and unregister do nothing.
        switch (eventId) {
            case CameraEventIds.SDCARD_STATE_CHANGED:
                return new int[] { 17, 20, 19 };

            case CameraEventIds.SHOOT_STATE_CHANGED:
                return new int[] { 82, 35 };

            case CameraEventIds.VIDEO_STATE_CHANGED:
                return new int[] { 33, 34 };

            case CameraEventIds.FILE_DOWNLOAD:
                return new int[] { 103 };

            case CameraEventIds.FIRMWARE_UPDATE_STATE_CHANGED:
                return new int[] { 97, 98 };

            case CameraEventIds.CONNECTION_DISCONNECTED:
                return new int[] { 74 };

            default:
                return null;
        }
    }

    @Override
    public void register(int actionId) {
        // The base registration runs first; for SHOOT_STATE_CHANGED the custom manager then also
        // listens for 58118, where onPanoramaComplete is published. customEventMgr is dereferenced
        // without a null check, so it must be set first.
        super.register(actionId);
        if (actionId == CameraEventIds.SHOOT_STATE_CHANGED) {
            customEventMgr.register(58118);
        }
    }

    @Override
    public void unregister(int actionId) {
        super.unregister(actionId);
        // Mirrors register: dropping SHOOT_STATE_CHANGED also detaches 58118 from the custom
        // manager.
        if (actionId == CameraEventIds.SHOOT_STATE_CHANGED) {
            customEventMgr.unregister(58118);
        }
    }

    @Override
    public void unregisterAll() {
        super.unregisterAll();
        // Raw id 1 is attached by the constructor and never enters realIds, so super.unregisterAll
        // does not detach it; it is removed here.
        removeListener(1);
    }

    @Override
    public void removeListener(int eventId) {
        try {
            // Failures are only logged at level 5; InnerEventManager.unregister drops the id from
            // realIds regardless.
            control.delEventListener(eventId, cameraEventListener);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
    }

    public class CameraEventListener implements ICatchCameraListener {

        private CameraEventListener() {
        }

        @Override
        public void eventNotify(ICatchCamEvent evt) {
            String message;
            Logger logger;
            // Only the low 16 bits of the event id are compared, so for example 0x10052 is handled
            // as 0x52 = 82. Each handled case sets logger and message for the single level-4 log
            // after the switch; a case that returns publishes and logs nothing more.
            switch (evt.getEventID() & 0xFFFF) {

                case 82:
                    sdkParams.getPublisher().onCaptureStart(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onCaptureStart";
                    break;

                case 35:
                    // Raw 35 belongs to SHOOT_STATE_CHANGED but is only logged; capture completion
                    // is published from raw event 1 below.
                    logger = sdkParams.logger;
                    message = "camera event -> CAPTURE_COMPLETE";
                    break;

                case 33:
                    sdkParams.getPublisher().onVideoOn(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onVideoOn";
                    break;

                case 34:
                    sdkParams.getPublisher().onVideoOff(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onVideoOff";
                    break;

                case 103:
                    ICatchFile iCatchFile = evt.getFileValue1();
                    // A download event without a file is dropped with no callback and no log.
                    if (iCatchFile == null) {
                        return;
                    }
                    FileInfo fileInfo = DataConverter.toFileInfo(iCatchFile);
                    sdkParams.getPublisher().onFileDownload(sessionId, fileInfo);
                    logger = sdkParams.logger;
                    message = "camera event -> onFileDownload";
                    break;

                case 98:
                    sdkParams.getPublisher().onFirmwareUpdatePowerOff(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onFirmwareUpdatePowerOff";
                    break;

                case 97:
                    sdkParams.getPublisher().onFirmwareUpdateComplete(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onFirmwareUpdateComplete";
                    break;

                case 74:
                    sdkParams.getPublisher().onDisconnected(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onDisconnected";
                    break;

                case 20:
                    sdkParams.getPublisher().onSdCardAttached(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onSdCardAttached";
                    break;

                case 19:
                    sdkParams.getPublisher().onSdCardDetached(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onSdCardDetached";
                    break;

                case 17:
                    sdkParams.getPublisher().onSdCardFull(sessionId);
                    logger = sdkParams.logger;
                    message = "camera event -> onSdCardFull";
                    break;

                case 1:
                    ICatchFile file = evt.getFileValue1();
                    // Logged before any check, so every raw 1 event is logged even when nothing is
                    // published.
                    sdkParams.logger.log(4, "camera event -> FILE_ADDED：" + file);

                    // Raw 1 stays attached from the constructor whatever is registered, so
                    // completion callbacks go out only while SHOOT_STATE_CHANGED is registered.
                    if (!isRegistered(CameraEventIds.SHOOT_STATE_CHANGED)) {
                        return;
                    }

                    // The work mode is read from the property client for each comparison. Mode 0
                    // publishes onCaptureComplete and mode 4 only logs. Any other mode publishes
                    // onMovieRecordComplete once cameraState reports recording has stopped, and
                    // otherwise returns silently.
                    if (propertyClient.getCameraWorkMode() == 0) {
                        sdkParams.getPublisher().onCaptureComplete(sessionId);
                        logger = sdkParams.logger;
                        message = "camera event -> onCaptureComplete";

                    } else if (propertyClient.getCameraWorkMode() == 4) {
                        logger = sdkParams.logger;
                        message = "camera event -> onPanoramaFileAdded";

                    } else if (!cameraState.isMovieRecording()) {
                        sdkParams.getPublisher().onMovieRecordComplete(sessionId);
                        logger = sdkParams.logger;
                        message = "camera event -> onMovieRecordComplete";

                    } else {
                        return;
                    }

                    break;

                default:
                    return;
            }
            logger.log(4, message);
        }
    }
}
