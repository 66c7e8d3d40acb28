/*
 * Builds a full-screen, non-focusable popup from the camera file loading layout, which the file
 * screen shows centered as a busy overlay while a listing runs.
 */
package app.camera.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class LoadingPopupWindow extends PopupWindow {
    public View contentView;

    public LoadingPopupWindow(Context context) {
        super();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.popwindow_loading_camera_file, null);
        setContentView(contentView);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen bounds.
        this.setClippingEnabled(false);
        this.update();
        // A fully transparent background lets only the layout's own drawing show; PopupWindow also
        // needs a background set for outside-touch handling to take effect.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must run after inflation, since it binds views found in contentView.
        ButterKnife.bind(this, contentView);
    }
}
