/*
 * A stateless function object that passes each Long it receives to PlayerActivity.onProgress and
 * returns null; the single INSTANCE can be shared.
 */
package h.g.b.i.player;

import com.telnevia.feiyucam.view.filterplayer.PlayerActivity;

import kotlin.jvm.functions.Function1;

public final class PlayerTimeCallback implements Function1 {
    public static final PlayerTimeCallback INSTANCE = new PlayerTimeCallback();

    private PlayerTimeCallback() {
    }

    @Override
    public final Object invoke(Object obj) {
        PlayerActivity.onProgress((Long) obj);
        return null;
    }
}
