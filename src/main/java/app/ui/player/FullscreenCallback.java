/*
 * Single callback taking a boolean when fullscreen state changes.
 */
package app.ui.player;

public interface FullscreenCallback {

    void onFullscreenChanged(boolean z);
}
