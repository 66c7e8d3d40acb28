package app.net.request;

import lib.net.http.AbstractRequest;

public class CallbackRequest extends AbstractRequest {
    public final Loader.Marker marker;
    /**
     * Stores only the marker; the loader argument is not kept.
     */
    public CallbackRequest(Loader loader, Loader.Marker marker) {
        this.marker = marker;
    }
}
