/*
 * Handles the player's lock click for an ItemFragment by disabling its orientation utility when
 * the flag is true and enabling it when false; a null utility is skipped.
 */
package app.ui.player;

import android.view.View;

import com.telnevia.feiyucam.view.vedioItemmodule.ItemFragment;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public class FullscreenToggleListener implements LockClickListener {

    public final ItemFragment  fragment;

    public FullscreenToggleListener(ItemFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view, boolean isLandscape) {
        if (fragment.orientationUtils != null) {
            fragment.orientationUtils.setEnable(!isLandscape);
        }
    }
}
