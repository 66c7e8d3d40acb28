/*
 * Rebuilds the picker's media and folder lists from MediaStore. All images (type 0) and videos
 * (type 1) go into choiceModel.allFiles and are sorted newest first by dateTaken. They are then
 * grouped into selectedItems: three summary entries (all, video, image) followed by one entry per
 * parent folder. Finally, filterKey is posted with selectedPath when it matches a folder name,
 * otherwise with the video key. Both lists are cleared and refilled in place, so other readers see
 * them change during the run.
 */
package app.video.edit.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.crash.FormatUtils;
import app.crash.MediaFileHelper;
import app.editor.listener2.FolderBean;
import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalMediaLoadTask implements Runnable {
    public final ChoiceFileModel2 choiceModel;
    public final String selectedPath;

    public LocalMediaLoadTask(ChoiceFileModel2 choiceModel, String selectedPath) {
        this.choiceModel = choiceModel;
        this.selectedPath = selectedPath;
    }

    @Override
    public void run() {
        //查询本地图片
        Context context = MyApp.instance;
        List<LocalFileInfo> localFileInfoList = new ArrayList<>();
        // A null projection, selection and sort order return every column of every image row. A
        // null cursor just skips the images, and the run continues with the videos.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            // Column indexes are looked up once, outside the row loop. The _data column serves
            // both as the path and as the thumbnail value.
            int idIndex = cursor.getColumnIndex("_id");
            int dateModifiedIndex = cursor.getColumnIndex("date_modified");
            int pathIndex = cursor.getColumnIndex("_data");
            int dateTakenIndex = cursor.getColumnIndex("datetaken");
            int widthIndex = cursor.getColumnIndex("width");
            int heightIndex = cursor.getColumnIndex("height");
            int nameIndex = cursor.getColumnIndex("_display_name");
            int sizeIndex = cursor.getColumnIndex("_size");
            int thumbnailIndex = cursor.getColumnIndex("_data");
            while (cursor.moveToNext()) {
                LocalFileInfo info = new LocalFileInfo();
                info.id = cursor.getInt(idIndex);
                info.name = cursor.getString(nameIndex);
                info.path = cursor.getString(pathIndex);
                info.dateModified = FormatUtils.formatDateTime(cursor.getLong(dateModifiedIndex));
                // Both timestamps are kept only as formatted strings, so DateTakenComparator
                // orders rows by that text, not by the raw number.
                info.dateTaken = FormatUtils.formatDateTime(cursor.getLong(dateTakenIndex));
                info.width = cursor.getInt(widthIndex);
                info.height = cursor.getInt(heightIndex);
                info.size = FormatUtils.formatFileSize(Long.valueOf(cursor.getLong(sizeIndex)));
                info.thumbnails = cursor.getString(thumbnailIndex);
                //照片
                info.type = 0;
                localFileInfoList.add(info);
            }
            cursor.close();
        }
        // A rerun (onNewIntent) reloads the lists instead of adding to them.
        choiceModel.allFiles.clear();
        choiceModel.selectedItems.clear();
        choiceModel.allFiles.addAll(localFileInfoList);
        //查询本地视频
        List<LocalFileInfo> localMediaInfoList = new ArrayList<>();
        Cursor videoCursor = context.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (videoCursor != null) {
            int idIndex = videoCursor.getColumnIndex("_id");
            int dateModifiedIndex = videoCursor.getColumnIndex("date_modified");
            int pathIndex = videoCursor.getColumnIndex("_data");
            int dateTakenIndex = videoCursor.getColumnIndex("datetaken");
            int durationIndex = videoCursor.getColumnIndex("duration");
            int widthIndex = videoCursor.getColumnIndex("width");
            int heightIndex = videoCursor.getColumnIndex("height");
            int nameIndex = videoCursor.getColumnIndex("_display_name");
            int sizeIndex = videoCursor.getColumnIndex("_size");
            int thumbnailIndex = videoCursor.getColumnIndex("_data");
            while (videoCursor.moveToNext()) {
                LocalFileInfo info = new LocalFileInfo();
                info.id = videoCursor.getInt(idIndex);
                info.name = videoCursor.getString(nameIndex);
                info.path = videoCursor.getString(pathIndex);
                info.dateModified = FormatUtils.formatDateTime(videoCursor.getLong(dateModifiedIndex));
                info.dateTaken = FormatUtils.formatDateTime(videoCursor.getLong(dateTakenIndex));
                info.durationL = videoCursor.getInt(durationIndex);
                // MediaStore duration is in milliseconds, and the display string is built from
                // whole seconds, so 125400 ms becomes formatDuration(125).
                info.duration = FormatUtils.formatDuration((int) (info.durationL / 1000L));
                info.width = videoCursor.getInt(widthIndex);
                info.height = videoCursor.getInt(heightIndex);
                info.size = FormatUtils.formatFileSize(Long.valueOf(videoCursor.getLong(sizeIndex)));
                info.thumbnails = videoCursor.getString(thumbnailIndex);
                //视频
                info.type = 1;
                localMediaInfoList.add(info);
            }
            videoCursor.close();
        }
        // Videos are appended after the images, and the sort below interleaves the two by
        // dateTaken.
        choiceModel.allFiles.addAll(localMediaInfoList);

        if (choiceModel == null) {
            throw null;
        } else {
            // Sorting before grouping makes the first file met for each group its newest one, and
            // that file becomes the group's cover fileInfo.
            Collections.sort(choiceModel.allFiles, new DateTakenComparator(choiceModel));
        }

        FolderBean folderAll = new FolderBean("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_ALL", "FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_ALL");
        // The all entry counts every image and video. Its cover is the first file of the sorted
        // list, or stays null when the list is empty.
        folderAll.fileSize = choiceModel.allFiles.size();

        FolderBean folderVideo = new FolderBean("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_VIDEO", "FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_VIDEO");
        FolderBean folderPhoto = new FolderBean("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_IMAGE", "FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_IMAGE");

        if (choiceModel.allFiles.size() > 0 && folderAll.fileInfo == null) {
            folderAll.fileInfo = choiceModel.allFiles.get(0);
        }

        //创建 folderAll, folderVideo, folderPhoto 3个文件夹实体，分别代表 全部folder，视频folder，图片folder。
        for (LocalFileInfo fileInfo : choiceModel.allFiles) {
            if (fileInfo.type == 1) {
                //视频
                if (folderVideo.fileInfo == null) {
                    folderVideo.fileInfo = fileInfo;
                }
                folderVideo.fileSize += 1;
            }
            if (fileInfo.type == 0) {
                //照片
                if (folderPhoto.fileInfo == null) {
                    folderPhoto.fileInfo = fileInfo;
                }
                folderPhoto.fileSize += 1;
            }

            boolean find = false;
            for (FolderBean folder : choiceModel.selectedItems) {
                // Folders are matched by a linear scan over the entries built so far, comparing
                // only the name returned by getParentFolderName. Entries with an empty folderName
                // never match.
                if (!TextUtils.isEmpty(folder.folderName) && folder.folderName.equals(MediaFileHelper.getParentFolderName(fileInfo.path))) {
                    //之前以加载过此目录
                    folder.fileSize += 1;
                    find = true;
                }
            }

            if (!find) {
                //第一次加载此目录
                FolderBean folderBean = new FolderBean();
                folderBean.fileSize = 1;
                folderBean.fileInfo = fileInfo;
                // folderPath holds the path of the group's first, newest file, not a directory
                // path.
                folderBean.folderPath = fileInfo.path;
                folderBean.folderName = MediaFileHelper.getParentFolderName(folderBean.folderPath);
                choiceModel.selectedItems.add(folderBean);
            }
        }
        // Each summary entry is inserted at index 0, in reverse order, so the final order is all,
        // video, image, then the folders in the order they were first seen.
        choiceModel.selectedItems.add(0, folderPhoto);
        choiceModel.selectedItems.add(0, folderVideo);
        choiceModel.selectedItems.add(0, folderAll);

        // selectedPath becomes the filter only when it equals some entry's folderName. An empty or
        // null path, or one with no match, falls through to the video key. postValue can be called
        // from any thread.
        if (!TextUtils.isEmpty(selectedPath)) {
            for (FolderBean folderBean : choiceModel.selectedItems) {
                if (selectedPath.equals(folderBean.folderName)) {
                    choiceModel.filterKey.postValue(selectedPath);
                    return;
                }
            }
        }
        choiceModel.filterKey.postValue("FEI_YU_CAM_CHOICE_FILE_MODEL_1479805098158_VIDEO");
    }
}
