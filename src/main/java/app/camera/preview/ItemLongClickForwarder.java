/*
 * Passes a long press on an item view to the adapter listener's onClick.
 */
package app.camera.preview;

import android.view.View;

import com.telnevia.feiyucam.view.playimagemodule.ImagePlayAdapter;

public class ItemLongClickForwarder implements View.OnLongClickListener {

    public final ImagePlayAdapter adapter;

    public ItemLongClickForwarder(ImagePlayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public boolean onLongClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onClick(view);
        }
        // Returns true even with no listener, so the long press is always consumed and Android
        // fires no click after it.
        return true;
    }
}
