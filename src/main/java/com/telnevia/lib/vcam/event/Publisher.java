package com.telnevia.lib.vcam.event;

import android.hardware.usb.UsbDevice;

import androidx.annotation.NonNull;

import app.events.dispatch.Invocation;
import app.events.registry.ObserverRegistry;

import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * Turns each event into a named Invocation and hands it to the shared ObserverRegistry. Every
 * method dispatches on the caller's thread.
 */
public class Publisher {
    public final ObserverRegistry observable;

    public Publisher(ObserverRegistry observable) {
        this.observable = observable;
    }
    
    /**
     * Records the argument's runtime class, not the declared type. A FileInfo subclass is recorded
     * as that subclass. A null argument throws NullPointerException from getClass().
     */
    private Invocation.Argument param(@NonNull Object param) {
        return new Invocation.Argument(param.getClass(), param);
    }

    /**
     * Maps boxed wrappers to their primitive class, so an autoboxed boolean is recorded as
     * boolean.class rather than Boolean.class. The wrapper classes are final, so each check is an
     * exact class match. Any other type falls back to the same result as param().
     */
    private Invocation.Argument paramPrimary(@NonNull Object param) {
        if(Integer.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(int.class, param);
        }else if(Long.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(long.class, param);
        }else if(Character.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(char.class, param);
        }else if(Byte.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(byte.class, param);
        }else if(Short.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(short.class, param);
        }else if(Float.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(float.class, param);
        }else if(Double.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(double.class, param);
        }else if(Boolean.class.isAssignableFrom(param.getClass())) {
            return new Invocation.Argument(boolean.class, param);
        }else {
            return new Invocation.Argument(param.getClass(), param);
        }
    }


    /** Called when a disconnection between the live view and the source is detected.*/
    public void onLiveNetworkDisconnected(@NonNull String serialNum) {
        // Each event name is a string literal, independent of the method name, so renaming the
        // method does not rename the event.
        observable.dispatch(new Invocation("onLiveNetworkDisconnected", param(serialNum)));
    }
    
    /** Called when SD card is removed */
    public void onSdCardDetached(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onSdCardDetached", param(serialNum)));
    }

    /** Called when SD card is attached */
    public void onSdCardAttached(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onSdCardAttached", param(serialNum)));
    }

    /** Called when the storage volume where the media files are saved is full. */
    public void onSdCardFull(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onSdCardFull", param(serialNum)));
    }

    /** Called when the camera device is disconnected. */
    public void onDisconnected(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onDisconnected", param(serialNum)));
    }

    /**
     * Called when the video cache stream starts buffering and stops buffering.
     * @param trueIsLoading true if the buffering starts, otherwise false.
     */
    public void onVideoCacheLoadingStateChanged(
            @NonNull String serialNum,
            boolean trueIsLoading
    ) {
        // The boolean is autoboxed here and recorded as boolean.class.
        observable.dispatch(new Invocation("onVideoCacheLoadingStateChanged", param(serialNum), paramPrimary(trueIsLoading)));
    }

    /**
     * Called for the progress of the video cache being buffered.
     * */
    public void onVideoCacheLoadingProgress(
            @NonNull String serialNum,
            int percent
    ) {
        // The percent is recorded as int.class, while the two progress events below record
        // double.class.
        observable.dispatch(new Invocation("onVideoCacheLoadingProgress", param(serialNum), paramPrimary(percent)));
    }

    /**
     * Called when the video cache stream playback reaches the end.
     * */
    public void onVideoPlayingEnd(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onVideoPlayingEnd", param(serialNum)));
    }

    /**
     * Called for the progress of the video cache stream being played back.
     * @param percent playing progress
     * */
    public void onVideoPlayingProgress(
            @NonNull String serialNum,
            double percent
    ) {
        // The double is autoboxed here and recorded as double.class.
        observable.dispatch(new Invocation("onVideoPlayingProgress", param(serialNum), paramPrimary(percent)));
    }

    /**
     * Called for the progress of the video being cached.
     * @param percent caching progress
     * */
    public void onVideoCachingProgress(
            @NonNull String serialNum,
            double percent
    ) {
        observable.dispatch(new Invocation("onVideoCachingProgress", param(serialNum), paramPrimary(percent)));
    }
    
    /**
     * Called when image capture is complete.
     * @param serialNum camera serial number
     * */
    public void onCaptureComplete(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onCaptureComplete", param(serialNum)));
    }

    /**
     * Called when image capture starts.
     * @param serialNum camera serial number
     * */
    public void onCaptureStart(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onCaptureStart", param(serialNum)));
    }

    /**
     * Called when video recording is complete.
     * @param serialNum camera serial number
     * */
    public void onMovieRecordComplete(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onMovieRecordComplete", param(serialNum)));
    }


    public void onUsbAttached(@NonNull UsbDevice usbDevice) {
        // The UsbDevice is recorded under its runtime class.
        observable.dispatch(new Invocation("onUsbAttached", param(usbDevice)));
    }

    public void onUsbDetached(@NonNull UsbDevice usbDevice) {
        observable.dispatch(new Invocation("onUsbDetached", param(usbDevice)));
    }

    /**
     * Called when the USB connection transmits video data and encounters an error.
     * */
    public void onUsbFrameTransferFailed(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onUsbFrameTransferFailed", param(serialNum)));
    }



    public void onFirmwareUpdateComplete(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onFirmwareUpdateComplete", param(serialNum)));
    }

    public void onFirmwareUpdatePowerOff(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onFirmwareUpdatePowerOff", param(serialNum)));
    }

    /**
     * Called when panorama capture is complete.
     * @param serialNum camera serial number
     * */
    public void onPanoramaComplete(
            @NonNull String serialNum,
            @NonNull String[] storageFilePath
    ) {
        // The array is recorded as String[].class. No copy is made here, so the receivers see the
        // caller's array.
        observable.dispatch(new Invocation("onPanoramaComplete", param(serialNum), param(storageFilePath)));
    }



    /**
     * Called when the video is turned on.
     */
    public void onVideoOn(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onVideoOn", param(serialNum)));
    }

    /**
     * Called when the video is turned off.
     */
    public void onVideoOff(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onVideoOff", param(serialNum)));
    }

    /**
     * Called when the current video stream does not include EIS data.
     */
    public void onVideoStreamNoEISInformation(@NonNull String serialNum) {
        observable.dispatch(new Invocation("onVideoStreamNoEISInformation", param(serialNum)));
    }

    /**
     * Called when a file download is complete.
     * @param serialNum camera serial num
     * @param file finished downloaded file.
     */
    public void onFileDownload(
            @NonNull String serialNum,
            @NonNull FileInfo file
    ) {
        observable.dispatch(new Invocation("onFileDownload", param(serialNum), param(file)));
    }

    /**
     * Received a custom command response or event from the camera.
     */
    public void onCustomEvent(
            @NonNull String serialNum,
            @NonNull CustomCameraEvent event
    ) {
        observable.dispatch(new Invocation("onCustomEvent", param(serialNum), param(event)));
    }
    




    public void onSdkReleased() {
        // This event carries no arguments, so the Invocation has an empty argument list.
        observable.dispatch(new Invocation("onSdkReleased"));
    }


    //-----------GimbalCommunicator Event----------------------------

    /**
     * Socket TCP/IP channel failed to open
     */
    public void onGimbalCommChannelOpenFailed() {
        observable.dispatch(new Invocation("onGimbalCommChannelOpenFailed"));
    }

    /**
     * Socket TCP/IP channel connected
     */
    public void onGimbalCommChannelOpened() {
        observable.dispatch(new Invocation("onGimbalCommChannelOpened"));
    }

    /**
     * Socket TCP/IP channel disconnected
     */
    public void onGimbalCommChannelClosed() {
        observable.dispatch(new Invocation("onGimbalCommChannelClosed"));
    }
}
