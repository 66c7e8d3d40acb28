/*
 * Contract for a file list driven by a presenter: the presenter attaches through setListener, then
 * changes selection and adds, removes or refreshes items.
 */
package app.camera.home;

import com.telnevia.feiyucam.model.AdapterFileInfo;

public interface FileListCallbacks {
    void cancelSelection();
    void setListener(FileListPresenter filecontroller);

    void clearSelection();
    void refresh();
    void notifyDataChanged();
    void addItem(AdapterFileInfo info);
    void selectAll();
    void removeItem(int position);
}
