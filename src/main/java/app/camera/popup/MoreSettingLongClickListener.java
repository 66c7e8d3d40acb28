/*
 * Forwards long presses on a more-settings row to the adapter's item listener. It always returns
 * true, so the press counts as consumed and no normal click follows, even when no listener is set.
 */
package app.camera.popup;

import android.view.View;

import app.ui.click.ViewClickListener;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingAdapter;

public class MoreSettingLongClickListener implements View.OnLongClickListener{
    public final MoreSettingAdapter adapter;

    public MoreSettingLongClickListener(MoreSettingAdapter a){
        this.adapter = a;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewClickListener click = adapter.itemListener;
        if (click != null) {
            click.onLongClick(v);
        }
        return true;
    }
}
