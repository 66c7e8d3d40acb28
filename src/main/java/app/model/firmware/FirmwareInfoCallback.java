/*
 * Handles the reply to a firmware-info request. On success it takes the first result entry and
 * stores that entry's size and version in the default MMKV store. It then either keeps a matching,
 * complete .BRN file already in the download directory or asks the FirmwareManager to download
 * one, using the entry's getDesc_ch value as the URL. The remark goes into the manager's version
 * field. The start, finish and failure callbacks only read the manager's class name.
 */
package app.model.firmware;

import android.text.TextUtils;

import com.telnevia.feiyucam.model.FirmwareInfoBean;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.crash.MediaFileHelper;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.OnResponseListener;

import java.io.File;
import java.io.IOException;

public class FirmwareInfoCallback implements OnResponseListener<FirmwareInfoBean> {

    public final FirmwareManager manager;

    public FirmwareInfoCallback(FirmwareManager m) {
        manager = m;
    }

    @Override
    public void onFinish(int requestCode) {
        String str = manager.className;
    }

    @Override
    public void onStart(int requestCode) {
        String str = manager.className;
    }

    @Override
    public void onSucceed(int requestCode, Response<FirmwareInfoBean> response) {
        // A null response or null body ends handling before any stored value changes.
        if (response == null || response.get() == null) {
            return;
        }
        String str = manager.className;
        response.get().toString();
        FirmwareInfoBean firmwareInfoBean = response.get();
        FirmwareManager manager = this.manager;
        new Gson().toJson(firmwareInfoBean);
        // Only a code of 200 with at least one result entry goes on, and only the first entry is
        // used.
        if (firmwareInfoBean != null && firmwareInfoBean.getCode() == 200 && firmwareInfoBean.getResult() != null && firmwareInfoBean.getResult().size() > 0) {
            FirmwareInfoBean.ResultBean resultBean = (FirmwareInfoBean.ResultBean) firmwareInfoBean.getResult().get(0);
            // An entry with an empty getDesc_ch value is skipped, since that value becomes the
            // download URL.
            if (resultBean != null && !TextUtils.isEmpty(resultBean.getDesc_ch())) {
                manager.version = resultBean.getRemark();
                String vv = resultBean.getVersion();
                String desc_ch = resultBean.getDesc_ch();
                long file_size = resultBean.getFile_size();
                MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_fir_version_size", file_size);
                // The old version is read before the new one overwrites it, so the check below
                // compares old with new; the key, trailing space included, must match exactly on
                // read and write.
                String versionValue = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_lastest_version ");
                MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_lastest_version ", vv);
                if (!TextUtils.isEmpty(versionValue)) {
                    // The name is appended straight to the download directory string, so stored
                    // version 1.2 looks for the download directory followed by 1.2.BRN.
                    String filePath = MediaFileHelper.getDownloadDir() + versionValue + ".BRN";
                    File file = new File(filePath);
                    // The same version is already on disk: keep it if complete, else delete and download again
                    if (file.exists() && versionValue.equals(vv)
                            && isInDirectory(new File(String.valueOf(MediaFileHelper.getDownloadDir())), versionValue + ".BRN")) {
                        // Here the file exists, so only the size decides: an expected 1048576
                        // bytes and a 1048576-byte file keep the file and skip the download.
                        if (!file.exists() || file_size == file.length()) {
                            MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_fir_version_size", file_size);
                            MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_fir_version_info", manager.version);
                            return;
                        }
                        // A size mismatch deletes the file before downloading again; a failed
                        // delete returns without downloading.
                        if (!file.delete()) {
                            return;
                        }
                    }
                } else {
                    MMKV.defaultMMKV().encode("com.feiyu.vcam.vcam_lastest_version ", vv);
                }
                manager.download(vv, desc_ch, file_size);
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Response<FirmwareInfoBean> response) {
        String str = manager.className;
    }

    /**
     * Canonical paths resolve any .. segments, so a name like ../x.BRN lands outside dir and is
     * rejected; the added separator stops a sibling such as dir2 from matching dir, and an
     * IOException counts as outside.
     */
    private static boolean isInDirectory(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
