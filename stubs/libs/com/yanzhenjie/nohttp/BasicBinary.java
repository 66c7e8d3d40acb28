// Stand-in for NoHttp 1.1's BasicBinary (see NoHttp.java): a file part of a multipart request,
// reporting its upload progress on the main thread.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public abstract class BasicBinary {
    private final String mFileName;
    private final String mMimeType;
    private int mWhat;
    private OnUploadListener mUploadListener;

    public BasicBinary(String fileName, String mimeType) {
        mFileName = fileName;
        String guessed = URLConnection.guessContentTypeFromName(fileName);
        mMimeType = mimeType != null ? mimeType : guessed != null ? guessed : "application/octet-stream";
    }

    public String getFileName() {
        return mFileName;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setUploadListener(int what, OnUploadListener listener) {
        mWhat = what;
        mUploadListener = listener;
    }

    protected abstract InputStream getInputStream() throws IOException;

    protected abstract long getBinaryLength();

    public void onWriteBinary(OutputStream out) throws IOException {
        final OnUploadListener listener = mUploadListener;
        final int what = mWhat;
        if (listener != null) HandlerDelivery.post(() -> listener.onStart(what));
        long length = getBinaryLength();
        long written = 0;
        int lastProgress = 0;
        try (InputStream in = getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                written += n;
                final int progress = length > 0 ? (int) Math.min(100, written * 100 / length) : 0;
                if (listener != null && progress != lastProgress) {
                    HandlerDelivery.post(() -> listener.onProgress(what, progress));
                    lastProgress = progress;
                }
            }
        } catch (final IOException e) {
            if (listener != null) HandlerDelivery.post(() -> listener.onError(what, e));
            throw e;
        }
        if (listener != null) HandlerDelivery.post(() -> listener.onFinish(what));
    }
}
