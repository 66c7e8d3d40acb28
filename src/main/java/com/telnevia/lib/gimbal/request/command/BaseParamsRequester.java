/*
 * Shared base for parameter requesters: it holds the target device and the builder passed at
 * construction. It offers helpers that report a failed request as a response event through the
 * Gimbal singleton's internal observable, so callers still get a response carrying the tag and
 * request id they issued. It also has a two-byte encoder for numeric values and a fixed
 * translation from request ids to command ids.
 */
package com.telnevia.lib.gimbal.request.command;

import app.util.AppUtils;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.request.ParamsRequester;
import com.telnevia.lib.gimbal.request.ParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 所有参数请求使用者对象的基类。
 */
@SuppressWarnings("all")
public abstract class BaseParamsRequester implements ParamsRequester {

    public final GimbalDevice device;

    /**
     * 转换成字节数组
     */
    public final byte[] toBytes(Number number) {
        // The value is taken through longValue, so a fractional Number is truncated before
        // AppUtils.longToBytes turns it into two bytes.
        byte[] bytes = AppUtils.longToBytes(false, number.longValue(), 2);
        return bytes;
    }

    public final GimbalDevice getDevice() {
        return device;
    }

    private final void sendEvent(String tag, int requestId, boolean isSet, String extra) {
        // With no device the failure is dropped and nothing is dispatched. The event carries type
        // 1 for a set and 2 for a get, and the extra text is attached as its description before
        // dispatch.
        if (getDevice() != null) {
            ResponseEvent event = new ResponseEvent(getDevice(), tag, requestId, isSet ? 1 : 2, false, null);
            event.setDescription$gimabl_core_release(extra);
            Gimbal.Companion.getInstance().getInternalObservable$gimabl_core_release().dispatchResponse(event);
        }
    }

    /**
     * 发送一个参数格式错误错误
     */
    @SuppressWarnings("WeakerAccess")
    public final void sendParamFormatError(String tag, int requestId, boolean isSet) {
        sendEvent(tag, requestId, isSet, "参数格式错误");
    }

    public final ParamsRequesterBuilder builder;

    /**
     * 蓝牙连接不存在。
     */
    @SuppressWarnings("WeakerAccess")
    public final void sendBluetoothUnavailable(String tag, int requestId, boolean isSet) {
        sendEvent(tag, requestId, isSet, "蓝牙连接不存在");
    }

    /**
     * 不支持的请求
     */
    @SuppressWarnings("WeakerAccess")
    public final void sendUnsupportedRequest(String tag, int requestId, boolean isSet) {
        sendEvent(tag, requestId, isSet, "不支持的请求");
    }

    public final ParamsRequesterBuilder getBuilder() {
        return builder;
    }

    public BaseParamsRequester(GimbalDevice device, ParamsRequesterBuilder builder) {
        this.device = device;
        this.builder = builder;
    }


    public final int toCmdId(int requestId) {
        // Any request id not listed falls through to default and returns -1. Ids 1 to 9 each map
        // to the id plus 6 (1 gives 7, 9 gives 15). After that the mapping is not in order: 10
        // gives 18 while 12 gives 16, and 27 gives 23 while 52 gives 22.
        int cmdId = -1;
        switch (requestId) {
            default:
                break;
            case 1:
                cmdId = 7;
                break;
            case 2:
                cmdId = 8;
                break;
            case 3:
                cmdId = 9;
                break;
            case 4:
                cmdId = 10;
                break;
            case 5:
                cmdId = 11;
                break;
            case 6:
                cmdId = 12;
                break;
            case 7:
                cmdId = 13;
                break;
            case 8:
                cmdId = 14;
                break;
            case 9:
                cmdId = 15;
                break;
            case 10:
                cmdId = 18;
                break;
            case 11:
                cmdId = 19;
                break;
            case 12:
                cmdId = 16;
                break;
            case 13:
                cmdId = 17;
                break;
            case 14:
                cmdId = 20;
                break;
            case 15:
                cmdId = 21;
                break;
            case 27:
                cmdId = 23;
                break;
            case 52:
                cmdId = 22;
                break;
            case 53:
                cmdId = 35;
                break;
            case 81:
                cmdId = 36;
                break;
            case 96:
                cmdId = 37;
                break;
            case 97:
                cmdId = 38;
                break;
            case 98:
                cmdId = 39;
                break;
            case 101:
                cmdId = 40;
                break;
        }
        return cmdId;
    }
}
