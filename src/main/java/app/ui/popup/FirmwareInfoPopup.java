/*
 * Full-screen popup that shows the popwindow_get_firmware_info layout over a transparent
 * background, with the dialog animation, and binds its views with ButterKnife.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class FirmwareInfoPopup extends PopupWindow {

    public View contentView;

    public FirmwareInfoPopup(Context context) {
        super();
        // Inflated with no parent, so the root's layout params are dropped and the MATCH_PARENT
        // size set below applies.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_get_firmware_info, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-focusable popup takes no key input, so keys such as back go to the window beneath.
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping off, the window can extend past the screen bounds.
        setClippingEnabled(false);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ButterKnife.bind(this, contentView);
    }
}
