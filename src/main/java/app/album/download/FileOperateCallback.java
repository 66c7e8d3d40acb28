package app.album.download;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * Called once per processed file, then once more with 1000 and a null file when the queue is
 * empty.
 */
public interface FileOperateCallback {

    /**
     *
     * @param result  1成功,
     *                2删除失败,
     *                1000,  没有文件了
     * @param fileInfo 操作的文件
     * @param operating  是否正在删除
     */
    void onFileOperated(int result, FileInfo fileInfo, boolean operating);
}
