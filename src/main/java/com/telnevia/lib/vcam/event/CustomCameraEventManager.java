/*
 * Attaches one listener to custom camera events by id, keeps the attached ids in listeners, and
 * forwards every custom event to Publisher.onCustomEvent for the session. For raw event 58118,
 * while the linked camera event manager has SHOOT_STATE_CHANGED registered, it first publishes
 * onPanoramaComplete with paths built from string property 55305. CameraEventManager registers and
 * unregisters 58118 here as SHOOT_STATE_CHANGED is registered or dropped, and the two managers are
 * linked through their setters.
 */
package com.telnevia.lib.vcam.event;

import android.util.SparseBooleanArray;

import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraListener;

import app.util.AppUtils;

import java.util.Locale;

/**
 * 定制相机事件管理器
 */
public class CustomCameraEventManager implements EventManager {

    /**
     * SDK配置参数
     */
    public final SdkParams sdkParams;

    /**
     * 属性控制客户端
     */
    public final PropertyClient client;

    /**
     * 相机控制接口
     */
    public final ICatchCameraControl control;

    /**
     * 相机事件管理器
     */
    public EventManager cameraEventManager;

    /**
     * ICatch相机监听器
     */
    public final ICatchCameraListener cameraListener;

    /**
     * 监听器列表，用于标识监听器是否已添加
     */
    public final SparseBooleanArray listeners = new SparseBooleanArray();

    /**
     * 创建{@link CustomCameraEventManager}
     *
     * @param sdkParams {@link SdkParams}
     * @param control {@link ICatchCameraControl}
     */
    public CustomCameraEventManager(SdkParams sdkParams, String sessionId, PropertyClient client, ICatchCameraControl control) {
        this.sdkParams = sdkParams;
        this.control = control;
        this.client = client;

        cameraListener = iCatchCustomCamEvent -> {
            if ((iCatchCustomCamEvent.getEventID() & 0xFFFF) == 58118) {

                // With no linked camera event manager the panorama callback is skipped; the
                // generic onCustomEvent below is sent in every case, 58118 included.
                if (cameraEventManager != null && cameraEventManager.isRegistered(CameraEventIds.SHOOT_STATE_CHANGED)) {
                    sdkParams.getPublisher().onPanoramaComplete(sessionId, getPanoramaPaths());
                }
            }

            CustomCameraEvent event = DataConverter.toCustomCameraEvent(iCatchCustomCamEvent);
            sdkParams.getPublisher().onCustomEvent(sessionId, event);
        };
    }

    /**
     * 根据当前文件名推算全景各镜头文件的路径
     */
    private String[] getPanoramaPaths() {
        // Derives sibling paths from one file path. For example, DIR/IMG_S04_0007.JPG, whose
        // checked name contains _S04_, gives prefix DIR/IMG_S04_, suffix .JPG and paths
        // DIR/IMG_S04_01.JPG through DIR/IMG_S04_04.JPG. A null property, or a name with none of
        // the markers, gives an empty array.
        String mainFile = client.getCurrentStringPropertyValue(55305);
        if (mainFile != null) {
            int numFiles = 0;
            String mainFileId = AppUtils.getFileName(mainFile, true);
            if (mainFileId.contains("_S09_")) {
                numFiles = 9;
            } else if (mainFileId.contains("_S04_") || mainFileId.contains("_P04_")) {
                numFiles = 4;
            }

            if (numFiles > 0) {
                String[] fileNames = new String[numFiles];
                // Keeps everything up to and including the last underscore, and the extension from
                // the last dot on, so only the final segment is replaced by the two-digit index.
                String prefix = mainFile.substring(0, mainFile.lastIndexOf("_") + 1);
                String suffix = mainFile.contains(".") ? mainFile.substring(mainFile.lastIndexOf(".")) : "";
                for (int i = 0; i < numFiles; i++) {
                    fileNames[i] = String.format(Locale.ENGLISH, "%s%02d", prefix, i + 1) + suffix;
                }
                return fileNames;
            }
        }
        return new String[0];
    }

    public void setCameraEventManager(EventManager eventManager) {
        this.cameraEventManager = eventManager;
    }

    @Override
    public boolean isRegistered(int actionId) {
        return listeners.get(actionId);
    }

    @Override
    public void register(int actionId) {
        synchronized (this) {
            // Duplicate registrations return early. The flag is set only after
            // addCustomEventListener returns without an exception, so a failed attach can be
            // retried.
            if (listeners.get(actionId)) {
                return;
            }
            try {
                control.addCustomEventListener(actionId, cameraListener);
                listeners.put(actionId, true);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
    }

    @Override
    public void unregister(int actionId) {
        synchronized (this) {
            if (listeners.get(actionId)) {
                // The flag is cleared before detaching, so the id counts as unregistered even if
                // delCustomEventListener throws.
                listeners.delete(actionId);
                try {
                    control.delCustomEventListener(actionId, cameraListener);
                } catch (Exception e) {
                    sdkParams.logger.log(5, e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void unregisterAll() {
        synchronized (this) {
            int length = listeners.size();
            // Each id is detached on its own; a failure is logged and the loop continues, and all
            // flags are cleared afterwards either way.
            for (int i = 0; i < length; i++) {
                try {
                    control.delCustomEventListener(listeners.keyAt(i), cameraListener);
                } catch (Exception e) {
                    sdkParams.logger.log(5, e.getMessage(), e);
                }
            }
            listeners.clear();
        }
    }
}
