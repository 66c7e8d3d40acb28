/*
 * Forwards plain clicks on a more-settings row to the adapter's item listener. The listener is
 * read at click time, so one set later still gets the clicks. With no listener the click is
 * dropped.
 */
package app.camera.popup;

import android.view.View;

import app.ui.click.ViewClickListener;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingAdapter;

public class MoreSettingClickListener implements View.OnClickListener{
    public final MoreSettingAdapter adapter;

    public MoreSettingClickListener(MoreSettingAdapter a){
        this.adapter = a;
    }

    @Override
    public void onClick(View v) {
        ViewClickListener click = adapter.itemListener;
        if (click != null) {
            click.onClick(v);
        }
    }
}
