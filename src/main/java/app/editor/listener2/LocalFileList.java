/*
 * Wraps a list of LocalFileInfo; the no-argument constructor leaves the list null.
 */
package app.editor.listener2;

import com.telnevia.feiyucam.model.LocalFileInfo;

import java.util.List;

public class LocalFileList {
    public List<LocalFileInfo> files;

    public LocalFileList() {
    }

    public LocalFileList(List<LocalFileInfo> files) {
        this.files = files;
    }
}
