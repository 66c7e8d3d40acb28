/*
 * Response listener that keeps only the given marker; the loader argument is discarded.
 */
package app.net.request;

import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

public class CallbackRequest extends SimpleResponseListener {
    public final Loader.Marker marker;
    public CallbackRequest(Loader loader, Loader.Marker marker) {
        this.marker = marker;
    }
}
