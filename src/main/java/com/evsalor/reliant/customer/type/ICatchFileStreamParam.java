package com.evsalor.reliant.customer.type;

import app.util2.AppUtils;

public class ICatchFileStreamParam implements ICatchStreamParam {

    public String fileName;

    public ICatchFileStreamParam(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int getBitRate() {
        return 0;
    }

    @Override
    public String getCmdLineParam() {
        return this.toString();
    }

    @Override
    public int getCodec() {
        // Fixed values are codec 255, 30 frames per second, and zero size, bit rate and transport
        // type.
        return 255;
    }

    @Override
    public int getFrameRate() { return 30; }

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
    public String toString() {
        return AppUtils.startBuilder("file://").append(fileName).toString();
    }
}
