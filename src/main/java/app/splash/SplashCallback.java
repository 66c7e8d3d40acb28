/*
 * Handles the splash metadata response for the welcome screen. It takes the first result entry and
 * derives a cache file name from it. It then either shows the cached file at once or downloads it
 * and lets DownloadCallback show it. Start, failure and finish events do nothing.
 */
package app.splash;

import android.text.TextUtils;

import com.telnevia.feiyucam.model.SplashBean;
import com.telnevia.feiyucam.view.WelComeAct;

import app.net.request.RequestManager;
import app.util2.AppUtils;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Locale;
import com.yanzhenjie.nohttp.download.DownloadRequest;

public class SplashCallback implements OnResponseListener<SplashBean> {

    public final WelComeAct activity;

    public SplashCallback(WelComeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onSucceed(int requestId, Response<SplashBean> response) {
        if(null != response && null != response.get()) {
            response.get().toString();
            SplashBean bean = response.get();
            // Only a code of 200 with a non-empty result list is used; any other response is
            // dropped.
            if (bean != null && bean.getCode() == 200 && bean.getResult() != null && bean.getResult().size() > 0) {
                SplashBean.ResultBean result = (SplashBean.ResultBean) bean.getResult().get(0);
                String fileName = app.util.AppUtils.getFileName(result.getLocal_path(), false);
                // Version and file size are appended to the base name, so "logo", version "2" and
                // size 500 give "logo2500". A changed version or size yields a new path and forces
                // a fresh download.
                String name = String.format(Locale.getDefault(), "%s%s%d", fileName, result.getVersion(),
                        Integer.valueOf(result.getFile_size()));
                String path = String.format("%s%s", MediaFileHelper.getDownloadDir(), name);
                if (!TextUtils.isEmpty(name)) {
                    // show the splash file if it is already on disk, otherwise download it first
                    if (app.util2.AppUtils.fileExists(path)) {
                        activity.showSplashImage(path);
                    } else {
                        // The file is saved under the same name checked above, so a later
                        // identical response finds it on disk.
                        DownloadRequest request = new DownloadRequest(result.getLocal_path(), RequestMethod.GET,
                                MediaFileHelper.getDownloadDir(), name, true, true);
                        RequestManager.getInstance().download(1009, request, new DownloadCallback(activity));
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(int requestId, Response<SplashBean> response) {
    }

    @Override
    public void onFinish(int requestId) {
    }
}
