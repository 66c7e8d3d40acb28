package app.media.loader;

/**
 * Results of a long media job that runs off the main thread.
 */
public class ResultListener {

    public interface Callback {
        void onProgress(int percent);

        void onSuccess();

        void onFailure(String message);

        void onCancel();
    }
}
