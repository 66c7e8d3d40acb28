// Stand-in for NoHttp 1.1's download.DownloadRequest (see ../NoHttp.java): what to fetch and where.
// Without a file name, the name comes from Content-Disposition or the url's last path segment.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest extends BasicRequest<DownloadRequest> {
    private final String mFileDir;
    private final String mFileName;
    private final boolean mRange;
    private final boolean mDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, boolean isRange, boolean isDeleteOld) {
        this(url, method, fileFolder, null, isRange, isDeleteOld);
    }

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        super(url, method);
        mFileDir = fileFolder;
        mFileName = filename;
        mRange = isRange;
        mDeleteOld = isDeleteOld;
    }

    public String getFileDir() {
        return mFileDir;
    }

    public String getFileName() {
        return mFileName;
    }

    public boolean isRange() {
        return mRange;
    }

    public boolean isDeleteOld() {
        return mDeleteOld;
    }
}
