/*
 * Builds gimbal command frames and either writes them straight to the device through the shared
 * Gimbal writer holder or wraps them in a GimbalRequest for the request processor's queue. Every
 * path ends in buildFrame, which lays out the header A5 5A 03 plus a count byte, a 16-bit word of
 * caller bits and command ID, a version byte, a 16-bit payload length, the payload and a CRC. The
 * direct write methods differ only in the caller value they put into both the frame and the cmdKey
 * tag, and each one does nothing when no writer holder is available. The queued methods use caller
 * 0x02 for queries and 0x01 for sets and pass the same choice as the request's set flag.
 */
package com.telnevia.lib.gimbal.request;

import app.util.AppUtils;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.property.JoystickControlProperty;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.gimbal.transport.impl.DataWriterHolder;
import com.telnevia.lib.gimbal.util.GimbalUtils;

import java.util.Arrays;

/**
 * 命令发送协议
 */
public final class CommandSender {
    /**
     * Fetched once when the sender is created; each write method reads this Gimbal's writer holder
     * fresh on every call.
     */
    private final Gimbal gimbal = Gimbal.Companion.getInstance();

    public CommandSender() {
    }

    /**
     * 摇杆控制
     *
     * @param cutoff 是否持续发送
     * @param course 航向
     * @param pitch  俯仰
     */
    public void sendJoystickCommand(GimbalDevice device, boolean cutoff, int course, int pitch) {
        // Payload layout: byte 0 is the keep-sending flag (1 or 0), bytes 1-2 the course and bytes
        // 3-4 the pitch, each as two bytes from AppUtils.longToBytes.
        byte[] data = new byte[5];
        Properties properties;
        JoystickControlProperty joystickControlProperty;
        // Pitch is negated only when the device, its properties and its joystick property all
        // exist and isPitchSameAsVb2 returns true. A null anywhere along that chain keeps the
        // pitch as given.
        if (device != null && (properties = device.getProperties()) != null
                && (joystickControlProperty = properties.getJoystickControlProperty()) != null
                && joystickControlProperty.isPitchSameAsVb2()) {
            pitch = -pitch;
        }
        byte[] c = AppUtils.longToBytes(false, course, 2);
        byte[] p = AppUtils.longToBytes(false, pitch, 2);
        data[0] = (byte) (cutoff ? 1 : 0);
        data[1] = c[0];
        data[2] = c[1];
        data[3] = p[0];
        data[4] = p[1];
        DataWriterHolder dataWriterHolder = gimbal.getWriterHolder();
        if (dataWriterHolder != null) {
            // Sent as command 0x0E with caller 0 and frame count 0; the tag key is built from the
            // same command ID and caller.
            String tag = GimbalUtils.INSTANCE.cmdKey(0x0E, -1, 0);
            byte[] cmdData = buildFrame(0, 0, 0x0E, 0x0, data);
            dataWriterHolder.write(tag, device, cmdData);
        }
    }

    /**
     * 写入查询命令
     *
     * @param commandId 命令ID
     * @param data      命令内容
     */
    public void writeQueryCommand(GimbalDevice device, int frameCount, int commandId, byte... data) {
        DataWriterHolder dataWriterHolder = gimbal.getWriterHolder();
        if (dataWriterHolder != null) {
            String tag = GimbalUtils.INSTANCE.cmdKey(commandId, -1, 0);
            byte[] cmdData = buildFrame(frameCount, 0, commandId, 0x0, data);
            dataWriterHolder.write(tag, device, cmdData);
        }
    }

    /**
     * 写入设置命令
     *
     * @param commandId 命令ID
     * @param data      命令内容
     */
    public void writeSetCommand(GimbalDevice device, int frameCount, int commandId, byte... data) {
        DataWriterHolder dataWriterHolder = gimbal.getWriterHolder();
        if (dataWriterHolder != null) {
            String tag = GimbalUtils.INSTANCE.cmdKey(commandId, -1, 0x01);
            byte[] cmdData = buildFrame(frameCount, 0x01, commandId, 0x0, data);
            dataWriterHolder.write(tag, device, cmdData);
        }
    }

    /**
     * 写入类型为0x03的命令
     *
     * @param commandId 命令ID
     * @param data      命令内容
     */
    public void writeCommand(GimbalDevice device, int frameCount, int commandId, byte... data) {
        DataWriterHolder dataWriterHolder = gimbal.getWriterHolder();
        if (dataWriterHolder != null) {
            String tag = GimbalUtils.INSTANCE.cmdKey(commandId, -1, 0x03);
            byte[] cmdData = buildFrame(frameCount, 0x03, commandId, 0x0, data);
            dataWriterHolder.write(tag, device, cmdData);
        }
    }

    /**
     * 写入指定类型的命令
     *
     * @param groupId   命令类型
     * @param commandId 命令ID
     * @param data      命令内容
     */
    public void writeCommandWithSubId(GimbalDevice device, int frameCount, int groupId, int commandId, byte... data) {
        DataWriterHolder dataWriterHolder = gimbal.getWriterHolder();
        if (dataWriterHolder != null) {
            // groupId serves as both the frame's caller bits and the tag's third argument. Unlike
            // the queued sub-ID methods, this adds no sub-ID byte to the payload.
            String tag = GimbalUtils.INSTANCE.cmdKey(commandId, -1, groupId);
            byte[] cmdData = buildFrame(frameCount, groupId, commandId, 0x00, data);
            dataWriterHolder.write(tag, device, cmdData);
        }
    }

    /**
     * 写入类型为0x04的命令
     *
     * @param commandId 命令ID
     * @param data      命令内容
     */
    public void writeExtendedCommand(GimbalDevice device, int frameCount, int commandId, byte... data) {
        DataWriterHolder dataWriterHolder = gimbal.getWriterHolder();
        if (dataWriterHolder != null) {
            String tag = GimbalUtils.INSTANCE.cmdKey(commandId, -1, 0x04);
            byte[] cmdData = buildFrame(frameCount, 0x04, commandId, 0x0, data);
            dataWriterHolder.write(tag, device, cmdData);
        }
    }

    /**
     * 队列查询命令
     *
     * @param taskParams 发送队列参数
     * @param commandId  命令ID
     * @param data       命令内容
     */
    public void queueTaskCommand(TaskParams taskParams, int frameCount, int commandId, byte... data) {
        enqueueRequest(taskParams, false, GimbalUtils.INSTANCE.cmdKey(commandId, -1, 0x02), buildFrame(frameCount,0x02, commandId, 0x0, data));
    }

    /**
     * 队列设置命令
     *
     * @param taskParams 发送队列参数
     * @param commandId  命令ID
     * @param data       命令内容
     */
    public void queueSetTaskCommand(TaskParams taskParams, int frameCount, int commandId, byte... data) {
        enqueueRequest(taskParams, true, GimbalUtils.INSTANCE.cmdKey(commandId, -1, 0x01), buildFrame(frameCount,0x01, commandId, 0x0, data));
    }

    /**
     * 队列查询命令（带子ID）
     *
     * @param taskParams 发送队列参数
     * @param commandId  命令ID
     * @param subId      子ID
     * @param data       命令内容
     */
    public void queueTaskWithSubId(TaskParams taskParams, int frameCount, int commandId, int subId, byte... data) {
        // subId appears twice, in the tag key and as the first payload byte that
        // buildFrameWithSubId prepends.
        enqueueRequest(taskParams, false, GimbalUtils.INSTANCE.cmdKey(commandId, subId, 0x02),
                buildFrameWithSubId(frameCount,0x02, commandId, 0x0, subId, data));
    }

    /**
     * 队列设置命令（带子ID）
     *
     * @param taskParams 发送队列参数
     * @param commandId  命令ID
     * @param subId      子ID
     * @param data       命令内容
     */
    public void queueSetTaskWithSubId(TaskParams taskParams, int frameCount, int commandId, int subId, byte... data) {
        enqueueRequest(taskParams, true, GimbalUtils.INSTANCE.cmdKey(commandId, subId, 0x01),
                buildFrameWithSubId(frameCount,0x01, commandId, 0x0, subId, data));
    }

    /**
     * Both queued variants reach here. The request takes the task parameters, the tag and the set
     * flag, gets the finished frame as its payload, and joins the processor's queue instead of
     * being written now.
     */
    private void enqueueRequest(TaskParams taskParams, boolean setVer, String tag, byte[] data) {
        GimbalRequest gimbalRequest = new GimbalRequest(taskParams, tag, setVer);
        gimbalRequest.setPayload(data);
        Gimbal.Companion.getInstance().getRequestProcessor$gimabl_core_release().enqueue(gimbalRequest);
    }

    /**
     * 构造通用帧
     *
     * @param byteCount byteCount
     * @param commandId 命令ID
     * @param array     数据
     * @param version   命令版本
     * @param caller    命令类型，0x00查询，0x01设置，0x02队列查询
     * @return 通用帧
     */
    public byte[] buildFrame(int byteCount,int caller, int commandId, int version, byte... array) {
        int dataLen = array.length;
        // Eleven fixed bytes surround the payload: four header, two ident, one version, two length
        // and two CRC. A 3-byte payload gives a 14-byte frame.
        byte[] data = new byte[11 + dataLen];
        // 前四个字节为帧头
        byte[] header = new byte[]{(byte) 0xA5, (byte) 0x5A, (byte) 0x03, (byte) byteCount};
        System.arraycopy(header, 0, data, 0, header.length);
        // 命令类型（高3位）和命令ID
        int ident = caller << 13 | commandId;
        byte[] identBytes = AppUtils.longToBytes(false, ident, 2);
        System.arraycopy(identBytes, 0, data, 4, 2);

        data[6] = (byte) version;

        // 数据长度
        byte[] dataLenBytes = AppUtils.longToBytes(false, dataLen, 2);
        System.arraycopy(dataLenBytes, 0, data, 7, 2);

        // 具体数据
        if (dataLen != 0) {
            System.arraycopy(array, 0, data, 9, dataLen);
        }

        // crc
        int crc = AppUtils.crc16A55A(Arrays.copyOfRange(data, 2, data.length - 2));
        byte[] crcBytes = AppUtils.longToBytes(false, (long) crc, 2);
        data[data.length - 2] = crcBytes[0];
        data[data.length - 1] = crcBytes[1];

        return data;
    }

    /**
     * 构造带子ID的通用帧
     *
     * @param byteCount byteCount
     * @param commandId 命令ID
     * @param subId     子ID
     * @param array     数据
     * @param version   命令版本
     * @param caller    命令类型，0x00查询，0x01设置，0x02队列查询
     * @return 通用帧
     */
    public byte[] buildFrameWithSubId(int byteCount, int caller, int commandId, int version, int subId, byte... array) {
        // The sub ID takes payload index 0 and the caller's bytes shift up by one, so the length
        // field counts it. The (byte) cast keeps the low eight bits, so a subId of 300 arrives as
        // 44.
        int len = array.length + 1;
        byte[] tmpArr = new byte[len];
        tmpArr[0] = (byte) subId;
        System.arraycopy(array, 0, tmpArr, 1, array.length);
        return buildFrame(byteCount,caller, commandId, version, tmpArr);
    }
}
