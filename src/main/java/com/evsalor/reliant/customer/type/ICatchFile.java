package com.evsalor.reliant.customer.type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates all basic information about files, such as file handle,
 * name,path,date,size,width,height,duration. The duration defaults to 0.
 */
public class ICatchFile {

    /**
     * File handle
     */
    public int fileHandle;
    /**
     * File path
     */
    public String filePath;
    /**
     * File name
     */
    public String fileName;
    /**
     * File date
     */
    public String fileDate;
    /**
     * File type
     */
    public int fileType;
    /**
     * File size
     */
    public long fileSize;
    /**
     * File frameRate
     */
    public double frameRate;
    /**
     * File width
     */
    public int fileWidth;
    /**
     * File height
     */
    public int fileHeight;
    /**
     * File duration
     */
    public int fileDuration;
    /**
     * File protection
     */
    public int fileProtection;

    /**
     * Constructs an instance with file handle.
     *
     * @param fileHandle file handle
     */
    public ICatchFile(int fileHandle) {
        // Type defaults to 16 and every string to "" rather than null, so toString keeps all keys.
        this.init(fileHandle, 16, "", "", 0, "", 0.0, 0, 0, 0, 0);
    }

    /**
     * Construct an instance with file handle, file type, file name and file size.
     *
     * @param fileHandle file handle
     * @param fileType   file type
     * @param fileName   file name
     * @param fileSize   file size
     */
    public ICatchFile(int fileHandle, int fileType, String fileName, long fileSize) {
        // Path and date default to "". Frame rate, width, height, protection and duration default
        // to 0.
        this.init(fileHandle, fileType, "", fileName, fileSize, "", 0.0, 0, 0, 0, 0);
    }

    /**
     * File handle, file type, file path, file name and file size.
     *
     * @param fileHandle file handle
     * @param fileType   file type
     * @param filePath   file path
     * @param fileName   file name
     * @param fileSize   file size
     */
    public ICatchFile(int fileHandle, int fileType, String filePath, String fileName, long fileSize) {
        this.init(fileHandle, fileType, filePath, fileName, fileSize, "", 0.0, 0, 0, 0, 0);
    }

    /**
     * Construct an instance with file handle, file type, file path, file name, file size and file date.
     *
     * @param fileHandle file handle
     * @param fileType   file type
     * @param filePath   file path
     * @param fileName   file name
     * @param fileSize   file size
     * @param fileDate   file date
     */
    public ICatchFile(int fileHandle, int fileType, String filePath, String fileName, long fileSize,
                      String fileDate) {
        this.init(fileHandle, fileType, filePath, fileName, fileSize, fileDate, 0.0, 0, 0, 0, 0);
    }

    /**
     * Construct an instance with file handle, file type, file path, file name, file size, file date, frame rate
     * video width, video height, file protection, file duration value.
     *
     * @param fileHandle     file handle
     * @param fileType       file type
     * @param filePath       file path
     * @param fileName       file name
     * @param fileSize       file size
     * @param fileDate       file date
     * @param frameRate      frame rate
     * @param fileWidth      video width
     * @param fileHeight     video height
     * @param fileProtection file protection
     * @param fileDuration   file duration
     */
    public ICatchFile(int fileHandle, int fileType, String filePath, String fileName, long fileSize,
                      String fileDate, double frameRate, int fileWidth, int fileHeight, int fileProtection, int fileDuration) {
        this.init(fileHandle, fileType, filePath, fileName, fileSize, fileDate, frameRate, fileWidth, fileHeight,
                fileProtection, fileDuration);
    }

    /**
     * fileProtection comes before fileDuration, matching the full constructor. Both are int, so
     * swapping them at a call site still compiles.
     */
    private void init(int fileHandle, int fileType, String filePath, String fileName, long fileSize, String fileDate,
                      double frameRate, int fileWidth, int fileHeight, int fileProtection, int fileDuration) {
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

    @Override
    public boolean equals(Object o) {
        // Requires the exact class, so a subclass instance is never equal to an ICatchFile.
        if (o == null || ICatchFile.class != o.getClass()) {
            return false;
        }

        // Identity is the file handle alone. Two files with the same handle but different names or
        // sizes are equal.
        if (this != o) {
            return ((ICatchFile) o).getFileHandle() == this.getFileHandle();
        } else {
            return true;
        }
    }

    /**
     * Get the file date
     *
     * @return file date
     */
    public String getFileDate() {
        return fileDate;
    }

    /**
     * Get the duration
     *
     * @return file duration
     */
    public int getFileDuration() {
        return fileDuration;
    }

    /**
     * Get the file handle
     *
     * @return the file handle
     */
    public int getFileHandle() {
        return fileHandle;
    }

    /**
     * Get the file height
     *
     * @return the file height
     */
    public long getFileHeight() {
        // Widens the int field to long.
        return fileHeight;
    }

    /**
     * Get the file name
     *
     * @return the file name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Get the file path
     *
     * @return the file path
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Get the file protection value
     *
     * @return file protection value
     */
    public int getFileProtection() {
        return fileProtection;
    }

    /**
     * Get the file size
     *
     * @return file size
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * Get the file type
     *
     * @return file type
     */
    public int getFileType() {
        return fileType;
    }

    /**
     * Get the file width
     *
     * @return the file width
     */
    public long getFileWidth() {
        return fileWidth;
    }

    /**
     * Get the frame rate
     *
     * @return the frame rate
     */
    public double getFrameRate() {
        return frameRate;
    }

    @Override
    public int hashCode() {
        // Equals fileHandle itself, which keeps it consistent with equals. The fields are public,
        // so changing fileHandle while the file is in a hash set or is a map key breaks lookup.
        return Integer.valueOf(fileHandle).hashCode();
    }

    /**
     * Get all information about file as string
     *
     * @return all file information
     */
    @Override
    public String toString() {
        JSONObject jObj = new JSONObject();
        try {
            // The constructors accept null strings. org.json removes a key that is put with null,
            // so such fields are missing from the output.
            jObj.put("fileHandle", this.fileHandle);
            jObj.put("filePath", this.filePath);
            jObj.put("fileName", this.fileName);
            jObj.put("fileDate", this.fileDate);
            jObj.put("fileType", this.fileType);
            jObj.put("fileSize", this.fileSize);
            jObj.put("fileWidth", this.fileWidth);
            jObj.put("fileHeight", this.fileHeight);
            jObj.put("frameRate", this.frameRate);
            jObj.put("fileProtection", this.fileProtection);
            jObj.put("fileDuration", this.fileDuration);
        } catch (JSONException e) {
            return null;
        }

        return jObj.toString();
    }
}
