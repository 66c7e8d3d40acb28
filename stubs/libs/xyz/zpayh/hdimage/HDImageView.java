package xyz.zpayh.hdimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.FileNotFoundException;

/**
 * Stand-in for HDImageView (xyz.zpayh:hdimageview), which no registry here serves: an ImageView
 * that decodes a "file://" image, scaled down to at most 2048 pixels a side instead of the
 * library's tiled subsampling, and reports the load to an OnBitmapLoadListener.
 */
public class HDImageView extends AppCompatImageView {
    private static final int MAX_SIDE = 2048;
    private ImageSource imageSource;
    private OnBitmapLoadListener onBitmapLoadListener;

    public HDImageView(Context context) {
        super(context);
    }

    public HDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBitmapLoadListener(OnBitmapLoadListener listener) {
        onBitmapLoadListener = listener;
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    public void setImageURI(String uri) {
        Uri parsed = Uri.parse(uri);
        imageSource = new ImageSource(parsed);
        if (onBitmapLoadListener != null) {
            onBitmapLoadListener.onBitmapLoadReady();
        }
        String path = parsed.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth, height = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(width, height) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = width > 0 ? BitmapFactory.decodeFile(path, options) : null;
        if (bitmap == null) {
            if (onBitmapLoadListener != null) {
                onBitmapLoadListener.onBitmapLoadError(new FileNotFoundException(path));
            }
            return;
        }
        setImageBitmap(bitmap);
        if (onBitmapLoadListener != null) {
            onBitmapLoadListener.onBitmapLoaded(width, height);
        }
    }

    /** Shows the whole image again, centred, at its fitting scale. */
    public void resetScaleAndCenter() {
        setScaleType(ScaleType.FIT_CENTER);
        invalidate();
    }
}
