/*
 * Turns numeric command codes into calls on a camera controller, a property client and a gimbal,
 * and reports each outcome to the listener. handleProperty is the entry point: it switches on the
 * code and either reads or sets one property inline or hands off to an action handler for capture,
 * recording, time-lapse, zoom or fast framing. Outcomes go out as listener.postMessage(command,
 * result, payload), where result is 1005, 1006 or 0 for plain reads, and most failures are
 * forwarded through AppUtils.reportError as text of the form "command_message". The fields are
 * public and set from outside; most handlers test the one they need for null and quietly do
 * nothing without it. Recording and capture handlers arm timeouts through scheduleTimeout, so the
 * concrete subclass must be a CameraMessageHandler, and the send helpers at the end queue what=104
 * messages on the handler.
 */
package app.camera.dispatch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.crash.FileNameUtils;
import app.util2.AppUtils;

import com.telnevia.feiyucam.model.FastFramingViewBean;
import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.SetRequest;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.control.CameraState;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

// Result codes posted to the listener: 1005 reports success, 1006 failure.
public abstract class CameraCommandDispatcher {
    /**
     * Starts and stops recording and time-lapse, zooms, captures and reports the preview mode;
     * handlers compare that mode against 1, 2 or 4 before acting and otherwise report failure.
     */
    public CameraController cameraController;
    /**
     * Reads and writes camera properties, either by numeric id or through named getters and
     * setters; getPropertyValue wraps the numeric read so failures become -1.
     */
    public PropertyClient propertyClient;
    /**
     * Supplies the recording, time-lapse and busy flags; the toggle handlers and the
     * recording-state read do nothing when it is null.
     */
    public CameraState cameraState;
    /**
     * Declared as CameraMarker, but every post casts it to CameraEventHub, so whatever is assigned
     * must also be a CameraEventHub or posting throws ClassCastException.
     */
    public CameraMarker listener;
    /**
     * Target of the send helpers at the end of the class; when it is null their messages are
     * dropped.
     */
    public Handler handler;
    /**
     * Runtime name of the concrete subclass, taken once when the instance is built.
     */
    public final String className = getClass().getName();

    /**
     * Parses value as an integer level and posts level plus offset when the level lies in 0..100
     * inclusive, otherwise 0; the result argument is always 0. Example: "42" with offset 10000
     * posts 10042, while "150" posts 0 and "abc" posts 0 after reporting the parse error.
     */
    public final void postLevel(int command, String value, int offset) {
        try {
            int level = Integer.parseInt(value);
            if (level < 0 || level > 100) {
                ((CameraEventHub) this.listener).postMessage(command, 0, 0);
            } else {
                ((CameraEventHub) this.listener).postMessage(command, 0, Integer.valueOf(level + offset));
            }
        } catch (Exception e) {
            // The report text joins the command and the exception message with an underscore, the
            // same format used by every other catch in this class.
            AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            ((CameraEventHub) this.listener).postMessage(command, 0, 0);
        }
    }

    /**
     * Posts the client's recording time as an Integer with result 0; a null time, a missing client
     * or an exception posts nothing at all.
     */
    public void sendVideoRecordingTime(int command) {
        if (this.propertyClient != null) {
            try {
                Integer videoRecordingTime = this.propertyClient.getVideoRecordingTime();
                if (videoRecordingTime != null) {
                    ((CameraEventHub) this.listener).postMessage(command, 0, videoRecordingTime);
                }
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Unlike the recording-time read, a null Wi-Fi name is still posted as the payload; only an
     * exception or a missing client suppresses the post.
     */
    public void sendWifiName(int command) {
        if (this.propertyClient != null) {
            try {
                String wifiName = this.propertyClient.getWifiName();
                ((CameraEventHub) this.listener).postMessage(command, 0, wifiName);
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Maps the camera state to a single code: 1 while a movie records, 2 or 3 during time-lapse,
     * and 0 when idle or when a query throws. Nothing is posted when cameraState is null.
     */
    public void sendRecordingState(int command) {
        if (this.cameraState != null) {
            int state = 1;
            try {
                if (this.cameraState.isMovieRecording()) {
                    state = 1;
                } else if (this.cameraState.isTimeLapseVideoOn()) {
                    // During time-lapse, property 55051 equal to 2 selects code 3; any other
                    // value, including -1 from a failed read, gives 2.
                    state = getPropertyValue(55051) == 2 ? 3 : 2;
                } else {
                    state = 0;
                }
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                // Falling back to 0 means an error still produces exactly one post, reporting the
                // idle code rather than staying silent.
                state = 0;
            }
            ((CameraEventHub) this.listener).postMessage(command, 0, Integer.valueOf(state));
        }
    }

    /**
     * Recording is only attempted in preview mode 2; in any other mode startMovieRecord is not
     * called and 1006 is posted with a false payload. An exception from the controller is reported
     * and nothing is posted.
     */
    public void handleStartMovieRecord(int command) {
        if (this.cameraController != null) {
            try {
                boolean startMovieRecord = this.cameraController.getCurrentPreviewMode() == 2 ? this.cameraController.startMovieRecord() : false;
                ((CameraEventHub) this.listener).postMessage(command, startMovieRecord ? 1005 : 1006, Boolean.valueOf(startMovieRecord));
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Same shape as handleStartMovieRecord, but the required preview mode is 4 and startTimeLapse
     * is the call made.
     */
    public void handleStartTimeLapse(int command) {
        if (this.cameraController != null) {
            try {
                boolean startTimeLapse = this.cameraController.getCurrentPreviewMode() == 4 ? this.cameraController.startTimeLapse() : false;
                ((CameraEventHub) this.listener).postMessage(command, startTimeLapse ? 1005 : 1006, Boolean.valueOf(startTimeLapse));
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Posts an immediate 1005 with a false payload before stopping, so on the normal path the
     * listener receives two posts for the same command: this acknowledgement and then the real
     * outcome.
     */
    public void handleStopMovieRecord(int command) {
        if (this.cameraController != null) {
            try {
                ((CameraEventHub) this.listener).postMessage(command, 1005, false);
                boolean stopMovieRecord;
                if (this.cameraController.getCurrentPreviewMode() == 2) {
                    // After a stop attempt in mode 2, timeout 404 with argument 4 and zero delay
                    // is armed through the subclass, whether or not the stop returned true; in
                    // other modes no timeout is armed and 1006 follows.
                    stopMovieRecord = this.cameraController.stopMovieRecord();
                    ((CameraMessageHandler) this).scheduleTimeout(404, 4, 0);
                } else {
                    stopMovieRecord = false;
                }
                ((CameraEventHub) this.listener).postMessage(command, stopMovieRecord ? 1005 : 1006, Boolean.valueOf(stopMovieRecord));
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Same shape as handleStopMovieRecord without the early acknowledgement: stopTimeLapse is only
     * called in preview mode 4, and the armed timeout uses argument 5.
     */
    public void handleStopTimeLapse(int command) {
        if (this.cameraController != null) {
            try {
                boolean stopTimeLapse;
                if (this.cameraController.getCurrentPreviewMode() == 4) {
                    stopTimeLapse = this.cameraController.stopTimeLapse();
                    ((CameraMessageHandler) this).scheduleTimeout(404, 5, 0);
                } else {
                    stopTimeLapse = false;
                }
                ((CameraEventHub) this.listener).postMessage(command, stopTimeLapse ? 1005 : 1006, Boolean.valueOf(stopTimeLapse));
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Zooms first, then reads string property 55303 and parses it as the zoom value. The finally
     * block posts the zoom result with the parsed value, or 0 when parsing fails, so a parse error
     * still yields exactly one post.
     */
    public void handleZoomIn(int command) {
        if (this.cameraController != null && this.propertyClient != null) {
            boolean zoomIn = this.cameraController.zoomIn();
            String currentStringPropertyValue = this.propertyClient.getCurrentStringPropertyValue(55303);
            int zoomValue = 0;
            try {
                zoomValue = Integer.valueOf(currentStringPropertyValue);
            } catch (Exception e) {
                // Parse failures are sent straight to BetaHelper.reportException wrapped in a
                // Throwable, rather than through AppUtils.reportError, with the same
                // command_message text.
                BetaHelper.instance.reportException(new Throwable(String.format("%d_%s", Integer.valueOf(command), e.getMessage())));
            } finally {
                ((CameraEventHub) this.listener).postMessage(command, zoomIn ? 1005 : 1006, Integer.valueOf(zoomValue));
            }
        }
    }

    /**
     * Mirror of handleZoomIn using zoomOut; the payload is again the value of property 55303 read
     * after the zoom call, or 0 if it is not a number.
     */
    public void handleZoomOut(int command) {
        if (this.cameraController != null && this.propertyClient != null) {
            boolean zoomOut = this.cameraController.zoomOut();
            String currentStringPropertyValue = this.propertyClient.getCurrentStringPropertyValue(55303);
            int zoomValue = 0;
            try {
                zoomValue = Integer.valueOf(currentStringPropertyValue);
            } catch (Exception e) {
                BetaHelper.instance.reportException(new Throwable(String.format("%d_%s", Integer.valueOf(command), e.getMessage())));
            } finally {
                ((CameraEventHub) this.listener).postMessage(command, zoomOut ? 1005 : 1006, Integer.valueOf(zoomValue));
            }
        }
    }

    /**
     * Refuses to shoot while the camera is busy, posting 1006 under code 16777085 and under the
     * command. Otherwise it resets property 55043 to 0 when it reads 3, posting that set's outcome
     * under 55043, then captures only in preview mode 1 and arms timeout 404 with argument 3,
     * whose delay comes from property 55050 and factor.
     */
    public void handleTakePhoto(int command, float factor) {
        boolean captured;
        int resultCode = 1006;
        try {
            if (this.cameraState == null || !this.cameraState.isCameraBusy()) {
                // A null client or a failed read (-1) skips the reset; captured is false on both
                // branches and only the trigger below can make it true.
                if (this.propertyClient == null || getPropertyValue(55043) != 3) {
                    captured = false;
                } else {
                    ((CameraEventHub) this.listener).postMessage(55043, this.propertyClient.setPropertyValue(55043, 0) ? 1005 : 1006, 0);
                    captured = false;
                }
                if (this.cameraController != null) {
                    if (this.cameraController.getCurrentPreviewMode() == 1) {
                        captured = this.cameraController.triggerCapturePhoto();
                        int captureMode = getPropertyValue(55050);
                        int timeout = 0;
                        // Delay by capture mode: 0 or 2 give factor*4, 1 gives factor*9 plus
                        // 10000, and any other value, including -1, leaves 0. Example: factor 500
                        // gives 2000 in mode 0 and 14500 in mode 1; the product is truncated to
                        // int before the 10000 is added.
                        if (captureMode != 0) {
                            if (captureMode == 1) {
                                timeout = (int) (factor * 9.0f) + 10000;
                            } else if (captureMode == 2) {
                                timeout = (int) (factor * 4.0f);
                            }
                        } else {
                            timeout = (int) (factor * 4.0f);
                        }
                        ((CameraMessageHandler) this).scheduleTimeout(404, 3, timeout);
                    }
                    // Outside preview mode 1 this post still happens, reporting 1006 with a false
                    // payload and no timeout armed.
                    CameraEventHub cameraEventHub = (CameraEventHub) this.listener;
                    if (captured) {
                        resultCode = 1005;
                    }
                    cameraEventHub.postMessage(command, resultCode, Boolean.valueOf(captured));
                    return;
                }
                // With no controller the method returns without posting for the command, although
                // a post under 55043 may already have gone out.
                return;
            }
            ((CameraEventHub) this.listener).postMessage(16777085, 1006, 0);
            ((CameraEventHub) this.listener).postMessage(command, 1006, false);
        } catch (Exception e) {
            AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
        }
    }

    /**
     * Toggle that posts under fixed codes: a recording movie is stopped under 16776833, a busy
     * camera yields 1006 under 16777085 and 16776832, and an idle camera starts only when start is
     * true, after an early 1005 acknowledgement under 16776832. An idle camera with start false
     * posts nothing.
     */
    public void handleMovieToggle(int command, boolean start) {
        if (this.cameraState != null) {
            if (this.cameraState.isMovieRecording()) {
                // The recording check runs before the busy check, so a camera that is both busy
                // and recording gets stopped rather than refused.
                handleStopMovieRecord(16776833);
            } else if (this.cameraState.isCameraBusy()) {
                ((CameraEventHub) this.listener).postMessage(16777085, 1006, 0);
                ((CameraEventHub) this.listener).postMessage(16776832, 1006, false);
            } else if (start) {
                ((CameraEventHub) this.listener).postMessage(16776832, 1005, false);
                handleStartMovieRecord(16776832);
            }
        }
    }

    /**
     * Same decision order as handleMovieToggle applied to time-lapse, using 16777081 to stop and
     * 16777080 to start, and wrapped in a catch that reports under the command argument.
     */
    public void handleTimeLapseToggle(int command, boolean start) {
        if (this.cameraState != null) {
            try {
                if (this.cameraState.isTimeLapseVideoOn()) {
                    handleStopTimeLapse(16777081);
                } else if (this.cameraState.isCameraBusy()) {
                    ((CameraEventHub) this.listener).postMessage(16777085, 1006, 0);
                    ((CameraEventHub) this.listener).postMessage(16777080, 1006, false);
                } else if (start) {
                    ((CameraEventHub) this.listener).postMessage(16777080, 1005, false);
                    handleStartTimeLapse(16777080);
                }
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Like handleMovieToggle for movies, but it stops under 16777079, starts under 16777078 and
     * sends no early acknowledgement before starting.
     */
    public void handleBusyRecordToggle(int command, boolean start) {
        if (this.cameraState != null) {
            try {
                if (this.cameraState.isMovieRecording()) {
                    handleStopMovieRecord(16777079);
                } else if (this.cameraState.isCameraBusy()) {
                    ((CameraEventHub) this.listener).postMessage(16777085, 1006, 0);
                    ((CameraEventHub) this.listener).postMessage(16777078, 1006, false);
                } else if (start) {
                    handleStartMovieRecord(16777078);
                }
            } catch (Exception e) {
                AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
            }
        }
    }

    /**
     * Busy check and busy posts as in handleTakePhoto. When idle it announces a positive capture
     * delay under 16777086 with 1005, then in preview mode 1 triggers a capture and arms timeout
     * 404 with argument 2, using the caller's timeout as the delay.
     */
    public void handleCaptureWithDelay(int command, int timeout) {
        boolean captured;
        int resultCode = 1006;
        try {
            if (this.cameraState == null || !this.cameraState.isCameraBusy()) {
                Integer currentCaptureDelay = this.propertyClient.getCurrentCaptureDelay();
                // A delay of 0 or less skips the announcement; captured stays false either way
                // until the trigger below runs.
                if (currentCaptureDelay.intValue() > 0) {
                    ((CameraEventHub) this.listener).postMessage(16777086, 1005, currentCaptureDelay);
                    captured = false;
                } else {
                    captured = false;
                }
                // In modes other than 1 the capture is not triggered and the post below reports
                // 1006 with a false payload.
                if (this.cameraController != null) {
                    if (this.cameraController.getCurrentPreviewMode() == 1) {
                        captured = this.cameraController.triggerCapturePhoto();
                        ((CameraMessageHandler) this).scheduleTimeout(404, 2, timeout);
                    }
                    CameraEventHub cameraEventHub = (CameraEventHub) this.listener;
                    if (captured) {
                        resultCode = 1005;
                    }
                    cameraEventHub.postMessage(command, resultCode, Boolean.valueOf(captured));
                    return;
                }
                // Without a controller the method returns without posting for the command, even if
                // the delay was already announced.
                return;
            }
            ((CameraEventHub) this.listener).postMessage(16777085, 1006, 0);
            ((CameraEventHub) this.listener).postMessage(command, 1006, false);
        } catch (Exception e) {
            AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
        }
    }

    /**
     * Turns a tap point in a view into a gimbal move. It does nothing during time-lapse, or while
     * a movie records with property 55041 at 3 and 55051 at 2; a null bean, a null client or a
     * zero width or height also stops it.
     */
    public void handleFastFraming(int command, FastFramingViewBean fastFramingViewBean) {
        if (!this.cameraState.isTimeLapseVideoOn() && (!this.cameraState.isMovieRecording() || getPropertyValue(55041) != 3 || getPropertyValue(55051) != 2)) {
            PropertyClient propertyClient = this.propertyClient;
            if (!(fastFramingViewBean == null || propertyClient == null || fastFramingViewBean.getWidth() == 0.0f || fastFramingViewBean.getHeight() == 0.0f)) {
                int[] params = new int[3];
                // Property 55096 equal to 1 mirrors the horizontal axis by flipping the sign of
                // the first parameter; any other value, including -1, keeps it.
                int direction = getPropertyValue(55096) == 1 ? -1 : 1;
                getPropertyValue(55076);
                // Offsets are taken from the view centre and then divided by half the size, so
                // taps inside the view map to -1..1. Example: width 1000 and fastX 750 give an
                // offset of 250 and a normalised value of 0.5.
                float fastX = fastFramingViewBean.getFastX() - (fastFramingViewBean.getWidth() / 2.0f);
                float fastY = fastFramingViewBean.getFastY() - (fastFramingViewBean.getHeight() / 2.0f);
                float width = fastX / fastFramingViewBean.getWidth() * 2.0f;
                float height = fastY / fastFramingViewBean.getHeight() * 2.0f;
                // Scaled by 200 and negated after truncation to int: 0.5 gives -100, or 100 when
                // direction is -1.
                params[0] = -(int) (width * 10.0f * 20.0f) * direction;
                // The middle parameter is always sent as 0, so only the first and third axes move.
                params[1] = 0;
                // The vertical axis is never mirrored; a normalised value of 0.25 gives -50 and
                // -0.25 gives 50.
                params[2] = -(int) (height * 10.0f * 20.0f);
                // The tag is added before the device lookup, so it is registered even when no
                // gimbal device is present and nothing is sent.
                CameraSessionManager.getInstance().getConnectedCamera().getGimbalController().addUdpRequestTag("115::-1::setParams");
                GimbalDevice gimbalDevice = CameraSessionManager.getInstance().getConnectedCamera().getGimbalController().getGimbalDevice();
                if (gimbalDevice != null) {
                    // The three values go out as a single set request with id 103, built and
                    // executed at once on the connected device.
                    GeneralParamsRequesterBuilder generalRequestBuilder = Gimbal.Companion.getInstance().getRequesterProvider(gimbalDevice).getGeneralRequestBuilder();
                    generalRequestBuilder.addRequest(new SetRequest(103, params));
                    generalRequestBuilder.buildAndExecSet();
                    new Gson().toJson(params);
                }
            }
        }
    }

    /**
     * Returns the numeric property value, or -1 when there is no client or the read throws; -1
     * matches none of the values this class compares against, so failed reads take the default
     * branch.
     */
    public int getPropertyValue(int property) {
        int value = -1;
        try {
            if (this.propertyClient != null) {
                value = this.propertyClient.getCurrentPropertyValue(property);
            }
        } catch (Exception e) {
            AppUtils.reportError(String.format("%d_%s", Integer.valueOf(property), e.getMessage()), BetaHelper.instance);
        }
        return value;
    }

    public void handleSlowMotion(int command, boolean enabled) {
        // The setter is only called when the current slow-motion state differs from the
        // requested one. Otherwise nothing is posted.
        if (this.propertyClient != null && this.propertyClient.isSlowMotionEnabled() != enabled) {
            // The posted payload is the requested state, not one read back, with the setter's
            // boolean choosing 1005 or 1006.
            boolean slowMotionSet = this.propertyClient.setSlowMotionEnabled(enabled);
            ((CameraEventHub) this.listener).postMessage(command, slowMotionSet ? 1005 : 1006, Boolean.valueOf(enabled));
        }
    }

    /**
     * Central switch from command code to action. Reads post result 0 with the value, setters post
     * 1005 or 1006 with the requested value, and action codes forward to the handlers above.
     * Unknown codes are ignored. obj must have the type each case casts to, Integer, Float,
     * Boolean or String[], since those casts sit outside the try blocks and a wrong type or null
     * unboxing escapes to the caller.
     */
    public void handleProperty(int command, Object obj) {
        // Starts at failure and is shared by the setter cases; each raises it to 1005 only when
        // its set call returns true.
        int resultCode = 1006;
        switch (command) {
            case 55306:
                try {
                    if (this.propertyClient != null) {
                        String currentStringPropertyValue = this.propertyClient.getCurrentStringPropertyValue(55306);
                        // Values not starting with Charging, including empty ones, go straight to
                        // postLevel, with empty treated as "0". A value starting with Charging
                        // must split into exactly two space-separated words.
                        if (TextUtils.isEmpty(currentStringPropertyValue) || !currentStringPropertyValue.startsWith("Charging")) {
                            postLevel(55306, TextUtils.isEmpty(currentStringPropertyValue) ? "0" : currentStringPropertyValue, 0);
                        } else {
                            String[] split = currentStringPropertyValue.split(" ");
                            // For "Charging 80" the level posted is 10080, while "Charging" alone
                            // or "Charging 80 %" posts 0. The prefix test is case-sensitive,
                            // though the word comparison here is not.
                            if (split.length == 2 && "Charging".equalsIgnoreCase(split[0])) {
                                // a charging level is reported with an offset of 10000
                                postLevel(55306, split[1], 10000);
                            } else {
                                postLevel(55306, "0", 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppUtils.reportError(String.format("%d_%s", Integer.valueOf(55306), e.getMessage()), BetaHelper.instance);
                }
                return;
            // Only 1 and 2 produce a post, echoing the value: 2 always gets 1005, and 1 gets 1006
            // during time-lapse and 1005 otherwise. Any other value posts nothing.
            case 16776193: {
                int intValue = ((Integer) obj).intValue();
                if (intValue != 2) {
                    if (intValue != 1) {
                        return;
                    }
                    if (this.cameraState.isTimeLapseVideoOn()) {
                        ((CameraEventHub) this.listener).postMessage(command, 1006, Integer.valueOf(intValue));
                        return;
                    }
                    if (this.cameraState.isMovieRecording()) {
                        ((CameraEventHub) this.listener).postMessage(command, 1005, Integer.valueOf(intValue));
                        return;
                    }
                }
                ((CameraEventHub) this.listener).postMessage(command, 1005, Integer.valueOf(intValue));
                return;
            }
            // Filters a caller-supplied String[] of video size entries against the camera. The
            // array is first cut to the number of supported values of property 55058, then leading
            // entries whose rate is below the current rate are dropped. Payloads that are not a
            // String[] post nothing.
            case 16776197: {
                String str = "xxxBa " + obj;
                if (obj instanceof String[]) {
                    if (this.propertyClient == null) {
                        return;
                    }
                    try {
                        List<Integer> supportedPropertyValues = this.propertyClient.getSupportedPropertyValues(55058);
                        String[] requestedSizes = (String[]) obj;
                        // Example: 5 supported values and 3 requested entries keep all 3, while 2
                        // supported values keep only the first 2.
                        int count = Math.min(supportedPropertyValues.size(), requestedSizes.length);
                        String[] sizes = new String[count];
                        for (int index = 0; index < count; index++) {
                            sizes[index] = requestedSizes[index];
                        }
                        String currentVideoSize = this.propertyClient.getCurrentVideoSize();
                        if (count <= 0 || TextUtils.isEmpty(currentVideoSize) || supportedPropertyValues.size() <= 0) {
                            return;
                        }
                        // The current size must have exactly two space-separated words; the second
                        // is parsed as the current rate, and a non-number throws into the catch
                        // below.
                        String[] currentParts = currentVideoSize.split(" ");
                        if (currentParts.length != 2) {
                            return;
                        }
                        int currentRate = Integer.valueOf(currentParts[1]);
                        List<String> arrayList = new ArrayList<>(count);
                        for (int index = 0; index < count; index++) {
                            String size = sizes[index];
                            // leading entries below the current rate are skipped
                            if (arrayList.size() <= 0) {
                                String[] sizeParts = size.split("/");
                                // An entry without exactly one "/" gets rate -1, so it is dropped
                                // while nothing has been kept. Example: current rate 30 with
                                // entries a/24, b/30, c/24 keeps b/30 and c/24, because the check
                                // stops once b/30 is kept.
                                int rate = sizeParts.length == 2 ? Integer.valueOf(sizeParts[1]).intValue() : -1;
                                if (arrayList.size() <= 0 && rate < currentRate) {
                                    continue;
                                }
                            }
                            arrayList.add(size);
                        }
                        // Nothing is posted when every entry was dropped or, just below, when the
                        // listener is null.
                        if (arrayList.size() <= 0) {
                            return;
                        }
                        new Gson().toJson(arrayList);
                        if (this.listener == null) {
                            return;
                        }
                        // The kept entries are copied into a new array of the same length and
                        // posted with 1005.
                        String[] filteredSizes = new String[arrayList.size()];
                        for (int index = 0; index < arrayList.size(); index++) {
                            filteredSizes[index] = arrayList.get(index);
                        }
                        ((CameraEventHub) this.listener).postMessage(command, 1005, filteredSizes);
                    } catch (Exception e) {
                        AppUtils.formatException("xxxBa ", e);
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            // List reads share one shape: guard the client, post the list with result 0, and post
            // nothing for a null list or an exception.
            case 16776961:
                if (this.propertyClient != null) {
                    try {
                        List<Integer> supportedCameraModes = this.propertyClient.getSupportedCameraModes();
                        if (supportedCameraModes != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedCameraModes);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776963:
                if (this.propertyClient != null) {
                    try {
                        List<String> supportedImageSizes = this.propertyClient.getSupportedImageSizes();
                        if (supportedImageSizes != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedImageSizes);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776965:
                if (this.propertyClient != null) {
                    try {
                        List<String> supportedVideoSizes = this.propertyClient.getSupportedVideoSizes();
                        if (supportedVideoSizes != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedVideoSizes);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            // Wi-Fi name and recording time reads delegate to helpers that guard the client and
            // catch errors themselves.
            case 16777045:
                sendWifiName(command);
                return;
            case 16777049:
                sendVideoRecordingTime(command);
                return;
            case 16777093:
                // obj must be a FastFramingViewBean or null; a null bean passes through to
                // handleFastFraming and is ignored there after the state checks.
                handleFastFraming(command, (FastFramingViewBean) obj);
                return;
            case 16776967:
                if (this.propertyClient != null) {
                    try {
                        List<Integer> supportedWhiteBalances = this.propertyClient.getSupportedWhiteBalances();
                        if (supportedWhiteBalances != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedWhiteBalances);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776968:
                if (this.propertyClient != null) {
                    try {
                        Integer currentWhiteBalance = this.propertyClient.getCurrentWhiteBalance();
                        if (currentWhiteBalance != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, currentWhiteBalance);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776969: {
                // Setter cases share this shape: unbox obj before any client check, call the
                // setter, and post 1005 or 1006 with the requested value; with no client nothing
                // is posted.
                int whiteBalance = ((Integer) obj).intValue();
                if (this.propertyClient != null) {
                    try {
                        if (Boolean.valueOf(this.propertyClient.setWhiteBalance(whiteBalance))) {
                            resultCode = 1005;
                        }
                        ((CameraEventHub) this.listener).postMessage(command, resultCode, Integer.valueOf(whiteBalance));
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            case 16776976:
                if (this.propertyClient != null) {
                    try {
                        List<Integer> supportedCaptureDelays = this.propertyClient.getSupportedCaptureDelays();
                        if (supportedCaptureDelays != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedCaptureDelays);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776977: {
                int captureDelay = ((Integer) obj).intValue();
                if (this.propertyClient != null) {
                    try {
                        if (Boolean.valueOf(this.propertyClient.setCaptureDelay(captureDelay))) {
                            resultCode = 1005;
                        }
                        ((CameraEventHub) this.listener).postMessage(command, resultCode, Integer.valueOf(captureDelay));
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            case 16776978:
                if (this.propertyClient != null) {
                    try {
                        Integer currentCaptureDelay = this.propertyClient.getCurrentCaptureDelay();
                        if (currentCaptureDelay != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, currentCaptureDelay);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776979:
                if (this.propertyClient != null) {
                    try {
                        List<Integer> supportedISOs = this.propertyClient.getSupportedISOs();
                        if (supportedISOs != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedISOs);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776994:
                if (this.propertyClient != null) {
                    try {
                        Integer currentLightFrequency = this.propertyClient.getCurrentLightFrequency();
                        if (currentLightFrequency != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, currentLightFrequency);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776995: {
                int lightFrequency = ((Integer) obj).intValue();
                if (this.propertyClient != null) {
                    try {
                        if (Boolean.valueOf(this.propertyClient.setLightFrequency(lightFrequency))) {
                            resultCode = 1005;
                        }
                        ((CameraEventHub) this.listener).postMessage(command, resultCode, Integer.valueOf(lightFrequency));
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            case 16776996: {
                // String.valueOf turns a null obj into the text "null", which is then passed to
                // the setter and posted.
                String imageSize = String.valueOf(obj);
                if (this.propertyClient != null) {
                    try {
                        if (Boolean.valueOf(this.propertyClient.setImageSize(imageSize))) {
                            resultCode = 1005;
                        }
                        ((CameraEventHub) this.listener).postMessage(command, resultCode, imageSize);
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            case 16776997:
                if (this.propertyClient != null) {
                    try {
                        String currentImageSize = this.propertyClient.getCurrentImageSize();
                        ((CameraEventHub) this.listener).postMessage(command, 0, currentImageSize);
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16776998: {
                String videoSize = String.valueOf(obj);
                if (this.propertyClient != null) {
                    try {
                        // The size is only set in camera mode 1 with neither movie nor time-lapse
                        // running and a non-empty size; failing any earlier condition skips the
                        // setter through the && short-circuit and posts 1006.
                        int cameraMode = getPropertyValue(55041);
                        int recording = !this.cameraState.isMovieRecording() && !this.cameraState.isTimeLapseVideoOn() ? 0 : 1;
                        if (cameraMode == 1 && recording == 0 && !TextUtils.isEmpty(videoSize)
                                && Boolean.valueOf(this.propertyClient.setVideoSize(videoSize))) {
                            resultCode = 1005;
                        }
                        ((CameraEventHub) this.listener).postMessage(command, resultCode, videoSize);
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            case 16776999:
                if (this.propertyClient != null) {
                    try {
                        String currentVideoSize = this.propertyClient.getCurrentVideoSize();
                        ((CameraEventHub) this.listener).postMessage(command, 0, currentVideoSize);
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777014:
                if (this.propertyClient != null) {
                    try {
                        // Without an SD card the free space is reported as 0 without asking the
                        // camera, and a negative count is clamped to 0 as well.
                        Integer freeSpaceInImages = this.propertyClient.isSDCardExist() ? this.propertyClient.getFreeSpaceInImages() : Integer.valueOf(0);
                        if (freeSpaceInImages != null) {
                            CameraEventHub cameraEventHub = (CameraEventHub) this.listener;
                            int freeSpace = freeSpaceInImages.intValue();
                            if (freeSpaceInImages.intValue() < 0) {
                                freeSpace = 0;
                            }
                            cameraEventHub.postMessage(command, 0, Integer.valueOf(freeSpace));
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777015:
                if (this.propertyClient != null) {
                    try {
                        // Same clamping for remaining recording time: no card or a negative value
                        // posts 0.
                        Integer remainRecordingTime = this.propertyClient.isSDCardExist() ? this.propertyClient.getRemainRecordingTime() : Integer.valueOf(0);
                        if (remainRecordingTime != null) {
                            CameraEventHub cameraEventHub = (CameraEventHub) this.listener;
                            int remainTime = remainRecordingTime.intValue();
                            if (remainRecordingTime.intValue() < 0) {
                                remainTime = 0;
                            }
                            cameraEventHub.postMessage(command, 0, Integer.valueOf(remainTime));
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777016:
                if (this.propertyClient != null) {
                    try {
                        Boolean sdCardExist = Boolean.valueOf(this.propertyClient.isSDCardExist());
                        ((CameraEventHub) this.listener).postMessage(command, 0, sdCardExist);
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777017:
                if (this.propertyClient != null) {
                    try {
                        // Unlike case 55306, the battery level is posted as returned, without
                        // range checking or offset.
                        Integer batteryLevel = this.propertyClient.getBatteryLevel();
                        if (batteryLevel != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, batteryLevel);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777026:
                if (this.propertyClient != null) {
                    try {
                        List<Integer> supportedTimeLapseDurations = this.propertyClient.getSupportedTimeLapseDurations();
                        if (supportedTimeLapseDurations != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedTimeLapseDurations);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777027: {
                int timeLapseDuration = ((Integer) obj).intValue();
                if (this.propertyClient != null) {
                    try {
                        if (Boolean.valueOf(this.propertyClient.setTimeLapseDuration(timeLapseDuration))) {
                            resultCode = 1005;
                        }
                        ((CameraEventHub) this.listener).postMessage(command, resultCode, Integer.valueOf(timeLapseDuration));
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            case 16777028:
                if (this.propertyClient != null) {
                    try {
                        Integer currentTimeLapseDuration = this.propertyClient.getCurrentTimeLapseDuration();
                        if (currentTimeLapseDuration != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, currentTimeLapseDuration);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777029:
                if (this.propertyClient != null) {
                    try {
                        List<Integer> supportedTimeLapseIntervals = this.propertyClient.getSupportedTimeLapseIntervals();
                        if (supportedTimeLapseIntervals != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, supportedTimeLapseIntervals);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            case 16777030: {
                int timeLapseInterval = ((Integer) obj).intValue();
                if (this.propertyClient != null) {
                    try {
                        if (Boolean.valueOf(this.propertyClient.setTimeLapseInterval(timeLapseInterval))) {
                            resultCode = 1005;
                        }
                        ((CameraEventHub) this.listener).postMessage(command, resultCode, Integer.valueOf(timeLapseInterval));
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            }
            case 16777031:
                if (this.propertyClient != null) {
                    try {
                        Integer currentTimeLapseInterval = this.propertyClient.getCurrentTimeLapseInterval();
                        if (currentTimeLapseInterval != null) {
                            ((CameraEventHub) this.listener).postMessage(command, 0, currentTimeLapseInterval);
                        }
                    } catch (Exception e) {
                        AppUtils.reportError(String.format("%d_%s", Integer.valueOf(command), e.getMessage()), BetaHelper.instance);
                    }
                }
                return;
            // Action codes forward with their own code as the command; obj is unboxed as Integer
            // for the delayed capture timeout, Float for the photo factor and Boolean for the
            // toggles.
            case 16777074:
                handleZoomIn(16777074);
                return;
            case 16777075:
                handleZoomOut(16777075);
                return;
            case 16777076:
                handleCaptureWithDelay(16777076, ((Integer) obj).intValue());
                return;
            case 16777077:
                handleTakePhoto(16777077, ((Float) obj).floatValue());
                return;
            case 16777078:
                handleStartMovieRecord(16777078);
                return;
            case 16777079:
                handleStopMovieRecord(16777079);
                return;
            case 16777080:
                handleStartTimeLapse(16777080);
                return;
            case 16777081:
                handleStopTimeLapse(16777081);
                return;
            case 16777087:
                // The handler called here posts its outcomes under 16777078 or 16777079 rather
                // than 16777087, except for its error report.
                handleBusyRecordToggle(16777087, ((Boolean) obj).booleanValue());
                return;
            case 16777088:
                handleTimeLapseToggle(16777088, ((Boolean) obj).booleanValue());
                return;
            case 16777089:
                handleMovieToggle(16777089, ((Boolean) obj).booleanValue());
                return;
            case 16777090:
                sendRecordingState(16777090);
                return;
            default:
                return;
        }
    }

    /**
     * All four senders build a message with what=104 and the caller's code in arg1, differing only
     * in payload, and drop it when handler is null.
     */
    public final void sendIntMessage(int arg, int value) {
        if (this.handler != null) {
            // obtainMessage takes a message from Android's pool already targeted at this handler,
            // and sendMessage queues it for the handler's thread.
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 104;
            obtainMessage.arg1 = arg;
            obtainMessage.obj = Integer.valueOf(value);
            this.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * The payload is attached as given, so null produces a message with no obj.
     */
    public final void sendObjectMessage(int arg, Object obj) {
        if (this.handler != null) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 104;
            obtainMessage.arg1 = arg;
            obtainMessage.obj = obj;
            this.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Same as sendIntMessage but carrying a boxed Boolean payload.
     */
    public final void sendBooleanMessage(int arg, boolean value) {
        if (this.handler != null) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 104;
            obtainMessage.arg1 = arg;
            obtainMessage.obj = Boolean.valueOf(value);
            this.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Carries no payload; the same code is placed in both arg1 and arg2.
     */
    public void postArgMessage(int arg) {
        if (this.handler != null) {
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 104;
            obtainMessage.arg1 = arg;
            obtainMessage.arg2 = arg;
            this.handler.sendMessage(obtainMessage);
        }
    }
}
