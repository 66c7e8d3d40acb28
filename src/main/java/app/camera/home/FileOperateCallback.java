/*
 * Receives a file-list result as a List of FileInfo and turns it into AdapterFileInfo entries in
 * the presenter's lists. It first posts DismissLoadingRunnable to the host activity. For
 * resultCode 1 with a non-null list, it then sorts newest first, drops panoramas that fail the
 * part check, flags entries that have a local copy and distributes them by type and protection.
 * Whatever the result, every registered tab is refreshed and the tab at currentTab gets selectAll.
 * The presenter must be a CameraHomeFragment, because it is cast to one.
 */
package app.camera.home;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;

import app.crash.FileNameUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class FileOperateCallback implements OperateCallback {

    public final FileListPresenter listPresenter;

    public FileOperateCallback(FileListPresenter fileListPresenter) {
        this.listPresenter = fileListPresenter;
    }

    @Override // com.telnevia.lib.vcam.callback.OperateCallback
    public void onResult(int resultCode, Object obj) {
        List<FileInfo> list = (List) obj;
        CameraHomeFragment cameraHomeFragment = (CameraHomeFragment) this.listPresenter;
        if (cameraHomeFragment.presenter.getHostActivity() != null) {
            // Dismissal goes through runOnUiThread, so it runs on the UI thread whichever thread
            // calls onResult; with no host activity it is skipped.
            cameraHomeFragment.presenter.getHostActivity().runOnUiThread(new DismissLoadingRunnable(cameraHomeFragment));
        }
        if (resultCode == 1) {
            FileListPresenter fileListPresenter = this.listPresenter;
            if (list != null) {
                // Sorting before adding keeps each day's entries adjacent, which the page loaders
                // need to show one header per day.
                Collections.sort(list, new FileDateComparator(fileListPresenter));
                for (int index = 0; index < list.size(); index++) {
                    FileInfo fileInfo = list.get(index);
                    AdapterFileInfo adapterFileInfo = new AdapterFileInfo(false, fileInfo.getFileDate());
                    adapterFileInfo.t = fileInfo;
                    if (fileInfo.getFileType() == 1 && (fileInfo instanceof PanoramaImage)) {
                        PanoramaImage panoramaImage = (PanoramaImage) fileInfo;
                        String[] split = panoramaImage.getFilePath().split("/");
                        boolean z = false;
                        // split[2] is the third '/'-separated segment of the file path. Suffix S09
                        // needs exactly 9 parts in getAllInfos, and P04 or S04 needs exactly 4.
                        // Any other suffix also leaves z false.
                        if (split[2].endsWith("S09") ? !(panoramaImage.getAllInfos() == null || panoramaImage.getAllInfos().size() != 9) : !(!split[2].endsWith("P04") && !split[2].endsWith("S04") || panoramaImage.getAllInfos() == null || panoramaImage.getAllInfos().size() != 4)) {
                            z = true;
                        }
                        // panoramas without their full set of parts are left out
                        if (!z) {
                            continue;
                        }
                        String format = String.format("%s%s", fileListPresenter.downloadDir, "/");
                        if (new File(format, FileNameUtils.getLocalFileName(adapterFileInfo.t)).exists()) {
                            adapterFileInfo.setDownload(true);
                        } else {
                            adapterFileInfo.setDownload(false);
                        }
                    } else {
                        adapterFileInfo.setDownload(new File(fileListPresenter.downloadDir, FileNameUtils.getLocalFileName(adapterFileInfo.t)).exists());
                    }
                    // Nothing here clears the lists, so entries are appended to what they already
                    // hold. One file can land in several typed lists at once.
                    fileListPresenter.allFiles.add(adapterFileInfo);
                    fileListPresenter.mixedFiles.add(adapterFileInfo);
                    if (fileInfo.getFileType() == 2) {
                        fileListPresenter.videoFiles.add(adapterFileInfo);
                    }
                    if (fileInfo.getFileType() == 1) {
                        fileListPresenter.photoFiles.add(adapterFileInfo);
                    }
                    if (fileInfo.getFileProtection() == 1) {
                        fileListPresenter.protectedFiles.add(adapterFileInfo);
                    }
                }
            }
        }
        for (FileListCallbacks fileListCallbacks : this.listPresenter.tabFragments) {
            if (fileListCallbacks != null) {
                fileListCallbacks.refresh();
            }
        }
        FileListPresenter currentPresenter = this.listPresenter;
        int tab = currentPresenter.currentTab;
        FileListCallbacks[] fileListCallbacksArr = currentPresenter.tabFragments;
        // Only the upper bound is checked. currentTab is used as a tabFragments slot and that slot
        // is assumed to be registered.
        if (tab < fileListCallbacksArr.length) {
            fileListCallbacksArr[tab].selectAll();
        }
    }
}
