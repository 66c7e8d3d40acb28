/*
 * Full-screen popup that lists the name, duration, date, size, resolution and path of one local
 * file. The constructor inflates the layout and binds its text views, setFileInfo writes label and
 * value pairs into them, and showAt centres the window. Binding runs last in the constructor, so
 * the views exist before setFileInfo can be called.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;

import java.util.Locale;

public class FileInfoPop extends PopupWindow {


    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.video_name)
    public TextView videoName;
    @BindView(R.id.duration)
    public TextView duration;
    @BindView(R.id.video_create)
    public TextView videoCreate;
    @BindView(R.id.video_size)
    public TextView videoSize;
    @BindView(R.id.video_resolution)
    public TextView videoResolution;
    @BindView(R.id.video_path)
    public TextView videoPath;


    public View contentView;
    public Context context;

    /**
     * Last value given to setFileInfo, which may be null.
     */
    public LocalFileInfo fileInfo;

    public FileInfoPop(Context context) {
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_video_info, null);
        setContentView(contentView);
        // Both dimensions match the parent, so the window covers the screen and the inflated
        // layout places the visible card itself.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges.
        setClippingEnabled(false);
        update();
        // Colour 0 is fully transparent, so only the inflated layout is drawn.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(colorDrawable);
         setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Fills the @BindView fields from contentView through FileInfoPop_ViewBinding. It must
        // follow inflation and come before setFileInfo, or those fields are still null.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Only non-empty values overwrite the layout's text, so an empty field keeps what the layout
     * shows. Resolution is always written, even as "0 * 0". A null fileInfo leaves every view
     * untouched. The duration row is only ever hidden, never shown again, so a popup reused for
     * another file would keep it hidden.
     */
    public void setFileInfo(LocalFileInfo fileInfo) {
        this.fileInfo = fileInfo;
        if (fileInfo!=null){
            if (!TextUtils.isEmpty(fileInfo.name)){
                videoName.setText(formatInfo(context.getString(R.string.video_name),this.fileInfo.name));
            }
            if (!TextUtils.isEmpty(this.fileInfo.duration)) {
                duration.setText(formatInfo(context.getString(R.string.video_duration),this.fileInfo.duration));
            }
            if (!TextUtils.isEmpty(this.fileInfo.dateTaken)){
                videoCreate.setText(formatInfo(context.getString(R.string.video_dateModified),this.fileInfo.dateTaken));
            }
            if (!TextUtils.isEmpty(this.fileInfo.size)){
                videoSize.setText(formatInfo(context.getString(R.string.video_size),this.fileInfo.size));
            }

            videoResolution.setText(formatInfo(context.getString(R.string.video_resolution),this.fileInfo.width+" * "+this.fileInfo.height));

            if (!TextUtils.isEmpty(this.fileInfo.path)){
                videoPath.setText(formatInfo(context.getString(R.string.video_path),this.fileInfo.path));
            }
            // Photos have no duration
            if (this.fileInfo.type==1){
                duration.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Joins label and value with no separator, e.g. "Size:" and "2 MB" give "Size:2 MB", so any
     * spacing must be part of the label string.
     */
    public final String formatInfo(String name,String value) {
        return String.format(Locale.getDefault(),"%s%s",name,value);
    }

    /**
     * The guard stops an already visible window from being shown twice. The anchor view only
     * supplies the window token.
     */
    public void showAt(View view){
        if (!isShowing()) {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
