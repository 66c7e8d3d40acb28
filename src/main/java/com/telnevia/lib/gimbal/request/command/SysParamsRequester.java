/*
 * Reads and writes per-axis system parameters by queuing tasks on this instance's CommandSender.
 * Each axis uses its own pair of values: course uses 0x4D with 0, roll uses 0x4E with 1, and pitch
 * uses 0x4F with 2. All of them share 0x1F and use the caller's cmd as the sub id. Every method
 * first requires a non-null device whose connection state is 2; otherwise it returns silently,
 * with no task queued and no event sent. Writes also attach to the task a copy of the device's
 * cached system parameters, updated with the new value.
 */
package com.telnevia.lib.gimbal.request.command;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.util.AppUtils;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.request.CommandSender;
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.TaskParams;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.Arrays;

public final class SysParamsRequester extends BaseSysParamsExecutor {

    /**
     * Builds a deep copy of the cached map from status command to sub-id values, then applies the
     * pending value only to the entry whose key equals statusCmd; the cache itself is only read.
     * If the cache has no entry for statusCmd, the value is not recorded. For example, cache
     * {0x4D: {3: 10}} with statusCmd 0x4D, subId 3 and value 20 gives {0x4D: {3: 20}}, stored
     * under the "sysParams" key.
     */
    private final void putSysParam(TaskParams taskParams, int statusCmd, int subId, int value) {
        Cache cache = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice());
        SparseArray<SparseIntArray> sysParams = new SparseArray<SparseIntArray>();
        for (int i = 0, size = cache.getSysParams$gimabl_core_release().size(); i < size; i++) {
            SparseIntArray sub = new SparseIntArray();
            // cmdId
            int key = cache.getSysParams$gimabl_core_release().keyAt(i);
            sysParams.put(key, sub);

            SparseIntArray source = cache.getSysParams$gimabl_core_release().valueAt(i);
            for (int j = 0, size2 = source.size(); j < size2; j++) {
                // Inner arrays are copied entry by entry, so putting the new value into the copy
                // never changes the cache's arrays.
                sub.put(source.keyAt(j), source.valueAt(j));
            }

            if (key == statusCmd) {
                sub.put(subId, value);
            }
        }
        taskParams.getParams().put("sysParams", sysParams);
    }

    public final CommandSender requestSender = new CommandSender();

    public SysParamsRequester(GimbalDevice device, SysParamsRequesterBuilder builder) {
        super(device, builder);
    }

    @Override
    public void writeCourseSystemParams(String tag, int cmd, int value, boolean resend, int priority) {
        if (getDevice() != null && getDevice().getGimbalConnectionState() == 2) {
            TaskParams taskParams = new TaskParams(tag, getDevice(), 0x4D, cmd, priority, resend);
            putSysParam(taskParams, 0x4D, cmd, value);

            // The value is encoded into two bytes through longToBytes, and Arrays.copyOf passes a
            // new array of the same length to the sender.
            byte[] bytes = AppUtils.longToBytes(false, value, 2);
            requestSender.queueSetTaskWithSubId(taskParams,
                    0,
                    0x1F,
                    cmd,
                    Arrays.copyOf(bytes, bytes.length));
        }
    }

    @Override
    public void readCourseSystemParams(String tag, int cmd, boolean resend, int priority) {
        if (getDevice() != null && getDevice().getGimbalConnectionState() == 2) {
            TaskParams taskParams = new TaskParams(tag, getDevice(), 0x4D, cmd, priority, resend);
            // A read carries an empty payload and the same command and sub id as the matching
            // write.
            requestSender.queueTaskWithSubId(taskParams, 0,
                    0x1F,
                    cmd,
                    new byte[0]);
        }
    }

    @Override
    public void writePitchSystemParams(String tag, int cmd, int value, boolean resend, int priority) {
        if (getDevice() != null && getDevice().getGimbalConnectionState() == 2) {
            TaskParams taskParams = new TaskParams(tag, getDevice(), 0x4F, cmd, priority, resend);
            putSysParam(taskParams, 0x4F, cmd, value);

            byte[] bytes = AppUtils.longToBytes(false, value, 2);
            // Pitch uses 2, where course uses 0 and roll uses 1, paired with the 0x4F key given to
            // TaskParams.
            requestSender.queueSetTaskWithSubId(taskParams,
                    2,
                    0x1F,
                    cmd,
                    Arrays.copyOf(bytes, bytes.length));
        }
    }

    @Override
    public void readPitchSystemParams(String tag, int cmd, boolean resend, int priority) {
        if (getDevice() != null && getDevice().getGimbalConnectionState() == 2) {
            TaskParams taskParams = new TaskParams(tag, getDevice(), 0x4F, cmd, priority, resend);
            requestSender.queueTaskWithSubId(taskParams,
                    2,
                    0x1F,
                    cmd,
                    new byte[0]);
        }
    }

    @Override
    public void writeRollSystemParams(String tag, int cmd, int value, boolean resend, int priority) {
        if (getDevice() != null && getDevice().getGimbalConnectionState() == 2) {
            TaskParams taskParams = new TaskParams(tag, getDevice(), 0x4E, cmd, priority, resend);
            putSysParam(taskParams, 0x4E, cmd, value);

            byte[] bytes = AppUtils.longToBytes(false, value, 2);
            requestSender.queueSetTaskWithSubId(taskParams,
                    1,
                    0x1F,
                    cmd,
                    Arrays.copyOf(bytes, bytes.length));
        }
    }

    @Override
    public void readRollSystemParams(String tag, int cmd, boolean resend, int priority) {
        if (getDevice() != null && getDevice().getGimbalConnectionState() == 2) {
            TaskParams taskParams = new TaskParams(tag, getDevice(), 0x4E, cmd, priority, resend);
            requestSender.queueTaskWithSubId(taskParams, 1, 0x1F, cmd, new byte[0]);
        }
    }
}
