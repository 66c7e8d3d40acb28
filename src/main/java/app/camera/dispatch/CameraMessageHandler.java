/*
 * Queues camera requests as Android messages and handles them in a Handler callback that reads and
 * writes device properties through propertyClient and cameraController. Each result is posted to
 * listener, cast to CameraEventHub: writes report 1005 on success or 1006 on failure, and most
 * integer reads report code 101. Codes 101 and 102 read and write properties, 105 queries
 * recording state, 106 is a delayed status notice, and 107 changes a file's protection. Across
 * these paths, mode property 55041 holding 3 while 55051 holds 2 is presented as mode 5. Every
 * sender does nothing while handler is null.
 */
package app.camera.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.camera.controller.ItemData;
import app.camera.controller.ResultCallback;
import app.vcam.session.callback.SessionStateListener;
import app.util2.AppUtils;

public class CameraMessageHandler extends CameraCommandDispatcher {

    public final String tag = CameraMessageHandler.class.getName();
    public HandlerThread handlerThread;

    /**
     * Sends code 102 with property 55041, so the ItemData reaches the mode-switch branch of
     * handleSetProperty, which acts only when result.kind differs from the current mode.
     */
    public void applySettings(ItemData result) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 102;
            msg.arg1 = 55041;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }


    /**
     * Error code 1 makes scheduleTimeout cancel any pending code-106 message and return without
     * scheduling a new one.
     */
    public void requestStatus() {
        this.scheduleTimeout(404, 1, 0);
    }

    /**
     * Schedules a delayed code-106 message that later posts (state, 0, errorCode) to listener;
     * each call first cancels the one still pending, so only the latest call can fire.
     */
    public void scheduleTimeout(int state, int errorCode, int keepTime) {
        if (handler != null) {
            if (handler.hasMessages(106)) {
                handler.removeMessages(106);
            }
            // Code 1 stops here, after the cancel, so it only clears the pending notice.
            if (errorCode == 1) {
                return;
            }
            // Codes 2, 4 and 5 wait 5000 ms plus keepTime and code 3 waits 15000 ms plus keepTime;
            // for example, code 3 with keepTime 2000 fires after 17000 ms.
            int delay = 0;
            switch (errorCode) {
                case 5:
                case 4:
                    delay = 5000 + keepTime;
                    break;
                case 3:
                    delay = 15000 + keepTime;
                    break;
                case 2:
                    delay = 5000 + keepTime;
                    break;
            }
            // Codes outside 2 to 5 leave delay at 0 and schedule nothing, and so does a keepTime
            // negative enough, such as code 2 with keepTime -6000, giving -1000.
            if (delay > 0) {
                Message msg = handler.obtainMessage();
                msg.what = 106;
                msg.arg1 = state;
                msg.arg2 = errorCode;
                handler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * arg1 carries the event id that the 107 branch uses when it posts its reply, and arg2 carries
     * the requested protection state.
     */
    public void sendFileProtection(FileInfo info, int state) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 107;
            msg.arg1 = 16777091;
            msg.arg2 = state;
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }

    /**
     * The callback is answered on the handler's thread through handleCallBackState under event
     * 16777084.
     */
    public void requestRecordingState(ResultCallback callback) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 105;
            msg.arg1 = 16777084;
            msg.obj = callback;
            handler.sendMessage(msg);
        }
    }

    /**
     * value is autoboxed into msg.obj as an Integer, which the integer cases of handleSetProperty
     * unbox by casting.
     */
    public void setProperty(int proId, int value) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 102;
            msg.arg1 = proId;
            msg.obj = value;
            handler.sendMessage(msg);
        }
    }


    /**
     * No obj is attached, so the read branches that expect an argument in obj receive null here.
     */
    public void requestProperty(int proId) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 101;
            msg.arg1 = proId;
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs every queued request; the dispatcher state it uses (propertyClient, cameraController,
     * cameraState, listener) is read when each message is handled, not when it was sent.
     */
    public class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    handleSetProperty(msg.arg1, msg.obj);
                    break;
                case 101:
                    handleGetProperty(msg.arg1, msg.obj);
                    break;
                // Forwards the delayed notice: arg1 is the state and arg2 the error code given to
                // scheduleTimeout, with 0 as the middle value.
                case 106:
                    if (listener != null) {
                        ((CameraEventHub) listener).postMessage(msg.arg1, 0, msg.arg2);
                    }
                    break;
                case 107:
                    int what = msg.arg1;
                    FileInfo fileInfo = (FileInfo) msg.obj;
                    int state = msg.arg2;
                    try {
                        // The device call runs only when both cameraController and listener are
                        // present; if it returns false, 1006 is posted with the unchanged
                        // FileInfo.
                        if (cameraController != null && listener != null
                                && cameraController.setFileProtection(fileInfo, state)) {
                            // The local FileInfo takes the new state only after the device
                            // accepted it, so its recorded protection matches the device.
                            fileInfo.setFileProtection(state);
                            ((CameraEventHub) listener).postMessage(what, 1005, fileInfo);
                        } else {
                            ((CameraEventHub) listener).postMessage(what, 1006, fileInfo);
                        }

                    } catch (Exception e) {
                        // An exception is reported as the event id, an underscore and the
                        // exception message, for example "16777091_" followed by the message, and
                        // then 1006 is posted when listener exists.
                        String error = String.format("%d_%s", what, e.getMessage());
                        AppUtils.reportError(error, BetaHelper.instance);
                        if (listener != null) {
                            ((CameraEventHub) listener).postMessage(what, 1006, fileInfo);
                        }
                    }
                    break;
                case 105:
                    handleCallBackState(msg.arg1, msg.obj);
                    break;
                case 104:
                    handleProperty(msg.arg1, msg.obj);
                    break;
            }
            // Returning false lets Android also call the Handler's own handleMessage after this
            // callback.
            return false;
        }

        /**
         * Applies a write request keyed by property id; most branches post the outcome as 1005 or
         * 1006, while 16777073 and 16777082 post nothing here.
         */
        private void handleSetProperty(int what, Object arg1) {
            boolean success = false;
            int value = -1;
            switch (what) {
                case 55041:
                    ItemData result = ((ItemData) arg1);
                    cameraState.isCameraBusy();
                    int op = result.kind;
                    if (propertyClient != null && cameraController != null) {
                        // The current mode, with the 3-plus-55051 combination reread as 5, so a
                        // request for the mode already shown produces no write and no reply.
                        int kind = getPropertyValue(what);
                        // mode 3 with property 55051 set to 2 is reported as mode 5
                        if (kind == 3 && getPropertyValue(55051) == 2) {
                            kind = 5;
                        }
                        if (result.kind != kind) {
                            if (result.kind == 5) {
                                // Mode 5 is not stored directly: 3 is written to 55041, and the
                                // case 5 branch below sets 55051 to 2.
                                success = propertyClient.setPropertyValue(what, 3);
                            } else {
                                success = propertyClient.setPropertyValue(what, result.kind);
                            }

                            // If the mode write fails, no follow-up runs and no reply is posted
                            // for 55041.
                            if (success) {
                                switch (result.kind) {
                                    case 0:
                                        // Preview mode 1 is already in use when coming from mode
                                        // 4, so it is switched only from other modes; success then
                                        // keeps the result of the mode write.
                                        if (kind != 4) {
                                            success = cameraController.changePreviewMode(1);
                                        }
                                        int currentDelay = propertyClient.getCurrentCaptureDelay();
                                        int delay = result.position;
                                        // A positive requested delay is written and echoed;
                                        // otherwise the current delay is only reported. For
                                        // example, position 5 over current 3 writes 5, and
                                        // position 0 over current 3 posts 3 without a write.
                                        if (delay != currentDelay) {
                                            if (delay > 0) {
                                                if (propertyClient.setCaptureDelay(delay)) {
                                                    ((CameraEventHub) listener).postMessage(16776977, 1005, result.position);
                                                }
                                            } else if (currentDelay > 0) {
                                                ((CameraEventHub) listener).postMessage(16776977, 1005, currentDelay);
                                            } else {
                                                ((CameraEventHub) listener).postMessage(16776977, 1005, 0);
                                            }
                                        }
                                        // The photo sub mode is reported as a read (code 101) so
                                        // listeners see it after entering mode 0.
                                        int photoSubMode = getPropertyValue(55053);
                                        ((CameraEventHub) listener).postMessage(55053, 101, photoSubMode);
                                        break;
                                    case 1:
                                        success = cameraController.changePreviewMode(2);
                                        // Modes 1 and 5 call handleSlowMotion with false, and mode
                                        // 2 calls it with true.
                                        handleSlowMotion(16777073, false);
                                        String vSize = propertyClient.getCurrentVideoSize();
                                        // The current video size is written back after the mode
                                        // change and echoed only if that write succeeds.
                                        if (!TextUtils.isEmpty(vSize) && propertyClient.setVideoSize(vSize)) {
                                            ((CameraEventHub) listener).postMessage(16776998, 1005, vSize);
                                        }
                                        break;
                                    case 2:
                                        success = cameraController.changePreviewMode(2);
                                        handleSlowMotion(16777073, true);
                                        String videoSize = propertyClient.getCurrentVideoSize();
                                        if (!TextUtils.isEmpty(videoSize)) {
                                            // Mode 2 rewrites the video size too, but posts no
                                            // size event.
                                            propertyClient.setVideoSize(videoSize);
                                        }
                                        break;
                                    case 3:
                                        success = cameraController.changePreviewMode(4);
                                        if (getPropertyValue(55051) == 2) {
                                            // A count of 2 is replaced by the current 55097 value
                                            // when that is 0 or 1, otherwise by 0; for example,
                                            // 55097 holding 7 turns count 2 into 0.
                                            if (result.count == 2) {
                                                int currentSize = getPropertyValue(55097);
                                                if (currentSize == 0 || currentSize == 1) {
                                                    result.count = currentSize;
                                                } else {
                                                    result.count = 0;
                                                }
                                            }
                                            // This runs only while 55051 still holds 2, as it does
                                            // when leaving mode 5.
                                            if (propertyClient.setPropertyValue(55051, result.count)) {
                                                ((CameraEventHub) listener).postMessage(55051, 1005, result.count);
                                            }
                                        }
                                        break;
                                    case 4:
                                        // Preview mode 1 is kept when coming from mode 0; success
                                        // then stays the result of the mode write.
                                        if (kind != 0) {
                                            success = cameraController.changePreviewMode(1);
                                        }
                                        // A positive position clears the capture delay to 0, and
                                        // this reset is not posted.
                                        if (result.position > 0) {
                                            propertyClient.setCaptureDelay(0);
                                        }
                                        if (listener != null) {
                                            int tempInt = 0;
                                            // Sub mode 55053 is forced to 0 and the outcome is
                                            // posted with the value 0.
                                            boolean subModeSet = propertyClient.setPropertyValue(55053, tempInt);
                                            ((CameraEventHub) listener).postMessage(55053, subModeSet ? 1005 : 1006, tempInt);
                                        }
                                        break;
                                    case 5:
                                        boolean previewChanged = cameraController.changePreviewMode(2);
                                        handleSlowMotion(16777073, false);
                                        // Mode 5 is completed by setting 55051 to 2 after 55041
                                        // was written as 3.
                                        boolean videoModeSet = propertyClient.setPropertyValue(55051, 2);
                                        if (videoModeSet) {
                                            int current = getPropertyValue(55076);
                                            // Writes 55076 back with the value it already holds.
                                            propertyClient.setPropertyValue(55076, current);
                                            int option = getPropertyValue(55078);
                                            // A nonzero option that is already active is only
                                            // reported. Otherwise the requested option is written,
                                            // falling back to 2 when none was given, and
                                            // result.flags carries the value that was used.
                                            if (option != 0 && option == result.flags) {
                                                ((CameraEventHub) listener).postMessage(55078, 1005, option);
                                            } else {
                                                boolean optionSet;
                                                if (result.flags != 0) {
                                                    optionSet = propertyClient.setPropertyValue(55078, result.flags);
                                                } else {
                                                    result.flags = 2;
                                                    optionSet = propertyClient.setPropertyValue(55078, 2);
                                                }
                                                if (optionSet) {
                                                    ((CameraEventHub) listener).postMessage(55078, 1005, result.flags);
                                                }
                                            }
                                        }
                                        // Here success ignores the earlier mode write and the
                                        // 55076 and 55078 writes, and depends only on the preview
                                        // switch and the 55051 write.
                                        success = previewChanged && videoModeSet;
                                        break;
                                }

                                ((CameraEventHub) listener).postMessage(what, success ? 1005 : 1006, result.kind);
                            }
                        }
                    }
                    break;
                case 55042:
                    int temp = (Integer) arg1;
                    if (propertyClient != null) {
                        value = getPropertyValue(55042);
                        // A request of 1 succeeds only by moving a nonzero value to 0, so it fails
                        // when the value is already 0; any other request flips 0 to 1 and nonzero
                        // to 0. The reply carries the request, not the stored value.
                        if (temp == 1) {
                            success = !(value == 0);
                            if (success) {
                                success = propertyClient.setPropertyValue(55042, 0);
                            }
                        } else {
                            int value1 = (value == 0) ? 1 : 0;
                            success = propertyClient.setPropertyValue(55042, value1);
                        }
                        int err = success ? 1005 : 1006;
                        ((CameraEventHub) listener).postMessage(what, err, temp);
                    }
                    break;
                case 16777073:
                    // obj must be a Boolean here, not the Integer that setProperty attaches.
                    handleSlowMotion(what, (Boolean) arg1);
                    break;
                case 16777082:
                    // Writes 1 to 55049 only when 55047 is above 0, and posts no reply either way.
                    if (propertyClient != null && getPropertyValue(55047) > 0) {
                        propertyClient.setPropertyValue(55049, 1);
                    }
                    break;
                case 55043:
                case 55045:
                case 55048:
                case 55049:
                case 55050:
                case 55051:
                case 55052:
                case 55053:
                case 55054:
                case 55055:
                case 55056:
                case 55057:
                case 55058:
                case 55059:
                case 55060:
                case 55061:
                case 55062:
                case 55063:
                case 55065:
                case 55066:
                case 55067:
                case 55068:
                case 55076:
                case 55078:
                case 55090:
                case 55093:
                case 55095:
                case 55096:
                case 55098:
                case 55099:
                case 55100:
                case 55316:
                    // Plain integer properties: the value is written as given and echoed with 1005
                    // or 1006.
                    value = (Integer) arg1;
                    if (propertyClient != null) {
                        success = propertyClient.setPropertyValue(what, value);
                        int err = success ? 1005 : 1006;
                        ((CameraEventHub) listener).postMessage(what, err, value);
                    }
                    break;
                case 55308:
                    // obj must be a String; the text is written and echoed back.
                    String text = (String) arg1;
                    if (propertyClient != null) {
                        success = propertyClient.setStringPropertyValue(what, text);
                        value = success ? 1005 : 1006;
                        ((CameraEventHub) listener).postMessage(what, value, text);
                    }
                    break;
                case 55307:
                    int[] param = (int[]) arg1;
                    if (propertyClient != null) {
                        // two signed three-digit values, e.g. "+000 +000"
                        String pair = "+000 +000";
                        if (param != null && param.length == 2) {
                            // Each value becomes a sign and three digits; for example {-5, 123}
                            // gives "-005 +123", and zero gets "+".
                            StringBuffer sb = new StringBuffer();
                            sb.append(param[0] < 0 ? "-" : "+");
                            // param is overwritten with absolute values, so the array posted below
                            // and seen by the caller carries no signs; {-5, 123} is posted as {5,
                            // 123}.
                            param[0] = Math.abs(param[0]);
                            sb.append(String.valueOf(param[0] / 100));
                            sb.append(String.valueOf((param[0] % 100) / 10));
                            sb.append(String.valueOf(param[0] % 10));
                            sb.append(" ");

                            sb.append(param[1] >= 0 ? "+" : "-");
                            param[1] = Math.abs(param[1]);
                            sb.append(String.valueOf(param[1] / 100));
                            sb.append(String.valueOf((param[1] % 100) / 10));
                            sb.append(String.valueOf(param[1] % 10));
                            pair = sb.toString();
                        }
                        success = propertyClient.setStringPropertyValue(what, pair);
                        value = success ? 1005 : 1006;
                        ((CameraEventHub) listener).postMessage(what, value, param);
                    }
                    break;
            }
        }

        /**
         * Answers read requests; text values post with code 0 and integer values with code 101.
         */
        private void handleGetProperty(int what, Object arg1) {
            String resultStr;
            switch (what) {
                case 20511:
                case 55311:
                case 55315:
                    if (propertyClient != null) {
                        resultStr = propertyClient.getCurrentStringPropertyValue(what);
                        ((CameraEventHub) listener).postMessage(what, 0, resultStr);
                    }
                    break;
                case 55302:
                case 55303:
                    if (propertyClient != null) {
                        resultStr = propertyClient.getCurrentStringPropertyValue(what);
                        int ret = 0;
                        try {
                            // A value that does not parse, null included, leaves ret at 0, and the
                            // finally block posts ret either way.
                            ret = Integer.valueOf(resultStr);
                        } catch (Exception e) {
                            // not a number: report 0
                        } finally {
                            ((CameraEventHub) listener).postMessage(what, 0, ret);
                        }
                    }
                    break;
                case 55310:
                    String color = (String) arg1;
                    if (propertyClient != null) {
                        // Writes the color text to 55309 and, if that succeeds, reads 55310; the
                        // reply posted is always -1 with code 101.
                        if (propertyClient.setStringPropertyValue(55309, color)) {
                            propertyClient.getCurrentStringPropertyValue(what);
                        }
                        ((CameraEventHub) listener).postMessage(what, 101, -1);
                    }
                    break;

                case 55041:
                case 55043:
                case 55047:
                case 55050:
                case 55051:
                case 55052:
                case 55053:
                case 55054:
                case 55055:
                case 55056:
                case 55057:
                case 55058:
                case 55059:
                case 55060:
                case 55061:
                case 55062:
                case 55063:
                case 55065:
                case 55066:
                case 55067:
                case 55068:
                case 55070:
                case 55071:
                case 55076:
                case 55078:
                case 55089:
                case 55090:
                case 55093:
                case 55095:
                case 55096:
                case 55097:
                case 55098:
                case 55099:
                case 55100:
                case 55316:
                    if (propertyClient != null) {
                        int value = getPropertyValue(what);
                        // Same mode 5 mapping as the write path, so reads and mode changes agree
                        // on the shown mode.
                        if (what == 55041 && value == 3 && getPropertyValue(55051) == 2) {
                            value = 5;
                        }
                        ((CameraEventHub) listener).postMessage(what, 101, value);
                    }
                    break;
            }
        }

        /**
         * Answers state queries through callback objects carried in obj; a branch runs only when
         * obj is of the type it expects.
         */
        private void handleCallBackState(int what, Object arg1) {
            switch (what) {
                case 16777084:
                    if (arg1 instanceof ResultCallback) {
                        ResultCallback sessionState = (ResultCallback) arg1;
                        // The raw 55041 value is passed here, without the mode 5 mapping, so mode
                        // 5 reaches onResult as 3.
                        int retState = getPropertyValue(55041);
                        try {
                            if (propertyClient != null) {
                                if (cameraState != null) {
                                    sessionState.onResult(cameraState.isMovieRecording() || cameraState.isTimeLapseVideoOn(), retState);
                                } else {
                                    sessionState.onResult(false, retState);
                                }
                            } else {
                                // Without propertyClient the callback gets (false, 0), whatever
                                // mode was read.
                                sessionState.onResult(false, 0);
                            }
                        } catch (Exception e) {
                            // An exception from the callback or the state checks is reported as
                            // "16777084_" followed by its message; nothing else is sent.
                            String error = String.format("%d_%s", what, e.getMessage());
                            AppUtils.reportError(error, BetaHelper.instance);
                        }
                    }
                    break;

                case 16777083:
                    if (arg1 instanceof SessionStateListener) {
                        SessionStateListener sessionState = (SessionStateListener) arg1;
                        // Movie recording and time-lapse video both count as recording.
                        boolean isRecording = cameraState.isMovieRecording() || cameraState.isTimeLapseVideoOn();
                        boolean isPSupport = propertyClient.isPreviewSupported();
                        boolean isBusy = cameraState.isCameraBusy();
                        int stats = getPropertyValue(55041);
                        if (stats == 3 && getPropertyValue(55051) == 2) {
                            stats = 5;
                        }
                        // The first flag is true only when the camera is not busy and preview is
                        // supported, the second is true when nothing is recording, and the mode
                        // uses the mode 5 mapping.
                        sessionState.onStatusChanged(!isBusy && isPSupport, !isRecording, stats);
                    }
                    break;
            }
        }
    }
}
