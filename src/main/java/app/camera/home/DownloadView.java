/*
 * Screen contract for file transfers: a presenter reports download and upload progress, the
 * progress dialog, selection and loading state through it, and reaches the host activity via
 * getHostActivity.
 */
package app.camera.home;

import androidx.appcompat.app.AppCompatActivity;

import app.base.WebCallback;

public interface DownloadView extends WebCallback {
    void showToast(boolean paramBoolean);

    void showProgress(int progress);

    void showUploadProgress(int currentCount, int totalCount, long uploadedSize, long totalSize, float speed);

    void showDialog(boolean paramBoolean);

    void refreshList();

    void setStatusIcon(int resId);

    void setDeleteEnabled(boolean paramBoolean);

    void setSelectMode(boolean paramBoolean);

    void setLoading(boolean paramBoolean);

    void hideEmptyView();

    AppCompatActivity getHostActivity();

    void showMessage(String paramString);
}
