/*
 * Reacts to the life cycle of one device connection. Depending on the status, a change creates or
 * stops the response parser, cancels the device's pending tasks, or removes the connection from
 * the Gimbal's map; every status is then passed on to the internal observers. When the data
 * channel opens, a background task waits briefly and then runs firmware-version reads chosen from
 * the device's firmware properties.
 */
package com.telnevia.lib.gimbal.transport.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.parse.GimbalParser;
import com.telnevia.lib.gimbal.parse.GimbalResponseParser;
import com.telnevia.lib.gimbal.parse.ResponseParser;
import com.telnevia.lib.gimbal.property.FirmwareProperty;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.GetRequest;
import com.telnevia.lib.gimbal.request.command.GimbalCommandSender;
import com.telnevia.lib.gimbal.transport.ConnectionListener;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class DeviceConnectionListener implements ConnectionListener {

    public final Gimbal gimbal;

    @NonNull
    public final GimbalDevice device;

    /**
     * This is set on status 2 and stopped on status 3; it stays null until status 2 has been seen.
     */
    public GimbalParser parser;

    public void onConnectionStateChange(int status) {
        switch (status) {
            case 2:
                // Protocol type 2 gets a ResponseParser; any other type gets a
                // GimbalResponseParser.
                this.parser = device.getProperties().getProtocolType() == 2 ? new ResponseParser(this.gimbal, this.device) : new GimbalResponseParser(this.gimbal, this.device);
                break;
            case 3:
                GimbalParser currentParser = this.parser;
                if (currentParser != null) {
                    currentParser.stop();
                }

                // Queued work for this device is cancelled through the request processor, after
                // the parser has been stopped.
                this.gimbal.getRequestProcessor$gimabl_core_release().cancelTasks(this.device);
                break;
            case 4:
                // Only status 4 removes the entry added in CommunicatorCallbackImpl. Any status
                // not listed goes straight to the notification with no other effect.
                this.gimbal.getConnectionMap$gimabl_core_release().remove(this.device.getId());
        }

        this.gimbal.getInternalObservable$gimabl_core_release().notifyConnectionStateChange(this.device, status);
    }

    public void onConnectFailed() {
        this.gimbal.getInternalObservable$gimabl_core_release().notifyConnectFailed(this.device);
    }

    public void onDataChannelOpen() {
        // The work runs on the Gimbal's executor, so observers are told the channel is open right
        // away, without waiting for the 500 ms delay or the requests.
        this.gimbal.getExecutorService$gimabl_core_release().execute(new Runnable() {
            public final void run() {
                try {
                    Thread.sleep(500L);
                    // For this one model only, a command is sent through a new sender before the
                    // version reads.
                    if ("G6 Plus".equals(device.getProperties().getModel())) {
                        (new GimbalCommandSender())
                                .sendRepeatedCommand(2, device, "A5 5A 03 55", null, new byte[0]);
                    }

                    FirmwareProperty firmwareProperty = device.getProperties().getFirmwareProperty();
                    // Each supported firmware type adds one get request. ICON_LIBRARY and USB_HUB
                    // share a number and are told apart by the type passed with it. For example,
                    // firmware that supports only BLUETOOTH and GIMBAL reads queues 35 and then
                    // 20.
                    GeneralParamsRequesterBuilder builder = Gimbal.Companion.getInstance().getRequesterProvider(device).getGeneralRequestBuilder();
                    if (firmwareProperty.isKeyboardMultiFirmware()) {
                        builder.addRequest(new GetRequest(58));
                    }

                    if (firmwareProperty.supportFirmwareVersionRead(Firmware.Type.KEYBOARD) || firmwareProperty.supportFirmwareVersionRead(Firmware.Type.REMOTE)) {
                        builder.addRequest(new GetRequest(21));
                    }

                    if (firmwareProperty.supportFirmwareVersionRead(Firmware.Type.BLUETOOTH)) {
                        builder.addRequest(new GetRequest(35));
                    }

                    if (firmwareProperty.supportFirmwareVersionRead(Firmware.Type.ICON_LIBRARY)) {
                        builder.addRequest(new GetRequest(67, Firmware.Type.ICON_LIBRARY));
                    }

                    if (firmwareProperty.supportFirmwareVersionRead(Firmware.Type.USB_HUB)) {
                        builder.addRequest(new GetRequest(67, Firmware.Type.USB_HUB));
                    }

                    if (firmwareProperty.supportFirmwareVersionRead(Firmware.Type.GIMBAL)) {
                        builder.addRequest(new GetRequest(20));
                    }

                    // This runs even when no condition matched, in which case the builder holds an
                    // empty request list.
                    builder.buildAndExecGet();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the exception is rethrown unchanged as an
                    // undeclared one, and no command or request is sent.
                    throw DeviceConnectionListener.<RuntimeException>rethrowUnchecked(e);
                }
            }
        });
        this.gimbal.getInternalObservable$gimabl_core_release().notifyDataChannelOpen(this.device);
    }

    @NonNull
    public GimbalDevice getDevice() {
        return this.device;
    }

    public DeviceConnectionListener(@NonNull Gimbal gimbal, @NonNull GimbalDevice device) {
        this.gimbal = gimbal;
        this.device = device;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is erased, this cast does no checking and does not wrap the exception. The
        // method never returns normally, so the throw at its call site only satisfies the
        // compiler.
        throw (T) thrown;
    }
}
