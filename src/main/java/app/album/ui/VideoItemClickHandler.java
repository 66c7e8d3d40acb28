/*
 * Handles a tap on a row of the video album grid, using the fragment's list, select mode,
 * presenter and file operation. The row's adapter position picks an entry from fragment.fileList.
 * In select mode, a date row (view type 1) or a file row (view type 0) has its selection flipped
 * and passed to the presenter. Outside select mode, a file row opens a preview at most once per
 * second. The fragment's file operation is cancelled and paused first, and the callback given to
 * pause starts ImagePlayActivity2 for file types 1 and 2, or VideoPlayActivity2 otherwise.
 */
package app.album.ui;

import android.content.Intent;
import android.view.View;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.VideoFragment;
import com.telnevia.feiyucam.view.playimagemodule.ImagePlayActivity2;
import com.telnevia.feiyucam.view.videoplaymodule.VideoPlayActivity2;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.camera.home.FileListPresenter;
import app.crash.FileNameUtils;
import app.ui.click.ViewClickListener;

import java.util.ArrayList;

/**
 * Item handler for the video album grid, in onLongClick, which FileAdapter calls on a tap. In
 * select mode a tap toggles selection; otherwise it opens a preview screen.
 */
public class VideoItemClickHandler implements ViewClickListener {

    public final VideoFragment fragment;

    public VideoItemClickHandler(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 什么动作都不做
    }

    @Override
    public void onLongClick(View v) {
        // getChildAdapterPosition gives -1 for a view with no bound position, and the list may
        // have shrunk, so both ends are checked before any get().
        int position = fragment.recycler.getChildAdapterPosition(v);
        if (fragment.fileList.size() <= position || position < 0)
            return;
        FileInfo fileInfo = fragment.fileList.get(position).t;
        if (fragment.fileList.get(position).getViewType() == 1) {    //日期
            if (fragment.selectMode) {
                fragment.fileList.get(position).setSelect(!fragment.fileList.get(position).isSelect());
                fragment.presenter.selectDateInTab(2, fileInfo.getFileDate(), fragment.fileList.get(position).isSelect());
            }
        } else if (fragment.fileList.get(position).getViewType() == 0) {  //item
            if (fragment.selectMode) {
                AdapterFileInfo fileInfo1 = fragment.fileList.get(position);
                fileInfo1.setSelect(!fileInfo1.isSelect());

                FileListPresenter presenter = fragment.presenter;
                if (presenter != null) {
                    presenter.notifyFileUpdated(fileInfo1);
                }

            } else {
                //还用原逻辑，跳转到预览界面

                long currentTime = System.currentTimeMillis();

                // Taps at t and t+600 ms open one preview, while a tap at t+1000 opens another.
                // The time is stored before the file operation is checked, so an open that fails
                // still blocks taps for a second.
                if (currentTime - fragment.lastLoadTime < 1000) {
                    return;
                }
                fragment.lastLoadTime = currentTime;

                // If no file operation can be bound, nothing opens.
                if (fragment.fileOperation == null) {
                    fragment.bindFileOperation();
                }
                if (fragment.fileOperation != null) {
                    fragment.fileOperation.cancel();

                    // The intent is built only inside the callback given to pause, so it reads
                    // presenter.videoFiles and the row as they are when that callback runs.
                    fragment.fileOperation.pause(() -> {
                        Intent intent = new Intent();
                        if (fileInfo.getFileType() == 1 || fileInfo.getFileType() == 2) {
                            intent.setClass(fragment.getActivity(), ImagePlayActivity2.class);

                            FileListPresenter listPresenter = fragment.presenter;
                            // The image viewer gets every entry of presenter.videoFiles, not
                            // fragment.fileList, so its index is found by file name below rather
                            // than taken from position.
                            ArrayList<FileInfo> list = new ArrayList<>(listPresenter.videoFiles.size());
                            for (AdapterFileInfo item : listPresenter.videoFiles) {
                                list.add(item.t);
                            }
                            intent.putParcelableArrayListExtra("extra_file_info_list", list);
                            // The first entry with an equal file name sets intent_album_index; if
                            // none matches, the activity starts without that extra.
                            for (int i = 0; i < list.size(); i++) {
                                if (fileInfo.getFileName().equals(list.get(i).getFileName())) {
                                    intent.putExtra("intent_album_index", i);
                                    fragment.startActivity(intent);
                                    return;
                                }
                            }
                            fragment.startActivity(intent);
                        } else {
                            intent.setClass(fragment.getActivity(), VideoPlayActivity2.class);
                            intent.putExtra("extra_file_info", fileInfo);
                            intent.putExtra("extra_file_protection", fragment.fileList.get(position).t.getFileProtection());
                            intent.putExtra("extra_file_download", FileNameUtils.isDownloaded(fragment.fileList.get(position).t));
                            // position is the adapter position in fragment.fileList, which also
                            // counts date rows.
                            intent.putExtra("intent_album_index", position);
                            fragment.startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}
