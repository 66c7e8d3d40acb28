/*
 * Event payload made of integer codes for source, file type, event type and holder, plus a data
 * string and a file path. One constructor sets only eventType and the other sets nothing, so unset
 * ints stay 0 and unset strings stay null. toString lists most of the fields on one line.
 */
package com.telnevia.feiyucam.model;

import app.util2.AppUtils;

public class PhotoEventBus {
    public int publicSource;
    public int fileType;
    public int eventType;
    public int fileHolder;
    public String data;
    public String filePath;

    public PhotoEventBus(int eventType) {
        this.eventType = eventType;
    }

    /**
     * The no-argument form leaves eventType at its field default of 0.
     */
    public PhotoEventBus() {

    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPublicSource() {
        return publicSource;
    }

    public void setPublicSource(int publicSource) {
        this.publicSource = publicSource;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getFileHolder() {
        return fileHolder;
    }

    public void setFileHolder(int fileHolder) {
        this.fileHolder = fileHolder;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // filePath is not part of this text. data is quoted and printed as null when unset, so an
        // event built with new PhotoEventBus(3) ends with ", eventType=3, fileHolder=0,
        // data='null'}".
        return AppUtils.startBuilder("PhotoEventBus{publicSource=").append(publicSource)
                .append(", fileType=").append(fileType)
                .append(", eventType=").append(eventType)
                .append(", fileHolder=").append(fileHolder)
                .append(", data='").append(data).append('\'')
                .append('}').toString();
    }
}
