/*
 * Gets the version of one firmware type, chosen at construction, for a device. The type decides
 * which get request is queued, and the result is read from the device cache for that same type.
 * Set requests are routed through addIntSetRequest.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.GetRequest;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.jetbrains.annotations.NotNull;

public final class FirmwareVersionRequester extends BaseExtensionRequester<FirmwareVersion, Integer> {

    /**
     * Picks both the request queued in addGetRequests and the cache entry read in hasCache and
     * createParams.
     */
    @NotNull
    public final Firmware.Type firmwareType;

    public FirmwareVersionRequester(@NotNull GimbalDevice device, @NotNull Firmware.Type firmwareType) {
        super(device);
        this.firmwareType = firmwareType;
    }

    @Override
    public boolean hasCache$gimabl_core_release() {
        return Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice()).getFirmwareVersion(this.firmwareType) != null;
    }

    @NotNull
    @Override
    public FirmwareVersion createParams$gimabl_core_release() {
        // Throws NullPointerException if no version is cached for this type; the base class calls
        // this only after hasCache has passed.
        FirmwareVersion firmwareVersion = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice()).getFirmwareVersion(this.firmwareType);
        if (firmwareVersion == null) {
            throw new NullPointerException();
        }
        return firmwareVersion;
    }

    @Override
    public void addGetRequests(@NotNull GeneralParamsRequesterBuilder builder) {
        GetRequest request = null;
        // Several types share a request: GIMBAL and DUAL_CHIP_GIMBAL use code 20, and CANON, SONY,
        // PANASONIC and KEYBOARD use code 21. REMOTE, USB_HUB and ICON_LIBRARY all use code 67,
        // with the type passed as an argument. Any type not listed leaves request null, so nothing
        // is added to the builder.
        switch (this.firmwareType) {
            case GIMBAL:
            case DUAL_CHIP_GIMBAL: {
                request = new GetRequest(20);
                break;
            }
            case REMOTE: {
                request = new GetRequest(67, Firmware.Type.REMOTE);
                break;
            }
            case BLUETOOTH: {
                request = new GetRequest(35);
                break;
            }
            case CANON:
            case SONY:
            case PANASONIC:
            case KEYBOARD: {
                request = new GetRequest(21);
                break;
            }
            case USB_HUB: {
                request = new GetRequest(67, Firmware.Type.USB_HUB);
                break;
            }
            case ICON_LIBRARY: {
                request = new GetRequest(67, Firmware.Type.ICON_LIBRARY);
                break;
            }
        }
        if (request != null) {
            builder.addRequest(request);
        }
    }

    @Override
    public void addSetRequests(@NotNull GeneralParamsRequesterBuilder builder, @NotNull Integer params) {
        this.addIntSetRequest(builder, params);
    }

    public void addIntSetRequest(@NotNull GeneralParamsRequesterBuilder builder, int params) {
    }
}
