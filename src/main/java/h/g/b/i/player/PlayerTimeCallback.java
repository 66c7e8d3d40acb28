package h.g.b.i.player;

import com.telnevia.feiyucam.view.filterplayer.PlayerActivity;

import j.m.b.b;

public final class PlayerTimeCallback implements b {
    public static final PlayerTimeCallback INSTANCE = new PlayerTimeCallback();

    private PlayerTimeCallback() {
    }

    @Override // j.m.b.b
    public final Object b(Object obj) {
        PlayerActivity.logTime((Long) obj);
        return null;
    }
}
