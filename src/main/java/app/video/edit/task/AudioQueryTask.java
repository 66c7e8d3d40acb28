/*
 * Reads every row of the device's external audio table through the content resolver. Each row
 * becomes a LocalFileInfo with a formatted date, duration and size, and the finished list is
 * posted to the model's audioLive. All work happens synchronously inside run(), and postValue lets
 * it run on any thread. When the query returns no cursor, an empty list is still posted, so
 * observers get one value per run.
 */
package app.video.edit.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.crash.FormatUtils;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.SelectAudioModel;

import java.util.ArrayList;

/**
 * 查询本地音频文件
 */
public class AudioQueryTask implements Runnable {
    public final SelectAudioModel model;

    public AudioQueryTask(SelectAudioModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        Context context = MyApp.instance;

        ArrayList<LocalFileInfo> audioList = new ArrayList<>();

        Cursor audioCursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        if (audioCursor != null) {
            // Indexes are looked up once, before the loop; the MediaStore.Video.Media constants
            // share their column-name strings with the audio table.
            int idColumn = audioCursor.getColumnIndex(MediaStore.Video.Media._ID);
            int modifiedColumn = audioCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
            int dataColumn = audioCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int durationColumn = audioCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int nameColumn = audioCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int sizeColumn = audioCursor.getColumnIndex(MediaStore.Video.Media.SIZE);

            while (audioCursor.moveToNext()) {
                LocalFileInfo item = new LocalFileInfo();
                item.id = audioCursor.getInt(idColumn);
                item.name = audioCursor.getString(nameColumn);
                item.path = audioCursor.getString(dataColumn);
                long modifiedDate = audioCursor.getLong(modifiedColumn);
                item.dateModified = FormatUtils.formatDateTime(modifiedDate);
                item.durationL = audioCursor.getInt(durationColumn);
                // Duration is kept in milliseconds and formatted from whole seconds: 185500 ms
                // gives 185.
                item.duration = FormatUtils.formatDuration((int) (item.durationL / 1000));
                long fileSize = audioCursor.getLong(sizeColumn);
                item.size = FormatUtils.formatFileSize(fileSize);
                item.type = 2;
                audioList.add(item);
            }
            audioCursor.close();
        }

        model.audioLive.postValue(audioList);
    }
}
