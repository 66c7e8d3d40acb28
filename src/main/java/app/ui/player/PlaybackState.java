/*
 * Serializable holder of a single playing flag.
 */
package app.ui.player;

import java.io.Serializable;

public class PlaybackState implements Serializable {

    public boolean playing;
}
