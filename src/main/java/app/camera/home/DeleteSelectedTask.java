/*
 * Deletes the file of each selected entry in the parser's fileList, on whatever thread runs it,
 * and asks for a media rescan of that path. Once the loop is done it sends message 1 to the
 * parser's handler.
 */
package app.camera.home;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.google.gson.Gson;

import app.util.AppUtils;

import java.io.File;

public class DeleteSelectedTask implements Runnable {

    public final MeFragParser parser;

    public DeleteSelectedTask(MeFragParser meFragParser) {
        this.parser = meFragParser;
    }

    @Override // java.lang.Runnable
    public void run() {
        MeFragParser meFragParser = this.parser;
        for (LocalFileInfo localFileInfo : meFragParser.fileList) {
            if (localFileInfo.isSelect) {
                File file = new File(localFileInfo.path);
                // Entries whose file is already missing still get the event below, so an event is
                // posted for every selected entry.
                if (file.exists()) {
                    file.delete();
                    AppUtils.scanMediaFile(meFragParser.context, file.getPath());
                }
                AppUtils.postLocalFileEvent(localFileInfo);
                new Gson().toJson(localFileInfo);
            }
        }
        this.parser.handler.sendEmptyMessage(1);
    }
}
