/*
 * Deletes one local file with FileUtils.deleteFile on whatever thread runs the task. Only when
 * that reports success does it call AppUtils.scanMediaFile on the path and post a DeleteLocalEvent
 * carrying the original localUrl on the default EventBus.
 */
package app.album.download;

import android.content.Context;

import com.telnevia.feiyucam.model.DeleteLocalEvent;

import org.greenrobot.eventbus.EventBus;

import app.crash.FileUtils;
import app.util.AppUtils;

import java.io.File;

/**
 * 本地删除文件任务
 */
public class LocalFileDeleteTask implements Runnable{

    public final String localUrl;
    public final Context context;

    public LocalFileDeleteTask(DeleteManager cameraFileDeleteManager, String localUrl, Context context) {
        this.localUrl = localUrl;
        this.context = context;
    }

    @Override
    public void run() {
        File file = new File(localUrl);
        // A missing file, or a delete that reports failure, posts no event.
        if (file.exists()) {

            boolean result = FileUtils.deleteFile(context, file);

            //删除成功的
            if (result) {
                AppUtils.scanMediaFile(context,file.getPath());
                DeleteLocalEvent deleteLocalEvent = new DeleteLocalEvent();
                deleteLocalEvent.setLocalUrl(localUrl);
                EventBus.getDefault().post(deleteLocalEvent);
            }
        }
    }
}
