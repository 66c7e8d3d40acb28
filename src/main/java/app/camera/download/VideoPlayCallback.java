/*
 * Marker interface that adds nothing to WebCallback.
 */
package app.camera.download;

import app.base.WebCallback;

public interface VideoPlayCallback extends WebCallback {
}
