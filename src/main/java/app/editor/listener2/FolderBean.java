/*
 * Data holder for a folder's name, path, an int size and a LocalFileInfo; toString prints all of
 * these except the file info.
 */
package app.editor.listener2;

import com.telnevia.feiyucam.model.LocalFileInfo;

public class FolderBean {
    public String folderName;   // 文件夹名
    public String folderPath;   // 文件夹路径
    /**
     * Neither constructor sets this, so it stays 0 until it is assigned.
     */
    public int fileSize;
    public LocalFileInfo fileInfo;

    public FolderBean() {
    }

    public FolderBean(String folderPath, String folderName) {
        this.folderPath = folderPath;
        this.folderName = folderName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FolderBean{folderName='");
        sb.append(folderName).append('\'').append(", folderPath='");
        sb.append(folderPath).append('\'').append(", fileSize=");
        return sb.append(fileSize)
                .append('}').toString();
    }
}
