/*
 * Wraps a DataWriter so that each write is reported to the Gimbal's internal observers, together
 * with its success flag, tag, device and bytes.
 */
package com.telnevia.lib.gimbal.transport.impl;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.callback.BoolCallback;
import com.telnevia.lib.gimbal.transport.DataWriter;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

@Keep
public final class DataWriterHolder {

    public final Gimbal gimbal;
    public final DataWriter writer;

    public DataWriterHolder(Gimbal gimbal, DataWriter writer) {
        this.gimbal = gimbal;
        this.writer = writer;
    }

    public final DataWriter getWriter() {
        return this.writer;
    }

    public final void write(@NonNull final String tag, final GimbalDevice device, @NonNull final byte... data) {
        // A null device is dropped quietly: nothing is written and no notification is sent.
        if (device != null) {
            this.writer.write(tag, device, data, new BoolCallback() {
                @Override
                public final void onCall(boolean success) {
                    DataWriterHolder.this.gimbal.getInternalObservable$gimabl_core_release().notifyDataWrite(success, tag, device, data);
                }
            });
        }

    }
}
