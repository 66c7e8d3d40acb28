/*
 * Handles presses on the local media grid of the me screen; plain clicks do nothing and all work
 * happens on long click. The pressed view is mapped to an adapter position, then to the fragment's
 * fileList entry. Entries of type 2 or 3 are ignored. Other entries either toggle selection in
 * select mode or open the video detail screen with the file path.
 */
package app.camera.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.telnevia.feiyucam.view.videodetailmodule.VideodetailAct;

import java.util.List;

import app.ui.click.ViewClickListener;

public class MeItemClickListener implements ViewClickListener {
    public final MeFragParser fragment;

    public MeItemClickListener(MeFragParser meFragment) {
        fragment = meFragment;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLongClick(View view) {
        RecyclerView view2 = this.fragment.recyclerView;
        int childAdapterPos = view2.getChildAdapterPosition(view);
        List<LocalFileInfo> infos = this.fragment.fileList;
        // getChildAdapterPosition is negative for a view no longer bound to the adapter, and the
        // position can exceed fileList; both cases do nothing.
        if (childAdapterPos >= 0 && childAdapterPos < infos.size()) {
            LocalFileInfo info = this.fragment.fileList.get(childAdapterPos);
            int type = info.type;
            // Types 2 and 3 are the same ones MeSpanSizeLookup gives 3 spans; a long press ignores
            // them.
            boolean isLIVE = (type == 2);
            if (!isLIVE) {
                boolean isPhoto = type == 3;
                if (!isPhoto) {
                    MeFragParser fragment1 = this.fragment;
                    if (fragment1.selectMode) {
                        boolean flipped = !info.isSelect;
                        info.isSelect = flipped;
                        // Only the toggled position is rebound, not the whole list.
                        fragment1.adapter.notifyItemChanged(childAdapterPos);
                    } else {
                        Context context = fragment1.context;
                        Class<VideodetailAct> videoClass = VideodetailAct.class;
                        Intent intent = new Intent(context, videoClass);
                        String path = info.path;
                        intent.putExtra("intent_album_path", path);
                        // The detail screen starts through the fragment's presenter, with the file
                        // path stored under intent_album_path.
                        this.fragment.presenter.launchIntent(intent);
                    }
                }
            }
        }
    }
}
