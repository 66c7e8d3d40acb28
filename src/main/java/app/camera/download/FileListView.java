/*
 * Display contract for a file-list screen, extending WebCallback with paging, selection, view and
 * sort mode, column count, refresh state, progress, editing, and showing messages, errors and one
 * local file's details.
 */
package app.camera.download;

import com.telnevia.feiyucam.model.LocalFileInfo;

import app.base.WebCallback;

public interface FileListView extends WebCallback {
    void setPageIndex(int page);

    void showError(String str);

    void refreshList();

    void setViewMode(int mode);

    void setSelectedIndex(int index);

    int getSelectedCount();

    void setScrollPosition(int mode);

    void setRefreshing(boolean flag);

    void showMessage(String str);

    void showFileDetails(LocalFileInfo localFile);

    void setEditable(boolean editable);

    void setItemCount(int count);

    /**
     * Progress comes in as a double, unlike the integer percentage in PlaybackView.
     */
    void showProgressRatio(double progress);

    void setTitle(String title);

    void setSortOrder(int mode);

    void setColumnCount(int count);

    void resetSelection();

    void setCheckable(boolean flag);
}
