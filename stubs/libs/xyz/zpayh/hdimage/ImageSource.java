package xyz.zpayh.hdimage;

import android.net.Uri;

/**
 * Stand-in for HDImageView (xyz.zpayh:hdimageview): the source an HDImageView shows.
 */
public class ImageSource {
    private final Uri uri;

    public ImageSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
