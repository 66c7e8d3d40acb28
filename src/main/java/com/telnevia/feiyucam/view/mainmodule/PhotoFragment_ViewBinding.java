/*
 * Connects the album tab's layout to a PhotoFragment. The constructor looks up each view the
 * fragment uses and stores it in the fragment's fields, then gives every id in CLICK_IDS a
 * listener that passes the clicked view on to onViewClicked. unbind reverses both steps by
 * clearing the fields and detaching the listeners, and it may run only once per binding. The
 * constructor needs the inflated layout's root as source and must run on the UI thread.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;

/**
 * Binds the album tab's views, and sends every button of its @OnClick list to onViewClicked.
 */
public class PhotoFragment_ViewBinding implements Unbinder {
    /**
     * These ids' views send clicks to onViewClicked, and clickViews keeps each found view at the
     * same index, so adding an id here is enough to route its clicks. Some ids, such as
     * btn_toconnect and tv_open_current_preview, are looked up only for the click and have no
     * field.
     */
    public static final int[] CLICK_IDS = {R.id.btn_toconnect, R.id.iv_show_connect_failed, R.id.btn_toconnect_last,
            R.id.tv_open_current_preview, R.id.tv_photo_all, R.id.tv_photo_video, R.id.tv_photo_picture, R.id.tv_photo_lock,
            R.id.tv_photo_select, R.id.iv_enter_preview, R.id.ib_photo_stop_download, R.id.ib_show_select_download,
            R.id.ib_show_select_delete_all, R.id.ib_show_select_collect_all, R.id.v_photo_top_back};

    public PhotoFragment target;

    /**
     * Sized from CLICK_IDS so the two arrays stay parallel. unbind walks this array to remove
     * every listener.
     */
    public View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with the id or the view is not of the given
        // class. A renamed or removed id therefore fails here, when the view is bound, rather than
        // later as a null field.
        target.ivEnterPreview = Utils.findRequiredViewAsType(source, R.id.iv_enter_preview, "field 'ivEnterPreview'", ImageView.class);
        target.ivShowConnectFailed = Utils.findRequiredViewAsType(source, R.id.iv_show_connect_failed, "field 'ivShowConnectFailed'", ImageView.class);
        target.relativeNoConnectLayout = Utils.findRequiredViewAsType(source, R.id.relative_no_connect_layout, "field 'relativeNoConnectLayout'", RelativeLayout.class);
        target.tvPhotoAll = Utils.findRequiredViewAsType(source, R.id.tv_photo_all, "field 'tvPhotoAll'", TextView.class);
        target.tvPhotoVideo = Utils.findRequiredViewAsType(source, R.id.tv_photo_video, "field 'tvPhotoVideo'", TextView.class);
        target.tvPhotoPicture = Utils.findRequiredViewAsType(source, R.id.tv_photo_picture, "field 'tvPhotoPicture'", TextView.class);
        target.tvPhotoLock = Utils.findRequiredViewAsType(source, R.id.tv_photo_lock, "field 'tvPhotoLock'", TextView.class);
        target.tvPhotoSelect = Utils.findRequiredViewAsType(source, R.id.tv_photo_select, "field 'tvPhotoSelect'", TextView.class);
        target.ibShowSelectCollectAll = Utils.findRequiredViewAsType(source, R.id.ib_show_select_collect_all, "field 'ibShowSelectCollectAll'", ImageButton.class);
        target.ibShowSelectDeleteAll = Utils.findRequiredViewAsType(source, R.id.ib_show_select_delete_all, "field 'ibShowSelectDeleteAll'", ImageButton.class);
        target.ibShowSelectDownload = Utils.findRequiredViewAsType(source, R.id.ib_show_select_download, "field 'ibShowSelectDownload'", ImageButton.class);
        target.dpvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.dpv_download_progress, "field 'dpvDownloadProgress'", DownloadProgressView.class);
        target.ibPhotoStopDownload = Utils.findRequiredViewAsType(source, R.id.ib_photo_stop_download, "field 'ibPhotoStopDownload'", ImageButton.class);
        target.tvShowDownloadNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_download_number, "field 'tvShowDownloadNumber'", TextView.class);
        target.tvShowDownloadPercentage = Utils.findRequiredViewAsType(source, R.id.tv_show_download_percentage, "field 'tvShowDownloadPercentage'", TextView.class);
        target.tvShowDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_show_download_size, "field 'tvShowDownloadSize'", TextView.class);
        target.tvShowDownloadSpeech = Utils.findRequiredViewAsType(source, R.id.tv_show_download_speech, "field 'tvShowDownloadSpeech'", TextView.class);
        target.tvShowCurrentWifi = Utils.findRequiredViewAsType(source, R.id.tv_show_current_wifi, "field 'tvShowCurrentWifi'", TextView.class);
        target.tvShowPhotoDate = Utils.findRequiredViewAsType(source, R.id.tv_show_photo_date, "field 'tvShowPhotoDate'", TextView.class);
        target.vPhotoTopBack = Utils.findRequiredView(source, R.id.v_photo_top_back, "field 'vPhotoTopBack'");
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Views that are also fields, such as iv_enter_preview and v_photo_top_back, are
            // looked up a second time here and yield the same view.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            // The debouncing listener drops a click that arrives while another debounced click is
            // still pending, so a quick double tap reaches onViewClicked once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoFragment target = this.target;
        // A second unbind throws instead of clearing a fragment that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so this binding stops holding the fragment.
        this.target = null;

        target.ivEnterPreview = null;
        target.ivShowConnectFailed = null;
        target.relativeNoConnectLayout = null;
        target.tvPhotoAll = null;
        target.tvPhotoVideo = null;
        target.tvPhotoPicture = null;
        target.tvPhotoLock = null;
        target.tvPhotoSelect = null;
        target.ibShowSelectCollectAll = null;
        target.ibShowSelectDeleteAll = null;
        target.ibShowSelectDownload = null;
        target.dpvDownloadProgress = null;
        target.ibPhotoStopDownload = null;
        target.tvShowDownloadNumber = null;
        target.tvShowDownloadPercentage = null;
        target.tvShowDownloadSize = null;
        target.tvShowDownloadSpeech = null;
        target.tvShowCurrentWifi = null;
        target.tvShowPhotoDate = null;
        target.vPhotoTopBack = null;
        // Listeners are removed as well as the references, because each listener captures target
        // and would otherwise keep the fragment reachable through its views.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
