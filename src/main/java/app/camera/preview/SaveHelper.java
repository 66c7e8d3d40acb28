package app.camera.preview;

/**
 *  保存AI, 全景等照片
 */
public class SaveHelper {

    /**
     * Told by SaveImageTask whether the copy was saved (1, with its path) or not (0, null).
     */
    public interface SaveCallback {
        void onSaveResult(int result, String path);
    }
}
