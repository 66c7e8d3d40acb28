package app.video.edit.task;

import app.crash.MediaFileHelper;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Cuts the video being edited into "I_*.jpg" frames in the temp directory and posts them, sorted by
 * name. A missing directory posts an empty list.
 */
public class ImageListLoader implements Runnable {

    public final EditVideoModel listModel;

    public ImageListLoader(EditVideoModel editModel) {
        this.listModel = editModel;
    }

    @Override
    public void run() {
        ArrayList<File> allFiles = new ArrayList<>();
        // The frames are cut from the video being edited, startIndex of them spread over its length.
        RxFFmpegInvoke.getInstance().runCommand(new String[]{"ffmpeg", "-y", "-i", MediaFileHelper.getTempVideoPath(), "-vf",
                "fps=" + listModel.startIndex * 1000 + "/" + listModel.selectedFile.durationL, MediaFileHelper.getTempDir() + "I_%04d.jpg"}, null);

        File iconDir = new File(MediaFileHelper.getTempDir());
        if (!iconDir.exists() || !iconDir.isDirectory()) {
            //没有目录
        } else {
            File[] files = iconDir.listFiles();
            for (File file : files) {
                if (file.getName().startsWith("I_") && file.getName().endsWith(".jpg")) {
                    allFiles.add(file);
                }
            }
        }

        Collections.sort(allFiles, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                File file1 = (File) lhs;
                File file2 = (File) rhs;
                if (file1.getName() != null && file2.getName() != null) {
                    // This is plain string order, so numbered names need fixed-width digits.
                    // Otherwise "I_10.jpg" sorts before "I_2.jpg".
                    return file1.getName().compareTo(file2.getName());
                } else {
                    return 0;
                }
            }
        });
        listModel.frameFilesLive.postValue(allFiles);
    }
}
