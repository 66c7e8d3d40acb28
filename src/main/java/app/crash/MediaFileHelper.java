/*
 * Finds, describes and lays out the app's media files on Android storage. loadLocalFiles queries
 * the media store for images and for mp4 and mov videos whose paths carry the camera-folder
 * markers. It turns each row into a LocalFileInfo, with dates and sizes formatted by FormatUtils.
 * When no mov rows come back, it scans the camera folder instead and reads each file's metadata
 * through readVideoInfo. The directory getters build paths under the external app files directory
 * (reached through the static ToastUtils.context, which must be set first), the internal files
 * directory, or the public DCIM camera folder, creating the final folder when it is absent. The
 * remaining helpers crop decoded bitmaps, resolve content URIs to paths and localize album filter
 * names.
 */
package app.crash;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ui.album.ItemData;
import app.util2.AppUtils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaFileHelper
{

    // Collects the app's images, mp4 videos and mov videos from the media store into imageList
    public static void loadLocalFiles(Context context, List<LocalFileInfo> imageList)
    {
        ArrayList<LocalFileInfo> images = new ArrayList<>();

        ContentResolver resolverImg = context.getContentResolver();

        // This is a SQL LIKE filter on the file path column: all three substrings must appear
        // somewhere in the path, in any order.
        String selection = "_data LIKE '%FeiyuCam%' and _data LIKE '%DCIM%'  and _data LIKE '%VCAM_%' ";

        Cursor cursor = resolverImg.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, null, null);
        if (cursor != null)
        {
            // Column indices are looked up once per cursor, before the row loop, and reused for
            // every row.
            int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int modify = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int path = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateTaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int width = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int height = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int name = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int size = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);

            while (cursor.moveToNext())
            {
                LocalFileInfo image = new LocalFileInfo();
                image.id = cursor.getInt(id);
                image.name = cursor.getString(name);
                image.path = cursor.getString(path);
                image.dateModified = FormatUtils.formatDateTime(cursor.getLong(modify));
                image.dateTaken = FormatUtils.formatDateTime(cursor.getLong(dateTaken));
                image.width = cursor.getInt(width);
                image.height = cursor.getInt(height);
                image.size = FormatUtils.formatFileSize(cursor.getLong(size));
                // Every LocalFileInfo built here uses type 1 for an image and type 0 for a video.
                image.type = 1;

                String fileName = image.name;
                if (fileName != null)
                {
                    // The name is cut at its first dot and split on underscores.
                    // "VCAM_0000_123_X.jpg" becomes "VCAM_0000_123_X", which has 4 parts, so it
                    // counts as a panorama unless its tag ends with _AI, _PLANET or _FISHEYE. Any
                    // other part count marks the image as not a panorama, and a null name leaves
                    // isPanoImage untouched.
                    String fileName_noExt = fileName.substring(0, fileName.indexOf("."));
                    String[] nameStrings = fileName_noExt.split("_");
                    if (nameStrings.length == 4)
                    {
                        String tag = FileNameUtils.getNameTag(image.name);
                        // 排除后缀  _FISHEYE  _PLANET
                        image.isPanoImage = !TextUtils.isEmpty(tag) && (tag.endsWith("_AI") || tag.endsWith("_PLANET") || tag.endsWith("_FISHEYE")) ? false : true;
                    }
                    else
                    {
                        image.isPanoImage = false;
                    }
                }

                images.add(image);
            }

            cursor.close();
        }

        if (images.size() > 0)
        {
            // The loop walks backwards so that removing index i does not shift entries it has yet
            // to visit. Rows whose path ends in neither jpg nor png are dropped; rows with a null
            // or empty path are kept.
            for (int i = images.size() - 1; i >= 0; i--)
            {
                LocalFileInfo localFileInfo = images.get(i);
                if (localFileInfo != null && !TextUtils.isEmpty(localFileInfo.path) && (!localFileInfo.path.trim().toLowerCase(Locale.ENGLISH).endsWith("jpg") && !localFileInfo.path.trim().toLowerCase(Locale.ENGLISH).endsWith("png")))
                {
                    images.remove(i);
                }
            }
        }

        // Images are appended first, then mp4 videos, then mov videos, so imageList is grouped by
        // kind rather than ordered by date.
        imageList.addAll(images);

        ArrayList<LocalFileInfo> videos = new ArrayList<>();

        // The mp4 and mov filters match the extension text anywhere in the path, not only at its
        // end.
        selection = "_data LIKE '%FeiyuCam%' and _data LIKE '%DCIM%'  and _data LIKE '%mp4%' and _data LIKE '%VCAM_%' ";

        resolverImg = context.getContentResolver();
        cursor = resolverImg.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, null, null);
        if (cursor != null)
        {
            int id = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int modify = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
            int duration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int path = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int dateTaken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            int width = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
            int height = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
            int name = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int size = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);

            while (cursor.moveToNext())
            {
                LocalFileInfo image = new LocalFileInfo();
                image.id = cursor.getInt(id);
                image.name = cursor.getString(name);
                image.path = cursor.getString(path);
                image.dateModified = FormatUtils.formatDateTime(cursor.getLong(modify));
                image.dateTaken = FormatUtils.formatDateTime(cursor.getLong(dateTaken));
                image.durationL = cursor.getInt(duration);
                // DURATION is in milliseconds and is cut to whole seconds before formatting; for
                // example, 65999 ms becomes 65 seconds.
                image.duration = FormatUtils.formatDuration((int) (image.durationL / 1000));
                image.width = cursor.getInt(width);
                image.height = cursor.getInt(height);
                image.size = FormatUtils.formatFileSize(cursor.getLong(size));
                image.type = 0;

                videos.add(image);
            }

            cursor.close();
        }

        imageList.addAll(videos);

        selection = "_data LIKE '%FeiyuCam%' and _data LIKE '%DCIM%'  and _data LIKE '%mov%' and _data LIKE '%VCAM_%' ";

        resolverImg = context.getContentResolver();
        cursor = resolverImg.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, null, null);

        ArrayList<LocalFileInfo> movs = new ArrayList<>();

        if (cursor != null)
        {
            int id = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int modify = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
            int duration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int path = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int dateTaken = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            int width = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
            int height = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
            int name = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int size = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);

            while (cursor.moveToNext())
            {
                LocalFileInfo image = new LocalFileInfo();
                image.id = cursor.getInt(id);
                image.name = cursor.getString(name);
                image.path = cursor.getString(path);
                image.dateModified = FormatUtils.formatDateTime(cursor.getLong(modify));
                image.dateTaken = FormatUtils.formatDateTime(cursor.getLong(dateTaken));
                image.durationL = cursor.getInt(duration);
                image.duration = FormatUtils.formatDuration((int) (image.durationL / 1000));
                image.width = cursor.getInt(width);
                image.height = cursor.getInt(height);
                image.size = FormatUtils.formatFileSize(cursor.getLong(size));
                image.type = 0;

                movs.add(image);
            }

            cursor.close();
        }

        // When the mov query returned rows, they are used as they are and the folder scan below
        // never runs.
        if (movs.size() > 0)
        {
            imageList.addAll(movs);
        }
        else
        {
            // The media store has no mov entries, so read them straight from the camera folder
            ArrayList<ItemData> filter = new ArrayList<>();

            String cameraDir = MediaFileHelper.getCameraDir();
            ArrayList<ItemData> itemDataList = new ArrayList<>();
            // listFiles returns null for a missing or unreadable folder, and the loop condition
            // then skips the scan entirely.
            File[] files = new File(cameraDir).listFiles();

            for (int i = 0; files != null && i < files.length; i++)
            {
                File file = files[i];
                if (!file.isDirectory())
                {
                    String name = file.getName();

                    ItemData itemData;
                    if (name.trim().toLowerCase(Locale.ENGLISH).endsWith("mov"))
                    {
                        itemData = new ItemData();
                        itemData.name = file.getAbsolutePath();


                        // Inserting at index 0 reverses the order in which listFiles returned the
                        // entries.
                        itemDataList.add(0, itemData);
                    }
                }
            }


            filter.clear();
            String type = "mov";
            if (!TextUtils.isEmpty(type))
            {
                for(ItemData item : itemDataList)
                {
                    // Keeps items whose absolute path, trimmed and lowercased, ends with the
                    // extension.
                    if (!TextUtils.isEmpty(item.name) && item.name.trim().toLowerCase(Locale.ENGLISH).endsWith(type))
                    {
                        filter.add(item);
                    }
                }
            }

            if(filter.size() > 0)
            {
                for (ItemData itemData : filter)
                {
                    if (itemData != null)
                    {
                        // Files that cannot be opened, or that lack duration, width or height
                        // metadata, yield null and are left out.
                        LocalFileInfo localFileInfo = MediaFileHelper.readVideoInfo(itemData.name);
                        if (localFileInfo != null)
                        {
                            imageList.add(localFileInfo);
                        }
                    }
                }
            }
        }
    }

    public static String getAppDir()
    {
        // ToastUtils.context must be set before this or any getter built on it is called. The
        // returned path ends in a slash so callers can append folder names directly.
        String appConfigVersionPath = ToastUtils.context.getExternalFilesDir(null).getAbsolutePath() + "/";
        return appConfigVersionPath;
    }

    /**
     * A folder under the app's private files directory, created on first use; the returned path
     * ends in a slash.
     */
    public static String getInternalDataDir()
    {
        String internalDir = ToastUtils.context.getFilesDir() + "/691220518/";
        File file = new File(internalDir);
        if (!file.exists())
        {
            file.mkdir();
        }

        return internalDir;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size. A centered horizontal band with the rotateHeight/rotateWidth aspect is then cut
     * across the full width. Any exception, including a failed decode or a zero rotateWidth,
     * returns null.
     */
    public static Bitmap decodeCroppedBitmap(@NonNull final byte[] imageBytes,
                                             int maxWidth,
                                             int maxHeight,
                                             long rotateWidth,
                                             long rotateHeight)
    {
        Bitmap bitmap = null;
        try
        {
            //只解析图片宽高
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

            //宽高
            int width = options.outWidth;
            int height = options.outHeight;
            float widthSample = 0;
            float heightSample = 0;

            //宽高超过设定值，则缩到恰好小于等于目标值
            if (width > maxWidth || height > maxHeight)
            {
                // For example, a 4000x3000 image with limits 1920x1080 gives widthSample of about
                // 2.08 and heightSample of about 2.78.
                widthSample = width * 1.0f / maxWidth;
                heightSample = height * 1.0f / maxHeight;
            }

            // When neither side exceeds its limit, both samples stay 0; BitmapFactory treats an
            // inSampleSize of 1 or less as 1, so the image decodes at full size. In the 4000x3000
            // example, the larger sample, 2.78, truncates to 2, giving a 2000x1500 bitmap.
            options.inJustDecodeBounds = false;
            //值较大的那个进行计算，会使另外一个变得较小从而不合适。
            options.inSampleSize = (int) Math.max(widthSample, heightSample);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

            //再固定比例裁剪
            int cropWidth = bitmap.getWidth();
            // For example, a 2000x1500 bitmap with rotateWidth 16 and rotateHeight 9 gives
            // cropHeight 2000*9/16 = 1125. The band then starts at (1500-1125)/2 = 187 and keeps
            // rows 187 to 1311. A taller target ratio is clamped to the full bitmap height. The
            // multiplication is done in long, so it does not overflow int.
            int cropHeight = (int) (cropWidth * rotateHeight / rotateWidth);
            if (cropHeight > bitmap.getHeight())
            {
                cropHeight = (int) (bitmap.getHeight());
            }

            return Bitmap.createBitmap(bitmap, 0, (int) ((bitmap.getHeight() - cropHeight) / 2), bitmap.getWidth(), cropHeight);
        }
        catch (Exception e)
        {
            AppUtils.formatException("printStackTrace ", e);
            return null;
        }
    }

    public static String getAiDir()
    {
        String aiDirPath = getAppDir() + "AI/";
        return aiDirPath;
    }

    /**
     * Returns the _data column of the first matching row, or null when the query gives no cursor
     * or no rows. The finally block closes the cursor on every path, including when
     * getColumnIndexOrThrow throws.
     */
    public static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    // 获取父文件夹的文件名
    public static String getParentFolderName(String filePath)
    {
        if (!TextUtils.isEmpty(filePath))
        {
            String[] pathParts = filePath.split("/");
            // At least three segments are needed. "/sdcard/a.jpg" splits into "", "sdcard" and
            // "a.jpg" and returns "sdcard", while "a/b" returns null.
            if (pathParts.length > 2)
            {
                return pathParts[pathParts.length - 2]; // 返回父文件夹名称
            }
        }

        return null;
    }

    /**
     * Returns the folder's mp4, mov, jpg and png files as ItemData entries holding absolute paths.
     * Each entry is inserted at the front, which reverses the listFiles order. A missing folder
     * gives an empty list.
     */
    public static ArrayList<ItemData> listMediaFiles(Context context, String cameraDir)
    {
        ArrayList<ItemData> itemDataList = new ArrayList<>();
        File[] files = new File(cameraDir).listFiles();

        for (int i = 0; files != null && i < files.length; i++)
        {
            File file = files[i];

            if (!file.isDirectory())
            {
                String name = file.getName();

                ItemData itemData;
                if (name.trim().toLowerCase(Locale.ENGLISH).endsWith("mp4") || name.trim().toLowerCase(Locale.ENGLISH).endsWith("mov"))
                {
                    itemData = new ItemData();
                    itemData.name = file.getAbsolutePath();


                    itemDataList.add(0, itemData);
                }
                else if (name.trim().toLowerCase(Locale.ENGLISH).endsWith("jpg") || name.trim().toLowerCase(Locale.ENGLISH).endsWith("png"))
                {
                    itemData = new ItemData();
                    itemData.name = files[i].getAbsolutePath();


                    itemDataList.add(0, itemData);
                }
            }
        }


        return itemDataList;
    }

    // Deletes all files below the given path; directories themselves are kept
    public static void deleteRecursively(File file)
    {
        if (file != null)
        {
            if (file.isDirectory())
            {
                File[] children = file.listFiles();
                for (File child : children)
                {
                    deleteRecursively(child);
                }
            }
            else
            {
                file.delete();
            }
        }
    }

    /**
     * Release errors are logged and swallowed, so callers can release on any exit path without a
     * try block of their own.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever)
    {
        try
        {
            retriever.release();
        }
        catch (Exception e)
        {
            AppUtils.formatException("printStackTrace ", e);
        }
    }

    /**
     * Returns null if the retriever cannot open the file or the file lacks duration, width or
     * height metadata. For a missing file it returns an empty LocalFileInfo.
     */
    public static LocalFileInfo readVideoInfo(String filePath)
    {
        LocalFileInfo localFileInfo = new LocalFileInfo();
        File file = new File(filePath);
        if (file.exists())
        {
            long fileSize = file.length();
            long fileDateTime = file.lastModified();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try
            {
                // On failure the retriever is released before returning null, so it is not left
                // open.
                retriever.setDataSource(filePath);
            }
            catch (Exception ex)
            {
                releaseRetriever(retriever);
                return null;
            }

            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The retriever is released right after extraction and before the null check, so both
            // remaining return paths have already freed it.
            releaseRetriever(retriever);
            if (duration == null || videoWidth == null || videoHeight == null)
            {
                return null;
            }

            localFileInfo.id = 0;
            localFileInfo.name = app.util.AppUtils.getFileName(filePath, false);
            localFileInfo.path = filePath;
            localFileInfo.dateModified = FormatUtils.formatDateTime(fileDateTime);
            localFileInfo.dateTaken = FormatUtils.formatDateTime(fileDateTime);
            // The metadata values are decimal strings. A duration of "125000" gives durationL
            // 125000 ms and 125 seconds for formatDuration; the file's own modified time fills
            // both date fields.
            localFileInfo.durationL = Long.parseLong(duration);
            localFileInfo.duration = FormatUtils.formatDuration((int) (localFileInfo.durationL / 1000));
            localFileInfo.width = Integer.parseInt(videoWidth);
            localFileInfo.height = Integer.parseInt(videoHeight);
            localFileInfo.size = FormatUtils.formatFileSize(fileSize);
            localFileInfo.type = 0;
        }

        return localFileInfo;
    }

    /**
     * Maps the three fixed filter keys to the localized labels for all, video and photo. Any other
     * name, including null or empty, is returned unchanged.
     */
    public static String localizeFileModelName(Context context, String name)
    {
        if (TextUtils.isEmpty(name))
        {
            return name;
        }

        if (name.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_ALL"))
        {
            return context.getString(R.string.all);
        }
        else if (name.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_VIDEO"))
        {
            return context.getString(R.string.video);
        }
        else if (name.equals("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_IMAGE"))
        {
            return context.getString(R.string.photo);
        }

        return name;
    }

    /**
     * mkdir creates only this last folder; its parent is the external files directory returned by
     * getAppDir.
     */
    public static String getDownloadDir()
    {
        String mDownloadDirPath = getAppDir() + "download/";
        File mDownloadDir = new File(mDownloadDirPath);
        if (!mDownloadDir.exists())
        {
            mDownloadDir.mkdir();
        }

        return mDownloadDirPath;
    }

    /**
     * Asks the media scanner to index the file, so media store queries such as those in
     * loadLocalFiles can find it; no MIME type or completion callback is given.
     */
    public static void scanMediaFile(Context context, String path)
    {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * This getter and the two below return the same fixed path on every call, so all users of one
     * of them share a single file in the edit folder.
     */
    public static String getTempAudioPath()
    {
        return getEditDir() + "tempAudio" + ".mp4";
    }

    public static String getTempCropPath()
    {
        return getEditDir() + "tempCrop" + ".mp4";
    }

    public static String getTempVideoPath()
    {
        return getEditDir() + "temp" + ".mp4";
    }

    public static String getEditDir()
    {
        String editDirPath = getAppDir() + "edit/";
        File editDir = new File(editDirPath);
        if (!editDir.exists())
        {
            editDir.mkdir();
        }

        return editDirPath;
    }

    /**
     * Calling getEditDir first makes sure edit/ exists before mkdir creates temp/ inside it; the
     * pano temp getters rely on getPanoTempDir in the same way.
     */
    public static String getTempDir()
    {
        String tempDirPath = getEditDir() + "temp/";
        File tempDir = new File(tempDirPath);
        if (!tempDir.exists())
        {
            tempDir.mkdir();
        }

        return tempDirPath;
    }

    public static String newVideoFilePath()
    {
        // The path embeds System.currentTimeMillis, so two calls in the same millisecond return
        // the same path. The DCIM/FeiyuCam folder, the VCAM_ prefix and the mp4 extension match
        // the mp4 query in loadLocalFiles.
        return getCameraDir() + "/VCAM_0000_" + System.currentTimeMillis() + ".mp4";
    }

    public static String getHeaderDir()
    {
        String headerDirPath = getAppDir() + "header/";
        File headerDir = new File(headerDirPath);
        if (!headerDir.exists())
        {
            headerDir.mkdir();
        }

        return headerDirPath;
    }

    public static String getForeTempDir()
    {
        String foreTempDirPath = getPanoTempDir() + "foreTemp/";
        File headerDir = new File(foreTempDirPath);
        if (!headerDir.exists())
        {
            headerDir.mkdir();
        }

        return foreTempDirPath;
    }

    public static String getNineTempDir()
    {
        String nineTempDirPath = getPanoTempDir() + "nineTemp/";
        File headerDir = new File(nineTempDirPath);
        if (!headerDir.exists())
        {
            headerDir.mkdir();
        }

        return nineTempDirPath;
    }

    public static String getOrdinaryTempDir()
    {
        String ordinaryTempDirPath = getPanoTempDir() + "ordinaryTemp/";
        File headerDir = new File(ordinaryTempDirPath);
        if (!headerDir.exists())
        {
            headerDir.mkdir();
        }

        return ordinaryTempDirPath;
    }

    public static String getPanoTempDir()
    {
        // getAppDir already ends in a slash, so this path contains "//", which file APIs resolve
        // as a single separator.
        String panoTempDirPath = getAppDir() + "/panoTemp/";
        File headerDir = new File(panoTempDirPath);
        if (!headerDir.exists())
        {
            headerDir.mkdir();
        }

        return panoTempDirPath;
    }

    public static String getPdfDir()
    {
        // Unlike the other getters, this path has no trailing slash, so callers must add one
        // before a file name.
        String pdfDir = getAppDir() + "/pdf";
        File pdfDirFile = new File(pdfDir);
        if (!pdfDirFile.exists())
        {
            pdfDirFile.mkdir();
        }

        return pdfDir;
    }

    /**
     * Sits in the public DCIM folder on external storage rather than the app directory; mkdirs
     * also creates DCIM if it is missing.
     */
    public static String getCameraDir()
    {
        String cameraDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/FeiyuCam";
        File cameraDirFile = new File(cameraDir);
        if (!cameraDirFile.exists())
        {
            cameraDirFile.mkdirs();
        }

        return cameraDir;
    }

    public static String getTransparentIconPath()
    {
        // Lives in the internal data folder, which getInternalDataDir creates on demand.
        String pngPath = MediaFileHelper.getInternalDataDir() + "transparent_icon" + ".png";
        return pngPath;
    }
}
