/*
 * A full-screen, transparent, non-focusable popup that shows a loading layout. showAtCenter and
 * onAction both check isShowing first, so showing it twice or dismissing it twice does nothing.
 */
package h.g.b.i.login;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import app.camera.popup.SimpleCallback2;

import com.telnevia.feiyucam.R;

public class LoadingPopup extends PopupWindow implements SimpleCallback2 {
    public View contentView;

    public LoadingPopup(Context context) {
        this.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate( R.layout.popwindow_loading_no_text, null);
        setContentView(this.contentView);
        // -1 is MATCH_PARENT, so the popup covers the whole parent window. Turning clipping off
        // lets it extend past the screen bounds.
        setWidth(-1);
        setHeight(-1);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        // 16 is SOFT_INPUT_ADJUST_RESIZE.
        setSoftInputMode(16);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void onAction() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showAtCenter(View parent) {
        if (!isShowing()) {
            // 17 is Gravity.CENTER, with no offset.
            showAtLocation(parent, 17, 0, 0);
        }
    }
}
