package camerasim;

import static camerasim.Reply.of;
import static camerasim.SimulatedCamera.device;

import com.evsalor.control.core.jni.JCameraAssist;
import com.evsalor.control.core.jni.JCameraConfig;
import com.evsalor.control.core.jni.JCameraControl;
import com.evsalor.control.core.jni.JCameraInfo;
import com.evsalor.control.core.jni.JCameraPlayback;
import com.evsalor.control.core.jni.JCameraProperty;
import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.control.core.jni.JCameraState;
import com.evsalor.control.core.util.event.CoreEventListener;
import com.evsalor.control.customer.exception.IchStorageFormatException;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchOutOfMemoryException;
import com.evsalor.reliant.customer.exception.IchTimeOutException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the native camera-control library: Robolectric shadows of the native methods of
 * the com.evsalor.control JNI classes, each answered by the SimulatedCamera in the encoding the
 * project's NativeValueExtractor decodes.
 */
public final class ControlShadows {

    static SimulatedCamera session(int sessionID) throws Reply.Fault {
        SimulatedCamera camera = device();
        camera.session(sessionID);
        return camera;
    }

    @Implements(JCameraSession.class)
    public static class ShadowJCameraSession {
        @Implementation
        public static String createJniSession() {
            return of(() -> device().createSession());
        }

        @Implementation
        public static String prepareSessionNET(int id, String cameraIp, String serverPort, String localPort) {
            return of(() -> {
                device().prepare(id, cameraIp, false);
                return 0;
            });
        }

        @Implementation
        public static String prepareSessionUVC(int id, boolean changePort, int vid, int pid, int serial) {
            return of(() -> {
                device().prepareUsb(id, false);
                return 0;
            });
        }

        @Implementation
        public static String checkConnection(int id) {
            return of(() -> device().connected(id));
        }

        @Implementation
        public static String destroySession(int id) {
            return of(() -> device().destroy(id));
        }

        @Implementation
        public static String deleteJniSession(int id) {
            return of(() -> device().delete(id));
        }
    }

    @Implements(JCameraControl.class)
    public static class ShadowJCameraControl {
        @Implementation
        public static String zoomIn(int s) {
            return of(() -> device().zoom(s, 5));
        }

        @Implementation
        public static String zoomOut(int s) {
            return of(() -> device().zoom(s, -5));
        }

        @Implementation
        public static String pan(int s, int mode, int speed) {
            return of(() -> device().pan(s, mode, speed));
        }

        @Implementation
        public static String panReset(int s) {
            return of(() -> device().panReset(s));
        }

        @Implementation
        public static String capturePhotoA(int s) {
            return of(() -> device().capture(s, 0));
        }

        @Implementation
        public static String capturePhotoB(int s, int burstNum) {
            return of(() -> device().capture(s, burstNum));
        }

        @Implementation
        public static String triggerCapturePhoto(int s) {
            return of(() -> device().capture(s, 1));
        }

        @Implementation
        public static String startMovieRecord(int s) {
            return of(() -> device().startRecord(s));
        }

        @Implementation
        public static String stopMovieRecord(int s) {
            return of(() -> device().stopRecord(s));
        }

        @Implementation
        public static String getVideoRecordStatus(int s) {
            return of(() -> device().recordStatus(s));
        }

        @Implementation
        public static String formatStorage1(int s) {
            return of(() -> device().format(s));
        }

        @Implementation
        public static String formatStorage2(int s, int memID) {
            return of(() -> {
                if (memID != 0) {
                    throw new Reply.Fault(IchStorageFormatException.class, "no memory " + memID);
                }
                return device().format(s);
            });
        }

        @Implementation
        public static String getCurrentBatteryLevel(int s) {
            return of(() -> Integer.parseInt(session(s).getString(SimulatedCamera.BATTERY, 0)));
        }

        @Implementation
        public static String startTimeLapse(int s) {
            return of(() -> device().startTimeLapse(s));
        }

        @Implementation
        public static String stopTimeLapse(int s) {
            return of(() -> device().stopTimeLapse(s));
        }

        @Implementation
        public static String getCurrentCameraMode(int s) {
            return of(() -> session(s).getInt(SimulatedCamera.WORK_MODE));
        }

        @Implementation
        public static String isSDCardExist(int s) {
            return of(() -> session(s).card.root.isDirectory());
        }

        @Implementation
        public static String getFreeSpaceInImages(int s) {
            return of(() -> device().freeImages(s));
        }

        @Implementation
        public static String getRemainRecordingTime(int s) {
            return of(() -> device().remainRecordingSeconds(s));
        }

        @Implementation
        public static String changePreviewMode(int s, int previewMode) {
            return of(() -> {
                SimulatedCamera camera = session(s);
                if (previewMode < 0) {
                    return false;
                }
                camera.previewMode = previewMode;
                return true;
            });
        }

        @Implementation
        public static String supportedVideoPlayback(int s) {
            return of(() -> {
                session(s).card.check();
                return true;
            });
        }

        @Implementation
        public static String getSupportedModes(int s) {
            return of(() -> session(s).supportedValues(SimulatedCamera.WORK_MODE, 0));
        }

        @Implementation
        public static String toStandbyMode(int s) {
            return of(() -> session(s).standby = true);
        }

        @Implementation
        public static String setFileProtection(int s, String file, int fileProtect) {
            return of(() -> device().protect(s, file, fileProtect));
        }

        @Implementation
        public static String setEventTrigger(int s) {
            return of(() -> session(s).eventTrigger = true);
        }

        @Implementation
        public static String setAudioMute(int s) {
            return of(() -> session(s).audioMuted = true);
        }

        @Implementation
        public static String setAudioUnMute(int s) {
            return of(() -> !(session(s).audioMuted = false));
        }

        @Implementation
        public static String addEventListener(int s, int type, CoreEventListener listener, int listenerId) {
            return of(() -> session(s).addListener(s, SimulatedCamera.CAMERA, type, listenerId, false, listener::eventNotify));
        }

        @Implementation
        public static String removeEventListener(int s, int type, int listenerId) {
            return of(() -> session(s).removeListener(s, SimulatedCamera.CAMERA, type, listenerId, false));
        }

        @Implementation
        public static String addCustomEventListener(int s, int type, CoreEventListener listener, int listenerId) {
            return of(() -> session(s).addListener(s, SimulatedCamera.CUSTOM, type, listenerId, false, listener::eventNotify));
        }

        @Implementation
        public static String removeCustomEventListener(int s, int type, int listenerId) {
            return of(() -> session(s).removeListener(s, SimulatedCamera.CUSTOM, type, listenerId, false));
        }
    }

    @Implements(JCameraProperty.class)
    public static class ShadowJCameraProperty {
        static String getInt(int s, int prop) {
            return of(() -> session(s).getInt(prop, 0));
        }

        static String getText(int s, int prop) {
            return of(() -> session(s).getString(prop, 0));
        }

        static String set(int s, int prop, Object value) {
            return of(() -> session(s).set(prop, 0, value));
        }

        static String list(int s, int prop) {
            return of(() -> session(s).supportedValues(prop, 0));
        }

        static String copyBytes(int s, int prop, byte[] buffer, int length) {
            return of(() -> {
                Object value = session(s).get(prop, 0);
                if (!(value instanceof byte[])) {
                    throw new Reply.Fault(com.evsalor.control.customer.exception.IchDevicePropException.class, "property " + prop + " holds no bytes");
                }
                byte[] bytes = (byte[]) value;
                if (buffer == null || buffer.length < Math.min(length, bytes.length)) {
                    throw new Reply.Fault(IchOutOfMemoryException.class, "buffer too small");
                }
                int n = Math.min(length, bytes.length);
                System.arraycopy(bytes, 0, buffer, 0, n);
                return n;
            });
        }

        @Implementation
        public static String checkCameraCapabilities(int s, int prop) {
            return of(() -> session(s).hasProperty(prop));
        }

        @Implementation
        public static String getCurrentBurstNumber(int s) {
            return getInt(s, SimulatedCamera.BURST);
        }

        @Implementation
        public static String getCurrentByteArrayPropertyValue(int s, int prop, byte[] value, int valueLen) {
            return copyBytes(s, prop, value, valueLen);
        }

        @Implementation
        public static String getCurrentCaptureDelay(int s) {
            return getInt(s, SimulatedCamera.CAPTURE_DELAY);
        }

        @Implementation
        public static String getCurrentDateStamp(int s) {
            return getInt(s, SimulatedCamera.DATE_STAMP);
        }

        @Implementation
        public static String getCurrentImageSize(int s) {
            return getText(s, SimulatedCamera.IMAGE_SIZE);
        }

        @Implementation
        public static String getCurrentLightFrequency(int s) {
            return getInt(s, SimulatedCamera.LIGHT_FREQUENCY);
        }

        @Implementation
        public static String getCurrentNumericPropertyValueA(int s, int prop) {
            return getInt(s, prop);
        }

        @Implementation
        public static String getCurrentNumericPropertyValueB(int s, int prop, int sub) {
            return of(() -> session(s).getInt(prop, sub));
        }

        @Implementation
        public static String getCurrentSeamless(int s) {
            return getInt(s, SimulatedCamera.SEAMLESS);
        }

        @Implementation
        public static String getCurrentSlowMotion(int s) {
            return getInt(s, SimulatedCamera.SLOW_MOTION);
        }

        @Implementation
        public static String getCurrentStreamingInfo(int s) {
            return getText(s, SimulatedCamera.STREAMING_INFO);
        }

        @Implementation
        public static String getCurrentStringPropertyValueA(int s, int prop) {
            return getText(s, prop);
        }

        @Implementation
        public static String getCurrentStringPropertyValueB(int s, int prop, int sub) {
            return of(() -> session(s).getString(prop, sub));
        }

        @Implementation
        public static String getCurrentTimeLapseDuration(int s) {
            return getInt(s, SimulatedCamera.TIME_LAPSE_DURATION);
        }

        @Implementation
        public static String getCurrentTimeLapseInterval(int s) {
            return getInt(s, SimulatedCamera.TIME_LAPSE_INTERVAL);
        }

        @Implementation
        public static String getCurrentUpsideDown(int s) {
            return getInt(s, SimulatedCamera.UPSIDE_DOWN);
        }

        @Implementation
        public static String getCurrentVideoSize(int s) {
            return getText(s, SimulatedCamera.VIDEO_SIZE);
        }

        @Implementation
        public static String getCurrentWhiteBalance(int s) {
            return getInt(s, SimulatedCamera.WHITE_BALANCE);
        }

        @Implementation
        public static String getCurrentZoomRatio(int s) {
            return getInt(s, SimulatedCamera.ZOOM);
        }

        @Implementation
        public static String getMaxZoomRatio(int s) {
            return of(() -> {
                session(s);
                return SimulatedCamera.MAX_ZOOM;
            });
        }

        @Implementation
        public static String getNumberOfSensors(int s) {
            return getInt(s, SimulatedCamera.SENSORS);
        }

        @Implementation
        public static String getPreviewCacheTime(int s) {
            return getInt(s, SimulatedCamera.PREVIEW_CACHE_TIME);
        }

        @Implementation
        public static String getProperty(int s, int prop, byte[] data) {
            return copyBytes(s, prop, data, data == null ? 0 : data.length);
        }

        @Implementation
        public static String getSupportedBurstNumbers(int s) {
            return list(s, SimulatedCamera.BURST);
        }

        @Implementation
        public static String getSupportedCaptureDelays(int s) {
            return list(s, SimulatedCamera.CAPTURE_DELAY);
        }

        @Implementation
        public static String getSupportedDateStamps(int s) {
            return list(s, SimulatedCamera.DATE_STAMP);
        }

        @Implementation
        public static String getSupportedImageSizes(int s) {
            return list(s, SimulatedCamera.IMAGE_SIZE);
        }

        @Implementation
        public static String getSupportedLightFrequencies(int s) {
            return list(s, SimulatedCamera.LIGHT_FREQUENCY);
        }

        @Implementation
        public static String getSupportedCapabilities(int s) {
            return of(() -> session(s).capabilities());
        }

        @Implementation
        public static String getSupportedNumericPropertyValuesA(int s, int prop) {
            return list(s, prop);
        }

        @Implementation
        public static String getSupportedNumericPropertyValuesB(int s, int prop, int sub) {
            return of(() -> session(s).supportedValues(prop, sub));
        }

        @Implementation
        public static String getSupportedSeamlesses(int s) {
            return list(s, SimulatedCamera.SEAMLESS);
        }

        @Implementation
        public static String getSupportedStreamingInfos(int s) {
            return of(() -> {
                session(s);
                return SimulatedCamera.supportedStreamingInfos();
            });
        }

        @Implementation
        public static String getSupportedStringPropertyValuesA(int s, int prop) {
            return list(s, prop);
        }

        @Implementation
        public static String getSupportedStringPropertyValuesB(int s, int prop, int sub) {
            return of(() -> session(s).supportedValues(prop, sub));
        }

        @Implementation
        public static String getSupportedTimeLapseDurations(int s) {
            return list(s, SimulatedCamera.TIME_LAPSE_DURATION);
        }

        @Implementation
        public static String getSupportedTimeLapseIntervals(int s) {
            return list(s, SimulatedCamera.TIME_LAPSE_INTERVAL);
        }

        @Implementation
        public static String getSupportedVideoSizes(int s) {
            return list(s, SimulatedCamera.VIDEO_SIZE);
        }

        @Implementation
        public static String getSupportedWhiteBalances(int s) {
            return list(s, SimulatedCamera.WHITE_BALANCE);
        }

        @Implementation
        public static String setBurstNumber(int s, int v) {
            return set(s, SimulatedCamera.BURST, v);
        }

        @Implementation
        public static String setByteArrayPropertyValue(int s, int prop, byte[] value, int dataSize, int sub) {
            return of(() -> session(s).set(prop, sub, Arrays.copyOf(value, dataSize)));
        }

        @Implementation
        public static String setCaptureDelay(int s, int v) {
            return set(s, SimulatedCamera.CAPTURE_DELAY, v);
        }

        @Implementation
        public static String setDateStamp(int s, int v) {
            return set(s, SimulatedCamera.DATE_STAMP, v);
        }

        @Implementation
        public static String setImageSize(int s, String v) {
            return set(s, SimulatedCamera.IMAGE_SIZE, v);
        }

        @Implementation
        public static String setLightFrequency(int s, int v) {
            return set(s, SimulatedCamera.LIGHT_FREQUENCY, v);
        }

        @Implementation
        public static String setProperty(int s, int prop, byte[] data, int length) {
            return set(s, prop, Arrays.copyOf(data, length));
        }

        @Implementation
        public static String setNumericPropertyValueA(int s, int prop, int v) {
            return set(s, prop, v);
        }

        @Implementation
        public static String setNumericPropertyValueB(int s, int prop, int sub, int v) {
            return of(() -> session(s).set(prop, sub, v));
        }

        @Implementation
        public static String setSeamless(int s, int v) {
            return set(s, SimulatedCamera.SEAMLESS, v);
        }

        @Implementation
        public static String setSlowMotion(int s, int v) {
            return set(s, SimulatedCamera.SLOW_MOTION, v);
        }

        @Implementation
        public static String setStreamingInfo(int s, String info) {
            return of(() -> session(s).setStreamingInfo(info));
        }

        @Implementation
        public static String setStringPropertyValueA(int s, int prop, String v) {
            return set(s, prop, v);
        }

        @Implementation
        public static String setStringPropertyValueB(int s, int prop, String v, int sub) {
            return of(() -> session(s).set(prop, sub, v));
        }

        @Implementation
        public static String setTimeLapseDuration(int s, int v) {
            return set(s, SimulatedCamera.TIME_LAPSE_DURATION, v);
        }

        @Implementation
        public static String setTimeLapseInterval(int s, int v) {
            return set(s, SimulatedCamera.TIME_LAPSE_INTERVAL, v);
        }

        @Implementation
        public static String setUpsideDown(int s, int v) {
            return set(s, SimulatedCamera.UPSIDE_DOWN, v);
        }

        @Implementation
        public static String setVideoSize(int s, String v) {
            return set(s, SimulatedCamera.VIDEO_SIZE, v);
        }

        @Implementation
        public static String setWhiteBalance(int s, int v) {
            return set(s, SimulatedCamera.WHITE_BALANCE, v);
        }
    }

    @Implements(JCameraState.class)
    public static class ShadowJCameraState {
        @Implementation
        public static String isCameraBusy(int s) {
            return of(() -> {
                SimulatedCamera camera = session(s);
                return camera.busy || camera.card.transferring;
            });
        }

        @Implementation
        public static String isMoviePlaying(int s) {
            return of(() -> session(s).streams.anyPlaying());
        }

        @Implementation
        public static String isMovieRecording(int s) {
            return of(() -> session(s).recording);
        }

        @Implementation
        public static String isStreaming(int s) {
            return of(() -> session(s).streams.anyLive());
        }

        @Implementation
        public static String isTimeLapseStillOn(int s) {
            return of(() -> {
                SimulatedCamera camera = session(s);
                return camera.timeLapse && camera.getInt(SimulatedCamera.TIME_LAPSE_MODE) == 1;
            });
        }

        @Implementation
        public static String isTimeLapseVideoOn(int s) {
            return of(() -> {
                SimulatedCamera camera = session(s);
                return camera.timeLapse && camera.getInt(SimulatedCamera.TIME_LAPSE_MODE) != 1;
            });
        }

        @Implementation
        public static String supportImageAutoDownload(int s) {
            return of(() -> session(s).imageAutoDownload);
        }
    }

    @Implements(JCameraInfo.class)
    public static class ShadowJCameraInfo {
        @Implementation
        public static String getCameraFWVersion(int s) {
            return of(() -> session(s).getString(SimulatedCamera.FIRMWARE_VERSION, 0));
        }

        @Implementation
        public static String getCameraProductName(int s) {
            return of(() -> session(s).productName);
        }

        @Implementation
        public static String getSDKVersion(int s) {
            return of(() -> session(s).sdkVersion);
        }

        @Implementation
        public static String getCameraMacAddress(int s) {
            return of(() -> session(s).macAddress);
        }
    }

    @Implements(JCameraPlayback.class)
    public static class ShadowJCameraPlayback {
        @Implementation
        public static String listFiles(int s, int fileType, int startIndex, int count, int sortType) {
            return of(() -> session(s).card.list(fileType, startIndex, count, sortType));
        }

        @Implementation
        public static String getFileCount(int s) {
            return of(() -> session(s).card.count());
        }

        @Implementation
        public static String deleteFile(int s, String file) {
            return of(() -> {
                SdCard card = session(s).card;
                return card.delete(card.resolve(file));
            });
        }

        @Implementation
        public static String downloadFileA(int s, String file, byte[] buffer) {
            return of(() -> {
                SdCard card = session(s).card;
                try {
                    return SdCard.fill(Files.readAllBytes(card.resolve(file).toPath()), buffer);
                } catch (IOException e) {
                    throw new Reply.Fault(IchFileNotFoundException.class, e.getMessage());
                }
            });
        }

        static String download(int s, String file, String dstPath) {
            return of(() -> {
                SimulatedCamera camera = session(s);
                File f = camera.card.resolve(file);
                boolean done = camera.card.copy(f, new File(dstPath));
                if (done) {
                    camera.raiseFile(103, f);
                }
                return done;
            });
        }

        @Implementation
        public static String downloadFileB(int s, String file, String dstPath) {
            return download(s, file, dstPath);
        }

        @Implementation
        public static String downloadFileC(int s, String srcPath, String dstPath) {
            return download(s, srcPath, dstPath);
        }

        @Implementation
        public static String downloadFileQuick(int s, String file, String dstPath) {
            return download(s, file, dstPath);
        }

        @Implementation
        public static String getThumbnail(int s, String file, byte[] buffer) {
            return of(() -> {
                SdCard card = session(s).card;
                return SdCard.fill(card.preview(card.resolve(file), 160), buffer);
            });
        }

        @Implementation
        public static String getQuickview(int s, String file, byte[] buffer) {
            return of(() -> {
                SdCard card = session(s).card;
                return SdCard.fill(card.preview(card.resolve(file), 640), buffer);
            });
        }

        /** A file uploaded as firmware (.BRN) starts the update. */
        static String upload(int s, String srcPath, String dstPath) {
            return of(() -> {
                SimulatedCamera camera = session(s);
                camera.card.check();
                File source = new File(srcPath);
                if (!source.isFile()) {
                    throw new Reply.Fault(IchFileNotFoundException.class, "no file " + srcPath);
                }
                File target = camera.card.file(dstPath);
                boolean done = camera.card.copy(source, target);
                if (done && SimulatedCamera.isFirmware(dstPath)) {
                    camera.updateFirmware(target);
                }
                return done;
            });
        }

        @Implementation
        public static String uploadFile(int s, String srcPath, String dstPath) {
            return upload(s, srcPath, dstPath);
        }

        @Implementation
        public static String uploadFileQuick(int s, String srcPath, String dstPath) {
            return upload(s, srcPath, dstPath);
        }

        @Implementation
        public static String cancelFileDownload(int s) {
            return of(() -> {
                SdCard card = session(s).card;
                boolean running = card.transferring;
                card.cancelTransfer = running;
                return running;
            });
        }

        @Implementation
        public static String openFileTransChannel(int s) {
            return of(() -> session(s).fileChannelOpen = true);
        }

        @Implementation
        public static String closeFileTransChannel(int s) {
            return of(() -> {
                SimulatedCamera camera = session(s);
                boolean open = camera.fileChannelOpen;
                camera.fileChannelOpen = false;
                return open;
            });
        }
    }

    @Implements(JCameraAssist.class)
    public static class ShadowJCameraAssist {
        @Implementation
        public static String simpleConfig(int s, String uid, int mode, int timeout, int configTime, String ssid,
                String password, byte[] header, String host, String port, int scanTime) {
            return of(() -> {
                SimulatedCamera camera = device().config(uid);
                camera.stationSsid = ssid.isEmpty() ? null : ssid;
                return camera.stationSsid != null;
            });
        }

        @Implementation
        public static String simpleConfigCancel(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> {
                SimulatedCamera camera = device().config(uid);
                boolean configured = camera.stationSsid != null;
                camera.stationSsid = null;
                return configured;
            });
        }

        @Implementation
        public static String simpleConfigGet(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> {
                SimulatedCamera camera = device().config(uid);
                if (camera.stationSsid == null) {
                    throw new Reply.Fault(IchTimeOutException.class, "not configured");
                }
                return camera.stationSsid;
            });
        }

        @Implementation
        public static String startDeviceScan(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> device().config(uid).scanning = true);
        }

        @Implementation
        public static String stopDeviceScan(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> {
                SimulatedCamera camera = device().config(uid);
                boolean was = camera.scanning;
                camera.scanning = false;
                return was;
            });
        }

        @Implementation
        public static String wakeUpCamera(int s, String uid, int mode, int timeout, int extra, String mac) {
            return of(() -> {
                SimulatedCamera camera = device().config(uid);
                boolean mine = camera.macAddress.equalsIgnoreCase(mac);
                if (mine) {
                    camera.standby = false;
                }
                return mine;
            });
        }

        @Implementation
        public static String supportLocalPlay(int s, String uid, int mode, int timeout, int extra, String scheme) {
            return of(() -> {
                device().config(uid);
                return "file".equals(scheme);
            });
        }

        @Implementation
        public static String notifyUpdateFw(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> {
                SimulatedCamera camera = device().config(uid);
                File firmware = camera.card.file("/SPHOST.BRN");
                if (!firmware.isFile()) {
                    return false;
                }
                camera.updateFirmware(firmware);
                return true;
            });
        }

        @Implementation
        public static String updateFw(int s, String uid, int mode, int timeout, int extra, int moduleType, String fwPath) {
            return of(() -> device().config(uid).updateFirmwareFrom(s, fwPath));
        }

        @Implementation
        public static String addEventListener(int s, CoreEventListener listener, int key, boolean isCustom) {
            return of(() -> session(s).addListener(s, isCustom ? SimulatedCamera.CUSTOM : SimulatedCamera.CAMERA, 0, key,
                    true, listener::eventNotify));
        }

        @Implementation
        public static String removeEventListener(int s, int key, boolean isCustom) {
            return of(() -> session(s).removeListener(s, isCustom ? SimulatedCamera.CUSTOM : SimulatedCamera.CAMERA, 0,
                    key, true));
        }

        @Implementation
        public static String deviceInit(int s, String uid, int mode, int timeout, int initMode, String initParam) {
            return of(() -> {
                device().config(uid);
                return true;
            });
        }
    }

    @Implements(JCameraConfig.class)
    public static class ShadowJCameraConfig {
        @Implementation
        public static String enableSocketIO(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> device().config(uid).socketIO = true);
        }

        @Implementation
        public static String disableSocketIO(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> !(device().config(uid).socketIO = false));
        }

        @Implementation
        public static String enablePTPIP(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> device().config(uid).ptpip = true);
        }

        @Implementation
        public static String disablePTPIP(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> !(device().config(uid).ptpip = false));
        }

        @Implementation
        public static String enablePtpReconnection(int s, String uid, int mode, int timeout, int extra, boolean reconnect) {
            return of(() -> {
                device().config(uid).ptpReconnect = reconnect;
                return true;
            });
        }

        @Implementation
        public static String getPtpTimeoutCheckCount(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> device().config(uid).checkCount);
        }

        @Implementation
        public static String getPtpTimeoutCheckIntervalInSecs(int s, String uid, int mode, int timeout, int extra) {
            return of(() -> device().config(uid).checkIntervalSecs);
        }

        @Implementation
        public static String setConnectionCheckParam(int s, String uid, int mode, int timeout, int extra, int checkTime,
                int checkInterval) {
            return setConnectionCheckParamA(s, uid, mode, timeout, extra, checkInterval > 0 ? checkTime / checkInterval : 0,
                    checkInterval, 0);
        }

        @Implementation
        public static String setConnectionCheckParamA(int s, String uid, int mode, int timeout, int extra, int checkCount,
                double intervalSecs, int waitTimeoutMs) {
            return of(() -> {
                SimulatedCamera camera = device().config(uid);
                if (checkCount <= 0 || intervalSecs <= 0) {
                    return false;
                }
                camera.checkCount = checkCount;
                camera.checkIntervalSecs = intervalSecs;
                return true;
            });
        }
    }
}
