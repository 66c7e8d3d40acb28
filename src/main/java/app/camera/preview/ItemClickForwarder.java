/*
 * Passes a plain click on an item view to the adapter listener's onLongClick. Nothing happens when
 * no listener is set.
 */
package app.camera.preview;

import android.view.View;

import com.telnevia.feiyucam.view.playimagemodule.ImagePlayAdapter;

public class ItemClickForwarder implements View.OnClickListener {

    public final ImagePlayAdapter adapter;

    public ItemClickForwarder(ImagePlayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLongClick(view);
        }
    }
}
