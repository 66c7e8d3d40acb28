/*
 * Full-screen popup that asks the user to confirm a file deletion, with an optional checkbox whose
 * state is passed to a Callback. The owner sets listener, can call setCheckboxVisibility with the
 * file type, and opens the popup with showAt. Either button dismisses the popup before the
 * callback runs.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;

public class DeleteFilePopView extends PopupWindow {
    public View contentView;

    public Callback listener;

    @BindView(R.id.tv_pop_show_title)
    public TextView tvPopShowTitle;
    @BindView(R.id.tv_pop_show_content)
    public TextView tvPopShowContent;
    @BindView(R.id.but_delete_file_confirm)
    public Button butDeleteFileConfirm;
    @BindView(R.id.checkbox_del)
    public CheckBox checkbox_del;

    public DeleteFilePopView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_delete_file, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping disabled, the window may extend past the screen bounds.
        setClippingEnabled(false);
        update();
        // Fully transparent background drawable.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Dialog);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding must follow inflation, since it looks up the views inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.but_delete_file_cancel, R.id.but_delete_file_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.but_delete_file_cancel:
                dismiss();
                if (listener != null){
                    listener.cancel();
                }
                break;
            case R.id.but_delete_file_confirm:
                // Confirm passes whether the checkbox is ticked; that value only matters when
                // setCheckboxVisibility made the checkbox visible.
                dismiss();
                if (listener != null){
                    listener.onConfirm(checkbox_del.isChecked());
                }
                break;
        }
    }

    public void setCheckboxVisibility(int fileType) {
        // Only file type 1 shows the checkbox; GONE also frees its space in the layout.
        if (fileType == 1) {
            checkbox_del.setVisibility(View.VISIBLE);
        } else {
            checkbox_del.setVisibility(View.GONE);
        }
    }

    public interface Callback {
        void onConfirm(boolean isAlsoDeleteLocal);

        void cancel();
    }

    public void showAt(View parent) {
        // Skips showing a popup that is already visible.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


}
