/*
 * Holds the fields of an update description, including identity, release text, version, download
 * package, image and pop-up settings, each with a getter and setter. Text fields default to empty
 * strings, while apkMd5, apkUrl and imageUrl default to null. Counts and times default to zero,
 * apart from upgradeType, which starts at 1. toString builds a one-line description through
 * AppUtils helpers, putting each text value in single quotes.
 */
package com.telnevia.feiyucam.model;

import app.util2.AppUtils;

public class BuglyUpdateInfo {
    /**
     * These three start null rather than empty, so readers must allow for a missing package hash,
     * package link or image.
     */
    public String apkMd5 = null;
    public String apkUrl = null;
    public long fileSize = 0L;
    public String id = "";
    public String imageUrl = null;
    public String newFeature = "";
    public long popInterval = 0L;
    public int popTimes = 0;
    public long publishTime = 0L;
    public int publishType = 0;
    public String title = "";
    public int updateType = 0;
    /**
     * upgradeType is the only numeric field with a nonzero default, so an instance that was never
     * filled still reports 1 here.
     */
    public int upgradeType = 1;
    public int versionCode = 0;
    public String versionName = "";

    public String getApkMd5() {
        return this.apkMd5;
    }

    public String getApkUrl() {
        return this.apkUrl;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getNewFeature() {
        return this.newFeature;
    }

    public long getPopInterval() {
        return this.popInterval;
    }

    public int getPopTimes() {
        return this.popTimes;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public String getTitle() {
        return this.title;
    }

    public int getUpdateType() {
        return this.updateType;
    }

    public int getUpgradeType() {
        return this.upgradeType;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNewFeature(String newFeature) {
        this.newFeature = newFeature;
    }

    public void setPopInterval(long popInterval) {
        this.popInterval = popInterval;
    }

    public void setPopTimes(int popTimes) {
        this.popTimes = popTimes;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // The builder is seeded with the class name and the label that opens the id value.
        StringBuilder builder = AppUtils.startBuilder("BuglyUpdateInfo{id='");
        // Each call passes a text value, the closing quote character and the label of the next
        // field. Labels that follow text therefore arrive through these calls, while labels that
        // follow numbers are appended on their own.
        AppUtils.appendWithChar(builder, id, '\'', ", title='");
        AppUtils.appendWithChar(builder, title, '\'', ", newFeature='");
        AppUtils.appendWithChar(builder, newFeature, '\'', ", publishTime=");
        // Numeric fields go straight to StringBuilder.append and appear without quotes. For
        // example, publishTime 0 gives ", publishTime=0" and versionCode 12 gives ",
        // versionCode=12".
        builder.append(this.publishTime);
        builder.append(", publishType=");
        builder.append(this.publishType);
        builder.append(", upgradeType=");
        builder.append(this.upgradeType);
        builder.append(", popTimes=");
        builder.append(this.popTimes);
        builder.append(", popInterval=");
        builder.append(this.popInterval);
        builder.append(", versionCode=");
        builder.append(this.versionCode);
        // This label is appended separately because the field before it, versionCode, is numeric
        // and so has no appendWithChar call to carry the label.
        builder.append(", versionName='");
        AppUtils.appendWithChar(builder, versionName, '\'', ", apkMd5='");
        AppUtils.appendWithChar(builder, apkMd5, '\'', ", apkUrl='");
        AppUtils.appendWithChar(builder, apkUrl, '\'', ", fileSize=");
        builder.append(this.fileSize);
        // fileSize is numeric, so the opening quote for imageUrl has to be appended here.
        builder.append(", imageUrl='");
        AppUtils.appendWithChar(builder, imageUrl, '\'', ", updateType=");
        builder.append(this.updateType);
        // The text ends with updateType and then the closing brace.
        builder.append('}');
        return builder.toString();
    }
}
