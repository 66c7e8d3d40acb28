package app.ui.player;

import android.view.View;

import com.telnevia.feiyucam.view.vedioItemmodule.ItemFragment;

import videoplayer.listener.ViewToggleListener;

public class FullscreenToggleListener implements ViewToggleListener {

    public final ItemFragment  fragment;

    public FullscreenToggleListener(ItemFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * Landscape turns orientation tracking off, and portrait turns it back on. A null
     * orientationUtils is ignored.
     */
    @Override
    public void onToggle(View view, boolean isLandscape) {
        if (fragment.orientationUtils != null) {
            fragment.orientationUtils.setEnable(!isLandscape);
        }
    }
}
