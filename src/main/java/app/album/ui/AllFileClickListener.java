/*
 * Handles taps on the all-files grid, which reach this listener through onLongClick. The tapped
 * adapter position picks an entry of the fragment's fileList. In select mode a tap flips that
 * entry's selection and tells presenter4. Otherwise it opens the file in a viewer, throttled
 * through the fragment's shared lastRequestTime. The viewer is started only inside the callback
 * given to fileOperation.pause, after cancel has been called, so the current file operation is
 * stopped first.
 */
package app.album.ui;

import android.content.Intent;
import android.view.View;

import app.crash.FileNameUtils;
import app.ui.click.ViewClickListener;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.AllFileFragment;
import com.telnevia.feiyucam.view.playimagemodule.ImagePlayActivity2;
import com.telnevia.feiyucam.view.videoplaymodule.VideoPlayActivity2;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.ArrayList;

/**
 * All item handling happens in onLongClick, which FileAdapter calls on a tap.
 */
public class AllFileClickListener implements ViewClickListener {
    public final AllFileFragment fragment;

    public AllFileClickListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLongClick(View v) {
        // getChildAdapterPosition gives -1 (RecyclerView.NO_POSITION) for a view that is no longer
        // bound, and the range check below rejects it, so such taps do nothing.
        int position = this.fragment.recycler.getChildAdapterPosition(v);

        if (this.fragment.fileList.size() > position && position >= 0) {
            FileInfo fileInfo = this.fragment.fileList.get(position).t;
            // View type 1 rows react only in select mode: the flipped state and the row's file
            // date go to selectDateInTab, with the same 15 that AllFileLoadMoreListener passes to
            // loadPage.
            if (this.fragment.fileList.get(position).getViewType() == 1) {
                if (this.fragment.selectMode) {
                    this.fragment.fileList.get(position).setSelect(!this.fragment.fileList.get(position).isSelect());
                    this.fragment.presenter4.selectDateInTab(15, fileInfo.getFileDate(), this.fragment.fileList.get(position).isSelect());
                }
            } else if (this.fragment.fileList.get(position).getViewType() == 0) {
                if (this.fragment.selectMode) {
                    AdapterFileInfo bean = this.fragment.fileList.get(position);
                    bean.setSelect(!bean.isSelect());
                    // presenter4 may be null here; the selection still flips in the entry itself.
                    if (this.fragment.presenter4 != null) {
                        this.fragment.presenter4.notifyFileUpdated(bean);
                    }
                } else {
                    long now = System.currentTimeMillis();
                    // 1 秒内的重复点击忽略
                    if (now - this.fragment.lastRequestTime < 1000L) {
                    } else {
                        this.fragment.lastRequestTime = now;
                        // If refreshFileOperation still leaves fileOperation null, the tap opens
                        // nothing, yet lastRequestTime has already moved on.
                        if (this.fragment.fileOperation == null) {
                            this.fragment.refreshFileOperation();
                        }
                        if (this.fragment.fileOperation != null) {
                            final int index = position;
                            this.fragment.fileOperation.cancel();
                            this.fragment.fileOperation.pause(() -> {
                                Intent intent1 = new Intent();
                                // File types 1 and 2 open the image viewer with every file of
                                // presenter4.mixedFiles. Other types open the video player with
                                // this file alone.
                                if (fileInfo.getFileType() == 1 || fileInfo.getFileType() == 2) {
                                    intent1.setClass(this.fragment.getActivity(), ImagePlayActivity2.class);
                                    ArrayList<FileInfo> fileInfoList = new ArrayList<>(this.fragment.presenter4.mixedFiles.size());
                                    for (AdapterFileInfo item : this.fragment.presenter4.mixedFiles) {
                                        fileInfoList.add(item.t);
                                    }
                                    intent1.putParcelableArrayListExtra("extra_file_info_list", (ArrayList) fileInfoList);
                                    // The viewer's start index is the first mixedFiles entry whose
                                    // file name equals the tapped one; if none matches, the intent
                                    // is sent without intent_album_index.
                                    for (int i = 0; i < fileInfoList.size(); i++) {
                                        if (fileInfo.getFileName().equals(fileInfoList.get(i).getFileName())) {
                                            intent1.putExtra("intent_album_index", i);
                                            this.fragment.startActivity(intent1);
                                            return;
                                        }
                                    }
                                    this.fragment.startActivity(intent1);
                                } else {
                                    intent1.setClass(this.fragment.getActivity(), VideoPlayActivity2.class);
                                    intent1.putExtra("extra_file_info", fileInfo);
                                    // index is the adapter position captured at click time, not an
                                    // index into mixedFiles.
                                    intent1.putExtra("extra_file_protection", this.fragment.fileList.get(index).t.getFileProtection());
                                    // Protection and download state are read through fileList at
                                    // the captured position, while extra_file_info carries the
                                    // fileInfo taken when the tap arrived.
                                    intent1.putExtra("extra_file_download", FileNameUtils.isDownloaded(this.fragment.fileList.get(index).t));
                                    intent1.putExtra("intent_album_index", index);
                                    this.fragment.startActivity(intent1);
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
