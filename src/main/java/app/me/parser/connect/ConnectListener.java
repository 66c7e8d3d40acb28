/*
 * Marker interface with no methods; CameraConnector casts its listener to
 * HomePresenter.ConnectCallback.
 */
package app.me.parser.connect;

public interface ConnectListener {
}
