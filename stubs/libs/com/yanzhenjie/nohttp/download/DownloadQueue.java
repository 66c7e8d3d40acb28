// Stand-in for NoHttp 1.1's download.DownloadQueue (see ../NoHttp.java): a fixed number of worker
// threads, each download streamed to "<name>.nohttp" and renamed to its name when complete.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Connections;
import com.yanzhenjie.nohttp.HandlerDelivery;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.ServerError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadQueue {
    private final int mThreadPoolSize;
    private final Queue<DownloadRequest> mUnFinishQueue = new ConcurrentLinkedQueue<>();
    private ExecutorService mExecutor;

    public DownloadQueue(int threadPoolSize) {
        mThreadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        stop();
        mExecutor = Executors.newFixedThreadPool(mThreadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-DownloadQueue");
            thread.setDaemon(true);
            return thread;
        });
    }

    public synchronized void add(int what, DownloadRequest request, DownloadListener listener) {
        request.setQueue(mUnFinishQueue);
        mUnFinishQueue.add(request);
        mExecutor.execute(() -> {
            try {
                download(what, request, listener);
            } finally {
                mUnFinishQueue.remove(request);
            }
        });
    }

    public void cancelBySign(Object sign) {
        for (DownloadRequest request : mUnFinishQueue) request.cancelBySign(sign);
    }

    public void cancelAll() {
        for (DownloadRequest request : mUnFinishQueue) request.cancel();
    }

    public synchronized void stop() {
        if (mExecutor != null) mExecutor.shutdownNow();
        mExecutor = null;
    }

    private static void download(int what, DownloadRequest request, DownloadListener listener) {
        if (request.isCanceled()) {
            HandlerDelivery.post(() -> listener.onCancel(what));
            return;
        }
        try {
            File dir = new File(request.getFileDir());
            dir.mkdirs();
            String name = request.getFileName();
            long range = 0;
            if (name != null) {
                if (finished(what, new File(dir, name), request, listener)) return;
                File temp = new File(dir, name + ".nohttp");
                if (request.isRange() && temp.exists()) {
                    range = temp.length();
                    request.setHeader("Range", "bytes=" + range + "-");
                } else {
                    temp.delete();
                }
            }
            HttpURLConnection connection = Connections.open(request);
            try {
                Headers headers = new Headers(connection);
                if (headers.getResponseCode() >= 400) {
                    throw new ServerError(new String(Connections.readBody(connection), "utf-8"));
                }
                if (name == null) {
                    name = fileName(headers, connection);
                    if (finished(what, new File(dir, name), request, listener)) return;
                }
                boolean resume = range > 0 && headers.getResponseCode() == 206;
                long rangeSize = resume ? range : 0;
                long length = headers.getContentLength();
                long allCount = length > 0 ? length + rangeSize : 0;
                HandlerDelivery.post(() -> listener.onStart(what, resume, rangeSize, headers, allCount));
                File temp = new File(dir, name + ".nohttp");
                if (!write(what, connection, temp, resume, rangeSize, allCount, request, listener)) {
                    HandlerDelivery.post(() -> listener.onCancel(what));
                    return;
                }
                File target = new File(dir, name);
                target.delete();
                if (!temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
                HandlerDelivery.post(() -> listener.onFinish(what, target.getAbsolutePath()));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            if (request.isCanceled()) HandlerDelivery.post(() -> listener.onCancel(what));
            else HandlerDelivery.post(() -> listener.onDownloadError(what, e));
        }
    }

    /** An existing file is kept as the result unless the request deletes old files. */
    private static boolean finished(int what, File target, DownloadRequest request, DownloadListener listener) {
        if (!target.exists()) return false;
        if (request.isDeleteOld()) {
            target.delete();
            return false;
        }
        HandlerDelivery.post(() -> listener.onFinish(what, target.getAbsolutePath()));
        return true;
    }

    private static String fileName(Headers headers, HttpURLConnection connection) {
        String disposition = headers.getContentDisposition();
        if (disposition != null) {
            Matcher matcher = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
            if (matcher.find()) return matcher.group(1);
        }
        String path = connection.getURL().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? Long.toString(System.currentTimeMillis()) : name;
    }

    /** Streams the body into temp; false when the request was canceled on the way. */
    private static boolean write(int what, HttpURLConnection connection, File temp, boolean append, long count,
                                 long allCount, DownloadRequest request, DownloadListener listener) throws IOException {
        long startTime = System.currentTimeMillis();
        long startCount = count;
        int lastProgress = -1;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (request.isCanceled()) return false;
                out.write(buffer, 0, n);
                count += n;
                int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    long fileCount = count;
                    long speed = (count - startCount) * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
                    HandlerDelivery.post(() -> listener.onProgress(what, progress, fileCount, speed));
                }
            }
        }
        return !request.isCanceled();
    }
}
