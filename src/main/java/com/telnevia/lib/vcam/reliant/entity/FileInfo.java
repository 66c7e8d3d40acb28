/*
 * Describes one file by handle, path, name, date, type, size, dimensions, frame rate, protection
 * and duration, and moves it between processes as a Parcel and between components as JSON text.
 * Identity rests on fileHandle alone: equals and hashCode compare nothing else. writeToParcel and
 * the Parcel constructor must keep the same field order and types, and toJsonString and valueOf
 * must use the same keys, for a record to survive a round trip.
 */
package com.telnevia.lib.vcam.reliant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInfo implements Parcelable {
    /**
     * The only field equals and hashCode use.
     */
    public int fileHandle;
    public String filePath;
    public String fileName;
    public String fileDate;
    public int fileType;
    public long fileSize;
    public int fileWidth;
    public int fileHeight;
    public double frameRate;
    public int fileProtection;
    public int fileDuration;

    /**
     * Lets Android rebuild FileInfo objects and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    /**
     * Leaves every other field at its Java default: null strings and zero numbers.
     */
    public FileInfo(int fileHandle) {
        this.fileHandle = fileHandle;
    }

    /**
     * Each shorter constructor chains to the next, filling path and date with null and frame rate,
     * width, height, protection and duration with 0.
     */
    public FileInfo(int fileHandle, int fileType, String fileName, long fileSize) {
        this(fileHandle, fileType, null, fileName, fileSize);
    }

    public FileInfo(int fileHandle, int fileType, String filePath, String fileName, long fileSize) {
        this(fileHandle, fileType, filePath, fileName, fileSize, null);
    }

    public FileInfo(int fileHandle, int fileType, String filePath, String fileName, long fileSize, String fileDate) {
        this(fileHandle, fileType, filePath, fileName, fileSize, fileDate, 0, 0, 0, 0, 0);
    }

    public FileInfo(int fileHandle, int fileType, String filePath, String fileName, long fileSize, String fileDate, double frameRate, int fileWidth, int fileHeight, int fileProtection, int fileDuration) {
        this.fileHandle = fileHandle;
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileDate = fileDate;
        this.frameRate = frameRate;
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
        this.fileProtection = fileProtection;
        this.fileDuration = fileDuration;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later field.
     */
    public FileInfo(Parcel source) {
        this.fileHandle = source.readInt();
        this.filePath = source.readString();
        this.fileName = source.readString();
        this.fileDate = source.readString();
        this.fileType = source.readInt();
        this.fileSize = source.readLong();
        this.fileWidth = source.readInt();
        this.fileHeight = source.readInt();
        this.frameRate = source.readDouble();
        this.fileProtection = source.readInt();
        this.fileDuration = source.readInt();
    }

    /**
     * Returns null when the text isn't valid JSON, lacks any of the eleven keys, or has a value
     * that can't be read as the asked type, since each get then throws JSONException.
     */
    @Nullable
    public static FileInfo valueOf(String jsonString) {
        try {
            // The handle 0 here is overwritten by the first read below.
            FileInfo info = new FileInfo(0);
            JSONObject jsonObject = new JSONObject(jsonString);
            info.fileHandle = jsonObject.getInt("fileHandle");
            info.filePath = jsonObject.getString("filePath");
            info.fileName = jsonObject.getString("fileName");
            info.fileDate = jsonObject.getString("fileDate");
            info.fileType = jsonObject.getInt("fileType");
            info.fileSize = jsonObject.getLong("fileSize");
            info.fileWidth = jsonObject.getInt("fileWidth");
            info.fileHeight = jsonObject.getInt("fileHeight");
            info.frameRate = jsonObject.getDouble("frameRate");
            info.fileProtection = jsonObject.getInt("fileProtection");
            info.fileDuration = jsonObject.getInt("fileDuration");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Same handle means equal even if name, path or size differ, so a HashSet of FileInfo
        // keeps only the first entry added per handle.
        if (this == obj) return true;
        if (!(obj instanceof FileInfo)) return false;

        FileInfo thatInfo = (FileInfo) obj;
        return this.fileHandle == thatInfo.fileHandle;
    }

    public String getFileDate() {
        return fileDate;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public int getFileHandle() {
        return fileHandle;
    }

    /**
     * Widens the int height to long; getFileWidth does the same for width.
     */
    public long getFileHeight() {
        return fileHeight;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileProtection() {
        return fileProtection;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public long getFileWidth() {
        return fileWidth;
    }

    public double getFrameRate() {
        return frameRate;
    }

    /**
     * Hashes only fileHandle, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fileHandle);
    }

    public void setFileProtection(int protection) {
        this.fileProtection = protection;
    }

    /**
     * org.json's put drops a key whose value is null, so a FileInfo with a null path, name or date
     * serializes without that key, and valueOf then returns null for the result.
     */
    @NonNull
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileHandle", fileHandle);
            jsonObject.put("filePath", filePath);
            jsonObject.put("fileName", fileName);
            jsonObject.put("fileDate", fileDate);
            jsonObject.put("fileType", fileType);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("fileWidth", fileWidth);
            jsonObject.put("fileHeight", fileHeight);
            jsonObject.put("frameRate", frameRate);
            jsonObject.put("fileProtection", fileProtection);
            jsonObject.put("fileDuration", fileDuration);
        } catch (JSONException e) {
            // put rejects a NaN or infinite frameRate with JSONException, and then the whole
            // record becomes an empty object.
            return "{}";
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // One name=value pair per line, with null strings printed as "null".
        return new StringBuilder("fileHandle=").append(fileHandle)
                .append("\nfilePath=").append(filePath)
                .append("\nfileName=").append(fileName)
                .append("\nfileDate=").append(fileDate)
                .append("\nfileType=").append(fileType)
                .append("\nfileSize=").append(fileSize)
                .append("\nfileWidth=").append(fileWidth)
                .append("\nfileHeight=").append(fileHeight)
                .append("\nframeRate=").append(frameRate)
                .append("\nfileProtection=").append(fileProtection)
                .append("\nfileDuration=").append(fileDuration).toString();
    }

    /**
     * Writes in the order the Parcel constructor reads: int, three strings, int, long, two ints,
     * double, two ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fileHandle);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeString(this.fileDate);
        dest.writeInt(this.fileType);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.fileWidth);
        dest.writeInt(this.fileHeight);
        dest.writeDouble(this.frameRate);
        dest.writeInt(this.fileProtection);
        dest.writeInt(this.fileDuration);
    }
}
