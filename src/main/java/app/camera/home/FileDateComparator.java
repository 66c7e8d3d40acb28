/*
 * Orders FileInfo objects by their date strings in descending order for the Collections.sort in
 * FileOperateCallback; the presenter argument is not used.
 */
package app.camera.home;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.Comparator;

public class FileDateComparator implements Comparator {

    public FileDateComparator(FileListPresenter fileListPresenter) {
    }

    // newest date first
    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        FileInfo fileInfo = (FileInfo) first;
        FileInfo fileInfo2 = (FileInfo) second;
        return fileInfo2.getFileDate().compareTo(fileInfo.getFileDate());
    }
}
