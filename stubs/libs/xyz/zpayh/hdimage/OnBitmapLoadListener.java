package xyz.zpayh.hdimage;

/**
 * Stand-in for HDImageView (xyz.zpayh:hdimageview), which no registry here serves: told when an
 * image starts loading, when it is decoded (its size) and when it fails.
 */
public interface OnBitmapLoadListener {
    void onBitmapLoadReady();

    void onBitmapLoaded(int width, int height);

    void onBitmapLoadError(Exception e);
}
