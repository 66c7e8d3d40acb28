package app.camera.preview;

/**
 *  保存AI, 全景等照片
 */
public class SaveHelper {

    /**
     * Has no methods; SaveImageTask casts it to SaveResultCallback to report results.
     */
    public interface SaveCallback {}
}
