/*
 * Holds the fullscreen callback given at construction and a playback state left unset.
 */
package app.ui.player;

import app.base.WebBase;

public class PlayerController extends WebBase {

    public FullscreenCallback listener;
    public PlaybackState state;

    public PlayerController(FullscreenCallback fullscreenCallback) {
        listener = fullscreenCallback;
    }
}
