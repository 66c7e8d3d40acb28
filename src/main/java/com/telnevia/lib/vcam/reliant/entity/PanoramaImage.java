/*
 * Groups several FileInfo entries into one panorama image whose own FileInfo fields are copied
 * from the first entry, and adds the whole list plus an index. It is Parcelable: the Parcel
 * constructor and writeToParcel both handle the superclass fields first, then the typed list, then
 * the index, and CREATOR builds instances through that constructor. getMode classifies the
 * panorama from the file name of its path.
 */
package com.telnevia.lib.vcam.reliant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.List;

public class PanoramaImage extends FileInfo {
    public static final Parcelable.Creator<PanoramaImage> CREATOR = new Parcelable.Creator<PanoramaImage>() {
        @Override
        public PanoramaImage createFromParcel(Parcel in) {
            return new PanoramaImage(in);
        }

        @Override
        public PanoramaImage[] newArray(int size) {
            return new PanoramaImage[size];
        }
    };
    /**
     * Values returned by getMode; -1 is returned when no mode matches.
     */
    public static final int MODE_2x2 = 0;
    public static final int MODE_3x3 = 1;
    public static final int MODE_180 = 2;
    public int index;

    public List<FileInfo> fileInfos;

    public PanoramaImage(int index, List<FileInfo> fileInfos) {
        // The list must be non-null and non-empty, because every superclass field comes from
        // get(0); width and height are cast to int to fit the superclass constructor.
        super(fileInfos.get(0).getFileHandle(), fileInfos.get(0).getFileType(),
                fileInfos.get(0).getFilePath(), fileInfos.get(0).getFileName(), fileInfos.get(0).getFileSize(),
                fileInfos.get(0).getFileDate(), fileInfos.get(0).getFrameRate(), (int) fileInfos.get(0).getFileWidth(),
                (int) fileInfos.get(0).getFileHeight(), fileInfos.get(0).getFileProtection(),
                fileInfos.get(0).getFileDuration());
        this.fileInfos = fileInfos;
        this.index = index;
    }

    /**
     * Reads the FileInfo fields first, then the typed list and the index, the same order writeToParcel writes
     * them; the two must stay in step.
     */
    public PanoramaImage(Parcel in) {
        super(in);
        fileInfos = in.createTypedArrayList(FileInfo.CREATOR);
        index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<FileInfo> getAllInfos() {
        return fileInfos;
    }

    public int getIndex() {
        return index;
    }

    public int getMode() {
        String filePath = getFilePath();
        if (filePath != null) {
            // The name is split on underscores and must have exactly four parts; the third part
            // picks the mode, so a name such as A_B_S09_C gives MODE_3x3, S04 gives MODE_2x2 and
            // P04 gives MODE_180.
            String[] names = AppUtils.getFileName(filePath, true).split("_");
            if (names.length != 4) {
                return -1;
            }
            String s1 = names[2];
            switch (s1) {
                case "S09":
                    return MODE_3x3;
                case "S04":
                    return MODE_2x2;
                case "P04":
                    return MODE_180;
            }
        }
        // A null path, a name with other than four parts or an unknown third part all end here
        // with -1.
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(fileInfos);
        dest.writeInt(index);
    }
}
