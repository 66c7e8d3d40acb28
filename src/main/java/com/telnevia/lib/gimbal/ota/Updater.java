/*
 * Contract for a firmware updater. A caller sets a Callback and transfer settings such as package
 * size, write delay and request timeout, calls start, and may cancel or release it. Callback
 * extends ProgressCallback with start, connection-state, finishing, success, failure, log and
 * cancel events.
 */
package com.telnevia.lib.gimbal.ota;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.callback.ProgressCallback;

public interface Updater {
    /**
     * DefaultUpdaterFactory builds its own updater for modes 2 to 5 and passes the other modes to
     * the communicator's factory.
     */
    int MODE_BLE_OTA_ELET = 0;
    int MODE_BLE_OTA_ACTIONS = 1;
    int MODE_SEND_FILE_G6 = 2;
    int MODE_SEND_FILE_AK = 3;
    int MODE_SEND_URL_WG2X = 4;
    int MODE_SEND_URL_AK = 5;
    int MODE_BLE_OTA_DFU = 6;
    int MODE_BLE_OTA_IOT = 7;

    void start();

    boolean isUpdating();

    void setCallback(Callback callback);

    void release();

    void enableLog();

    /**
     * 每包的大小
     *
     * @param size 一包的字节数
     */
    void setPackageSize(int size);

    int getPackageSize();

    void setPackageWriteDelayMillis(int millis);

    int getPackageWriteDelayMillis();

    /**
     * 请求的超时时间
     *
     * @param millis 毫秒
     */
    void setRequestTimeoutMillis(int millis);

    int getRequestTimeoutMillis();

    void cancel();

    interface Callback extends ProgressCallback {
        void onStart();

        void onConnectionStateChange(int connectionState);

        void onFinishing();

        void onSuccess();

        void onFail(@NonNull String msg);

        void onLog(int logLevel, @NonNull String msg);

        void onCancel();
    }
}
