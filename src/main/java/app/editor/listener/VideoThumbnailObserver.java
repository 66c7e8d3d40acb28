/*
 * Picks evenly spaced frame files for the thumbnail strip into the model's fileList. It sets both
 * handle images to the first file in frameFilesLive, if that list is not empty, and then refreshes
 * the progress adapter. startIndex is used as the number of thumbnails wanted.
 */
package app.editor.listener;

import com.bumptech.glide.Glide;
import androidx.lifecycle.Observer;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;

import java.io.File;
import java.util.List;

public class VideoThumbnailObserver implements Observer{

    public final EditVideoActivity activity;

    public VideoThumbnailObserver(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }

    @Override
    public void onChanged(Object o) {
        List<File> list = (List<File>) o;
        // Integer division: 25 frames with startIndex 10 give interval 2, and a startIndex of 0
        // throws ArithmeticException.
        int interval = list.size()/
                ((EditVideoModel) activity.viewModel).startIndex;
        // Fewer frames than startIndex gives an interval of 0, so nothing is added and no views
        // refresh.
        if(interval < 1){
            return;
        }
        // With interval 2 and 25 frames, indices 0, 2, …, 24 are added, which is 13 files;
        // fileList is not cleared first, so each emission appends.
        for(int i=0; i<list.size();i+=interval){
            activity.viewModel.fileList.add(
                    list.get(i));
        }
        // top up with the last frames until the wanted count is reached
        if(activity.viewModel.fileList.size()<
                activity.viewModel.startIndex){
            int count = activity.viewModel.startIndex - activity.viewModel.fileList.size();
            while (count>0){
                activity.viewModel.fileList.add(
                        list.get( list.size()-count));
                count -= 1;
            }
        }

        // The handles take their image from frameFilesLive, not from the list just received, and
        // keep their old image if that list is null or empty.
        if(activity.viewModel.frameFilesLive.getValue() != null
                && activity.viewModel.frameFilesLive.getValue().size()>0){
            File file= activity.viewModel.frameFilesLive.getValue().get(0);
            Glide.with(activity).load(file.getPath())
                    .into(activity.binding.leftHandle);
            Glide.with(activity).load(file.getPath())
                    .into(activity.binding.rightHandle);
        }
        activity.progressAdapter.notifyDataSetChanged();
    }
}
