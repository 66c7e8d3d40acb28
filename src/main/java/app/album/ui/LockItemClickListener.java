/*
 * Handles taps on the lock fragment's grid, finding the row by its adapter position in items. In
 * select mode, a header row (view type 1) toggles selection for its date and a file row (type 0)
 * toggles its own selection; outside select mode, a header tap does nothing and a file row opens a
 * viewer. Other types are ignored. Opening is limited to one per second, and the viewer starts in
 * the callback passed to fileOperation.pause, after fileOperation.cancel. Files of type 1 or 2
 * open ImagePlayActivity2 with the presenter's protected list; the rest open VideoPlayActivity2
 * with the tapped file.
 */
package app.album.ui;

import android.content.Intent;
import android.view.View;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.LockFragment;
import com.telnevia.feiyucam.view.playimagemodule.ImagePlayActivity2;
import com.telnevia.feiyucam.view.videoplaymodule.VideoPlayActivity2;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.ui.click.ViewClickListener;
import app.camera.home.FileListPresenter;
import app.crash.FileNameUtils;

import java.util.ArrayList;

/**
 * Opens or selects a row of the lock fragment's grid. All item handling runs in onLongClick,
 * which FileAdapter calls on a tap.
 */
public class LockItemClickListener implements ViewClickListener {
    public final LockFragment fragment;

    public LockItemClickListener(LockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLongClick(View view) {


        // getChildAdapterPosition gives -1 for a view without an adapter position. The check below
        // rejects that, and any position at or past the end of items, such as 10 when items holds
        // 10 rows.
        int index = this.fragment.recycler.getChildAdapterPosition(view);
        if (this.fragment.items.size() <= index || index < 0) {
            return;
        }
        FileInfo fileInfo = this.fragment.items.get(index).t;
        if (this.fragment.items.get(index).getViewType() == 1) {
            if (this.fragment.selectMode) {

                // The header's new selected flag and its file date are passed to selectDateInTab
                // for tab 18.
                this.fragment.items.get(index).setSelect(!this.fragment.items.get(index).isSelect());
                final String date = fileInfo.getFileDate();
                this.fragment.presenter5.selectDateInTab(18, date, this.fragment.items.get(index).isSelect());

            }
            return;
        } else if (this.fragment.items.get(index).getViewType() != 0) {
            return;
        }
        if (this.fragment.selectMode) {
            AdapterFileInfo newFile = this.fragment.items.get(index);
            newFile.setSelect(!newFile.isSelect());
            if (this.fragment.presenter5 != null)
                this.fragment.presenter5.notifyFileUpdated(newFile);
            return;
        }

        // Taps at 5000 ms and 5600 ms open only once. The second tap sees a gap of 600 and
        // returns, and lastUpdateTime stays 5000 because it is stored only on a tap that passes.
        long current = System.currentTimeMillis();
        if (current - this.fragment.lastUpdateTime < 1000) {
            return;
        } else {
            this.fragment.lastUpdateTime = current;
        }
        // If refreshFileOperation still leaves the field null, the tap opens nothing, although the
        // time stamp above has already been taken.
        if (this.fragment.fileOperation == null) {
            this.fragment.refreshFileOperation();
        }
        if (this.fragment.fileOperation != null) {
            this.fragment.fileOperation.cancel();
            this.fragment.fileOperation.pause(() -> {
                Intent intent = new Intent();
                if (fileInfo.getFileType() == 1 || fileInfo.getFileType() == 2) {
                    intent.setClass(this.fragment.getActivity(), ImagePlayActivity2.class);

                    FileListPresenter presenter = this.fragment.presenter5;
                    ArrayList<FileInfo> photoFiles = new ArrayList<>(presenter.protectedFiles.size());
                    for (AdapterFileInfo item : presenter.protectedFiles) {
                        photoFiles.add(item.t);
                    }
                    intent.putParcelableArrayListExtra("extra_file_info_list", photoFiles);
                    // The start index is the first entry with the same file name. With names a, b,
                    // c and a tap on b, it is 1. Without a match, the extra is left out.
                    int targetIndex = 0;
                    for (; targetIndex < photoFiles.size(); targetIndex++) {
                        String name = fileInfo.getFileName();
                        String vName = photoFiles.get(targetIndex).getFileName();
                        if (name.equals(vName)) {
                            intent.putExtra("intent_album_index", targetIndex);
                            this.fragment.startActivity(intent);
                            return;
                        }
                    }
                    this.fragment.startActivity(intent);
                } else {
                    intent.setClass(this.fragment.getActivity(), VideoPlayActivity2.class);
                    intent.putExtra("extra_file_info", fileInfo);
                    intent.putExtra("extra_file_protection", this.fragment.items.get(index).t.getFileProtection());
                    intent.putExtra("extra_file_download", FileNameUtils.isDownloaded(this.fragment.items.get(index).t));
                    // The grid position is sent as it is, so any header rows above the file are
                    // counted in it.
                    intent.putExtra("intent_album_index", index);
                    this.fragment.startActivity(intent);
                }

            });
        }


    }
}
