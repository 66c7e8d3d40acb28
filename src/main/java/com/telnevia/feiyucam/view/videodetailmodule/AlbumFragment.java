/*
 * Plays one local file in a StandardGSYVideoPlayer through an AlbumPresenter that it builds in
 * initData. It forwards configuration changes, pause, resume and destroy to that presenter, and it
 * keeps the presenter's paused flag in step with the player.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.content.res.Configuration;

import butterknife.BindView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.core.common.player.AlbumPresenter;
import app.base.WebBase;

public class AlbumFragment extends BaseFragment {

    @BindView(R.id.album_player)
    public StandardGSYVideoPlayer player;

    public AlbumPresenter playerPresenter;
    /**
     * Must be assigned before initData runs, because initData reads its path without a null check.
     */
    public LocalFileInfo localFile;

    @Override
    public WebBase createPresenter() {
        // This screen uses no WebBase presenter; playback goes through AlbumPresenter instead.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void initData() {

        String url = localFile.path;
        playerPresenter = new AlbumPresenter(getActivity());
        playerPresenter.initPlayer(player, localFile.path, true);

        // Called after initPlayer, so it acts on the player that was just set up.
        playerPresenter.setLocked(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        playerPresenter.player.getCurrentPlayer().onVideoPause();
        // The flag is updated after the player is paused, so it records the state that was just
        // applied.
        playerPresenter.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        playerPresenter.player.getCurrentPlayer().onVideoResume(false);
        playerPresenter.paused = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        playerPresenter.release();
    }
}
