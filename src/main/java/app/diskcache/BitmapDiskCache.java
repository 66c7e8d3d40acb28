/*
 * Stores bitmaps in a DiskLruCache, one value per entry, keyed by a value derived from each URL.
 * The constructor opens the cache. loadBitmap reads an entry's bytes and decodes them, and
 * saveBitmap writes PNG bytes through an editor. Both methods swallow errors: a failed load
 * returns null and a failed save adds no entry.
 */
package app.diskcache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import app.crash.FileNameUtils;
import app.util2.AppUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The type Bitmap disk cache.
 * <br/>
 * 图片磁盘缓存工具
 */
public class BitmapDiskCache {

    /**
     * The Disk cache.
     */
    public DiskLruCache diskCache;

    /**
     * Instantiates a new Bitmap disk cache.
     *
     * @param context the context
     * @throws IOException the io exception
     */
    public BitmapDiskCache(Context context) throws IOException {
        String cachePath;
        // External storage is used when it is mounted or not removable; only unmounted removable
        // storage falls back to the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File dir = new File(AppUtils.appendTwo(AppUtils.startBuilder(cachePath), File.separator, "diskCache"));
        // versionCode becomes the cache version and stays 1 if the lookup fails; DiskLruCache
        // drops existing entries when the stored version differs.
        int version = 1;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // One value per entry and a limit of 209,715,200 bytes (200 MiB), past which least
        // recently used entries are evicted.
        diskCache = DiskLruCache.open(dir, version, 1, 200 * 1024 * 1024);
    }

    /**
     * 获取图片缓存
     *
     * @param url the url
     * @return the bitmap
     */
    public Bitmap loadBitmap(String url) {
        InputStream caseInput = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = FileNameUtils.toCacheKey(url);
            snapshot = diskCache.get(key);
            // A null snapshot is a miss, which leaves caseInput null, so the method returns null.
            if (snapshot != null) {
                caseInput = snapshot.getInputStream(0);
            }
        } catch (IOException e) {
        }
        byte[] casedData = null;
        if (caseInput != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] defaultBuffer = new byte[256];
            int readCount;
            try {
                // The entry is copied into memory 256 bytes at a time. finally closes the snapshot
                // even when a read fails, and casedData then stays null.
                while ((readCount = caseInput.read(defaultBuffer)) != -1) {
                    out.write(defaultBuffer, 0, readCount);
                }
                casedData = out.toByteArray();
            } catch (IOException e) {
            } finally {
                snapshot.close();
            }
        }
        if (casedData == null) {
            return null;
        }
        // decodeByteArray returns null if the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(casedData, 0, casedData.length);
    }

    /**
     * 保存图片到磁盘缓存
     *
     * @param url the url
     * @param bm  the bm
     */
    public void saveBitmap(String url, Bitmap bm) {
        OutputStream output = null;
        DiskLruCache.Editor editor = null;
        byte[] bm2Data = null;
        if (bm != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG ignores the quality value, so the cached bytes are lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            bm2Data = out.toByteArray();
        }
        try {
            try {
                String key = FileNameUtils.toCacheKey(url);
                editor = diskCache.edit(key);
            } catch (IOException e) {
            }
            // DiskLruCache returns a null editor while the same key is already being edited, so
            // this save is skipped.
            if (null == editor) {
                return;
            }
            output = editor.newOutputStream(0);
            output.write(bm2Data);
            output.flush();
            editor.commit();
        } catch (Exception e) {
            // 写入失败时放弃本次编辑
            try {
                // abort drops the partial value, so the entry keeps its earlier contents, if any.
                editor.abort();
            } catch (IOException e1) {
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
