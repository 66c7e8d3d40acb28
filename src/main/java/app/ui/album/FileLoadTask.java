/*
 * Runnable that loads local media files, sorts them newest first, builds one pager fragment per
 * file and hands the result to the presenter. It then sends message 100 so the presenter's handler
 * binds the pager on its own thread.
 */
package app.ui.album;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.feiyucam.view.videodetailmodule.AlbumFragment2;
import com.telnevia.feiyucam.view.videodetailmodule.LocalPhotoFragment;

import app.crash.MediaFileHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class FileLoadTask implements Runnable {
    public final AlbumPagerPresenter presenter;

    public FileLoadTask(AlbumPagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AlbumPagerPresenter presenter = this.presenter;
        ArrayList arrayList = new ArrayList<>();
        MediaFileHelper.listMediaFiles(presenter.context, MediaFileHelper.getCameraDir());
        MediaFileHelper.loadLocalFiles(presenter.context, arrayList);
        Collections.sort(arrayList, new FileDateComparator(presenter));
        presenter.files = arrayList;
        Iterator it = presenter.files.iterator();
        while (it.hasNext()) {
            LocalFileInfo localFileInfo = (LocalFileInfo) it.next();
            // currentIndex takes the index of the file whose path equals filePath, ignoring case;
            // with no match it keeps its prior value, 0 after construction.
            if (presenter.filePath.equalsIgnoreCase(localFileInfo.path)) {
                presenter.currentIndex = presenter.files.indexOf(localFileInfo);
            }
            BaseFragment fragment;
            // Type 0 gets an AlbumFragment2 and any other type a LocalPhotoFragment; each static
            // instance field ends up holding the last one made.
            if (localFileInfo.type == 0) {
                AlbumFragment2 albumFragment = new AlbumFragment2(localFileInfo);
                AlbumFragment2.instance = albumFragment;
                fragment = albumFragment;
            } else {
                LocalPhotoFragment localPhotoFragment = new LocalPhotoFragment(localFileInfo);
                LocalPhotoFragment.instance = localPhotoFragment;
                fragment = localPhotoFragment;
            }
            // Fragments are appended in sorted order, so page index equals file index; the list is
            // not cleared first.
            presenter.fragments.add(fragment);
        }
        presenter.handler.sendEmptyMessage(100);
    }
}
