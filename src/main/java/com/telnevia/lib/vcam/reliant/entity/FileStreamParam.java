package com.telnevia.lib.vcam.reliant.entity;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.reliant.constant.Codec;

/**
 * Only fileName varies. Frame rate is fixed at 30 and the other settings at 0.
 */
public class FileStreamParam implements StreamParams {
    public String fileName;

    public FileStreamParam(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int getBitrate() {
        return 0;
    }

    @Override
    public String getCmdLineParam() {
        return this.toString();
    }

    @Override
    public int getCodec() {
        return Codec.UNKNOWN;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int getFrameRate() {
        return 30;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getTransportType() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return new StringBuilder("file://").append(fileName).toString();
    }
}
