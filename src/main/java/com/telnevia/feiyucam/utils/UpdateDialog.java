/*
 * Shows an update prompt as an untitled, non-cancelable DialogFragment; confirming sends
 * Google-channel builds to the store page and otherwise swaps in a progress view. newVersion and
 * updateDescription are read in onCreateView, and updateCallback is read on the right-button tap,
 * so all three must be set first. The progress view is driven only by progressHandler counting on
 * a timer; the left button stops that loop, cancels downloadTask if one is set, and closes the
 * dialog.
 */
package com.telnevia.feiyucam.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.crash.FileNameUtils;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import app.ui.dialog.Callback;

import com.telnevia.feiyucam.R;

public class UpdateDialog extends DialogFragment {
    public LinearLayout describeLayout;
    public LinearLayout progressLayout;

    public ProgressBar progressBar;
    public TextView progressText;
    public Button leftButton;
    public Button rightButton;

    public TextView versionText;
    public TextView describeText;

    public Dialog dialog;
    // 升级回调
    public Callback updateCallback;
    // 进度
    public int progress = 0;

    // 下载任务
    public DownloadRequest downloadTask;

    public String downloadUrl;
    public String newVersion;
    public String updateDescription;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this fragment; each message shows the current percent and reschedules itself 500 ms
     * later.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Counts 0 to 100 in 101 ticks, about 50 s; after showing 100 the counter reaches 101,
            // so the next message does nothing and the loop ends.
            if (progress <= 100) {
                progressBar.setProgress(progress);
                progressText.setText(dialog.getContext().getString(R.string.txt_loading) + progress + " %");
                progress++;
                sendEmptyMessageDelayed(0, 500);
            }
        }
    };


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        // With back and outside taps disabled, the left button is the only close action here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_shap);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_update, container, false);
        describeLayout = v.findViewById(R.id.describe_layout);
        progressLayout = v.findViewById(R.id.progress_layout);
        leftButton = v.findViewById(R.id.btn_left);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                // Removing all callbacks and messages halts the self-rescheduling progress loop;
                // without it, ticks would keep touching the views after dismissal.
                progressHandler.removeCallbacksAndMessages(null);
                dialog.dismiss();
                dialog.cancel();

            }
        });
        rightButton = v.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Runs before the channel check, so the callback fires on both the store path and
                // the progress path.
                updateCallback.execute();
                // 谷歌渠道跳转更新应用详情页面
                if (FileNameUtils.getChannel(getContext()).equals("google")) {
                    Context context = getContext();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        intent.setPackage("com.android.vending");
                        // With no Play Store app for the market URI, the web store URL is tried;
                        // if nothing resolves that either, the tap stops here.
                        if (intent.resolveActivity(context.getPackageManager()) == null) {
                            // no google play
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                            // check if no browser in system.
                            if (intent.resolveActivity(context.getPackageManager()) == null) {
                                return;
                            }
                        }
                        context.startActivity(intent);

                    } catch (ActivityNotFoundException anfe) {

                    }
                    // The Google channel returns here with the dialog still open and never shows
                    // the progress view.
                    return;
                }

                describeLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);

                String url = downloadUrl;
                String version = newVersion;
                String description = updateDescription;
                // Starts the loop from whatever progress holds, 0 on the first tap.
                progressHandler.sendEmptyMessage(0);
            }
        });
        versionText = v.findViewById(R.id.version);
        describeText = v.findViewById(R.id.describe);
        String versionStr = newVersion;
        // An empty or null value keeps the layout's own text.
        if (!TextUtils.isEmpty(versionStr)) {
            versionText.setText(versionStr);
        }
        String describeStr = updateDescription;
        if (!TextUtils.isEmpty(describeStr)) {
            describeText.setText(describeStr);
        }
        progressText = v.findViewById(R.id.progress_txt);
        progressBar = v.findViewById(R.id.progress_update);
        return v;
    }
}
