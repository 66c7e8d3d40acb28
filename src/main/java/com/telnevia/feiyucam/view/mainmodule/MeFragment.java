/*
 * Shows the signed-in user's profile tab: name, round avatar, a pull-to-refresh three-column grid
 * of local works with a count, and buttons for edit/delete, media picking, messages and settings.
 * The fragment acts as the MeView for a MeFragParser presenter: createPresenter builds it,
 * initData fills its list, adapter and refresh fields, and most work then runs through presenter2
 * and presenter2.presenter. Avatar changes take three activity results in turn: request code 44
 * (image picked), then 45 (crop finished, upload), while 8000 stores a granted external storage
 * tree. Later callbacks read state set earlier, such as presenter2.cropPath and the selectMode
 * flag.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.BaseBean;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.feiyucam.view.settingmodule.MessageActivity;
import com.telnevia.feiyucam.view.settingmodule.MoreSettingActivity;
import com.telnevia.feiyucam.view.videoeditmodule.ChoiceFileActivity;
import com.telnevia.feiyucam.widgit.MyDividerGridItemDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.nohttp.BasicBinary;
import com.yanzhenjie.nohttp.InputStreamBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import app.net.request.JsonRequest;
import app.net.request.Loader;
import app.net.request.RequestManager;
import app.net.request.StringResponseListener;
import app.util.executor.ThreadPool;
import app.base.WebBase;
import app.camera.home.AvatarUploadCallback2;
import app.camera.home.EmptyParserCallback;
import app.camera.home.DeleteSelectedTask;
import app.camera.home.MeGpsListener;
import app.camera.home.MeItemClickListener;
import app.camera.home.MeRefreshListener;
import app.camera.home.MeSpanSizeLookup;
import app.camera.home.MeView;
import app.camera.home.MessageUrlCallback;
import app.crash.StringHolder;
import app.crash.ToastUtils;
import app.crash.MediaFileHelper;
import app.camera.common.util.StorageUtils;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeFragment extends BaseFragment implements MeView {
    @BindView(R.id.ll_no_creation_parent)
    public LinearLayout llNoCreationParent;
    @BindView(R.id.tv_show_user_id)
    public TextView tvShowUserId;
    @BindView(R.id.iv_user_logo)
    public ImageView ivUserLogo;
    @BindView(R.id.btn_del)
    public ImageButton btnDel;
    @BindView(R.id.rv_show_user_works)
    public RecyclerView rvShowUserWorks;
    @BindView(R.id.tv_show_work_num)
    public TextView tvShowWorkNum;
    /**
     * Created in createPresenter; initData, the click handler and onActivityResult all dereference
     * it, so they depend on that having run first.
     */
    public MeFragParser presenter2;

    /**
     * Asks for read and write external storage together under request code 1001, which is the code
     * the permission result is reported with.
     */
    public static void requestStoragePermissions(MeFragment me) {
        String permissions[];
        List<String> permissionAuthList = new ArrayList<>();
        permissionAuthList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionAuthList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions = new String[permissionAuthList.size()];
        me.requestPermissions(permissionAuthList.toArray(permissions), 1001);
    }

    @Override
    public WebBase createPresenter() {
        presenter2 = new MeFragParser(this, this);
        presenter2.rootView = rootView;
        return presenter2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_me2;
    }

    @Override
    public void initData() {
        if (isAdded()) {
            presenter2.handler = presenter2.new MessageHandler(presenter2);
            presenter2.refreshLayout = (SmartRefreshLayout) presenter2.rootView.findViewById(R.id.srl_user_creation);
            presenter2.refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            presenter2.refreshLayout.setOnRefreshLoadMoreListener(new MeRefreshListener(presenter2));
            // Pull-to-refresh only: load-more is switched off, so MeRefreshListener is reached
            // only through a downward pull.
            presenter2.refreshLayout.setEnableLoadMore(false);
            presenter2.refreshLayout.setEnableRefresh(true);
            String userName = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.username", "");
            // The stored user name, or an empty string if none, is shown through the view's
            // showError, which writes it into tvShowUserId.
            presenter2.presenter.showError(userName);
            // The avatar key is the user name followed by the suffix, trailing space included, so
            // the same exact string is needed to find the stored value.
            String avatarKey = String.format("%s%s", userName, ".vcam_user_avatar ");
            String avatar = MMKV.defaultMMKV().decodeString(avatarKey);
            if (avatar != null && !TextUtils.isEmpty(avatar)) {
                presenter2.presenter.showMessage(avatar);
            }
            String mail = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.username");
            StringHolder.defaultValue = "https://service.example/CM/api?";
            JsonRequest<BaseBean> userRequest = new JsonRequest<>("https://service.example/CM/api?action=1008", BaseBean.class);
            // The account mail is read again without a default, so it is null when no user name
            // was stored; the answer is handled by MessageUrlCallback.
            userRequest.add("mail", mail);
            Loader.getInstance().load(userRequest, new MessageUrlCallback(presenter2));
            presenter2.recyclerView = (RecyclerView) presenter2.rootView.findViewById(R.id.rv_show_user_works);
            presenter2.adapter = presenter2.new LocalFileAdapter(presenter2.context, presenter2.fileList);
            presenter2.adapter.listener = new MeItemClickListener(presenter2);
            presenter2.layoutManager = new MyGridLayoutManager(presenter2.context, 3);
            // MeSpanSizeLookup decides how many of the 3 columns each item takes, so headers or
            // empty cells can span the row.
            presenter2.layoutManager.setSpanSizeLookup(new MeSpanSizeLookup(presenter2));
            presenter2.recyclerView.setLayoutManager(presenter2.layoutManager);
            presenter2.recyclerView.setHasFixedSize(true);
            // Gaps between cells are converted from dp to pixels, 2dp across and 1dp down, so
            // spacing stays the same on every screen density.
            int horizontalSpace = AppUtils.dp2px(presenter2.context, 2.0F);
            int verticalSpace = AppUtils.dp2px(presenter2.context, 1.0F);
            presenter2.recyclerView.addItemDecoration(new MyDividerGridItemDecoration(horizontalSpace, verticalSpace));
            presenter2.recyclerView.setAdapter(presenter2.adapter);
            // Runs last, after the adapter is attached, so the loaded file list is shown in the
            // already configured grid.
            presenter2.reloadFiles();
        }
    }

    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {
        OpenGpsPopView openGpsPopView = new OpenGpsPopView(getContext());
        openGpsPopView.setTitle(getString(R.string.no_permission));
        openGpsPopView.setContent(getString(R.string.get_storage_infor));
        openGpsPopView.confirmListener = new MeGpsListener(this);
        openGpsPopView.showAtCenter(llNoCreationParent);
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message) && isAdded()) {
            Glide.with(this).load(message).diskCacheStrategy(DiskCacheStrategy.DATA).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.user_default_icon).error(R.drawable.user_default_icon).into(this.ivUserLogo);
        } else if (isAdded()) {
        }
    }

    @Override
    public void showError(String user) {
        this.tvShowUserId.setText(user);
    }

    @Override
    public void setRefreshing(boolean username) {
        if (username) {
            this.rvShowUserWorks.setVisibility(View.VISIBLE);
            this.llNoCreationParent.setVisibility(View.GONE);
            return;
        }
        this.rvShowUserWorks.setVisibility(View.GONE);
        this.llNoCreationParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        if (isAdded()) {
            UpdateDeleteLocalPop updateDeleteLocalPop = new UpdateDeleteLocalPop(getContext());
            updateDeleteLocalPop.confirmListener = new UpdateDeleteLocalPop.DeleteConfirmListener() {
                @Override
                public void onConfirm() {
                    DeleteSelectedTask task = new DeleteSelectedTask(presenter2);
                    ThreadPool.getInstance().executor.execute(task);
                }
            };
            updateDeleteLocalPop.showAtAnchor(this.llNoCreationParent);
        }
    }

    @Override
    public void setSwipeEnabled(boolean mode) {
        this.btnDel.setVisibility(mode ? View.VISIBLE : View.GONE);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void launchIntent(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    public void setCurrentTab(int fileSize) {
        if (isAdded()) {
            String outW = String.format("%s(%d)", getString(R.string.txt_works), fileSize);
            this.tvShowWorkNum.setText(outW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String dataLog = "data = " + data;
        // Results without data or with an empty URI path are ignored for every request code.
        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getPath())) {
            if (requestCode == 44) {
                // An image was picked for the avatar: resolve its path and start cropping it
                Context context = presenter2.context;
                Uri uri = data.getData();
                Uri contentUri = null;
                String path = null;
                if ("file".equals(uri.getScheme())) {
                    path = uri.getPath();
                } else {
                    "content".equals(uri.getScheme());
                    if ("content".equals(uri.getScheme()) && DocumentsContract.isDocumentUri(context, uri)) {
                        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                            // A storage document id looks like "primary:DCIM/a.jpg"; splitting on
                            // the colon gives the volume and the relative path, which becomes the
                            // external storage root plus "/DCIM/a.jpg". Other volumes leave path
                            // null.
                            String[] split = DocumentsContract.getDocumentId(uri).split(":");
                            if ("primary".equalsIgnoreCase(split[0])) {
                                path = Environment.getExternalStorageDirectory() + "/" + split[1];
                            }
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            // The downloads document id must be numeric to become a row id in the
                            // public downloads table; a non-numeric id lands in the catch and
                            // leaves path null.
                            try {
                                path = MediaFileHelper.queryDataPath(context,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(documentId).longValue()), null, null);
                            } catch (NumberFormatException e) {
                                path = null;
                            }
                        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // A media document id such as "image:42" picks the matching MediaStore
                            // table from its type and looks up row 42 by _id.
                            String[] split = DocumentsContract.getDocumentId(uri).split(":");
                            String type = split[0];
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            path = MediaFileHelper.queryDataPath(context, contentUri, "_id=?", new String[]{split[1]});
                        }
                    }
                }
                // Any URI that could not be turned into a file path ends here, so no crop is
                // started and the avatar is unchanged.
                if (path == null) {
                    return;
                }
                // The crop output goes to a fresh PNG in the header directory named by the current
                // time in milliseconds; the path is kept on the presenter so the 45 result can
                // find the file.
                presenter2.cropPath = MediaFileHelper.getHeaderDir() + System.currentTimeMillis() + ".png";
                Context cropContext = presenter2.context;
                File sourceFile = new File(path);
                File outputFile = new File(presenter2.cropPath);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                Uri uriForFile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uriForFile = FileProvider.getUriForFile(cropContext, "com.telnevia.feiyucam.provider", sourceFile);
                } else {
                    uriForFile = Uri.fromFile(sourceFile);
                }
                String urlLog = "getUrl = " + uriForFile;
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(uriForFile, "image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("scaleUpIfNeeded", true);
                // Requests a square 1:1 crop scaled to 512 by 512 pixels, written as PNG to the
                // output file.
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("outputX", 512);
                cropIntent.putExtra("outputY", 512);
                cropIntent.putExtra("output", Uri.fromFile(outputFile));
                cropIntent.putExtra("return-items", false);
                cropIntent.putExtra("noFaceDetection", true);
                cropIntent.putExtra("outputFormat", format.toString());
                try {
                    ((MainAct) presenter2.context).startActivityForResult(cropIntent, 45);
                } catch (ActivityNotFoundException e) {
                    // No crop app: the avatar stays as it was.
                }
            } else if (requestCode == 45) {
                // The cropped avatar is ready: upload it
                File file = new File(presenter2.cropPath);
                if (file.exists()) {
                    Loader loader = Loader.getInstance();
                    Context context = presenter2.context;
                    EmptyParserCallback progressListener = new EmptyParserCallback(presenter2);
                    AvatarUploadCallback2 uploadCallback = new AvatarUploadCallback2(presenter2, file);
                    StringHolder.defaultValue = "https://service.example/CM/api?";
                    // The upload is a POST carrying the account mail and the image under the
                    // "file" field; AvatarUploadCallback2 gets the response and
                    // EmptyParserCallback gets progress.
                    StringRequest uploadRequest = new StringRequest("https://service.example/CM/api?action=1007", RequestMethod.POST);
                    uploadRequest.add("mailaddress", MMKV.defaultMMKV().decodeString("com.feiyu.vcam.username"));
                    InputStream stream = StorageUtils.openInputStream(context, file);
                    // If the file cannot be opened the request is built but never queued, so no
                    // upload happens.
                    if (stream != null) {
                        BasicBinary binary = new InputStreamBinary(stream, "my_head.png");
                        binary.setUploadListener(0, progressListener);
                        uploadRequest.add("file", binary);
                        RequestManager.getInstance().add(1, uploadRequest, new StringResponseListener(loader, uploadCallback));
                    }
                }
            } else if (requestCode == 8000) {
                // Write access to an external storage tree was granted
                String storagePath = StorageUtils.getStoragePath(presenter2.context, data.getData().getPath());
                // Persisting the grant keeps read and write access to the chosen tree after the
                // app restarts.
                presenter2.context.getContentResolver().takePersistableUriPermission(data.getData(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Context context = presenter2.context;
                Uri treeUri = data.getData();
                DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
                // The path and tree URI are saved only when the tree is really writable, so later
                // code never finds a stored tree it cannot write to.
                if (documentFile != null && documentFile.canWrite()) {
                    MMKV.defaultMMKV().encode("extSd", storagePath);
                    MMKV.defaultMMKV().encode(StorageUtils.getTreeUriKey(context, true), treeUri.toString());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter receiving EventBus events once the fragment is destroyed.
        EventBus.getDefault().unregister(presenter2);
    }

    @OnClick({R.id.ib_me_more_setting, R.id.ib_me_message, R.id.iv_user_logo, R.id.btn_media, R.id.btn_edit, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                // The delete button goes through the view's refresh, which opens the delete
                // confirmation popup.
                presenter2.presenter.refresh();
                break;
            case R.id.btn_edit: {
                // Leaving selection mode clears isSelect on every file so no stale ticks remain;
                // either way the button label flips, the delete button follows the mode and the
                // grid is redrawn.
                if (presenter2.selectMode) {
                    presenter2.selectMode = false;
                    Iterator<LocalFileInfo> iterator = presenter2.fileList.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelect = false;
                    }
                    ((Button) view).setText(presenter2.context.getString(R.string.btn_edt));
                } else {
                    presenter2.selectMode = true;
                    ((Button) view).setText(presenter2.context.getString(R.string.btn_cancel));
                }
                presenter2.presenter.setSwipeEnabled(presenter2.selectMode);
                presenter2.adapter.notifyDataSetChanged();
                break;
            }
            case R.id.btn_media: {
                // Media picking, settings and avatar change all stop silently when
                // hasStoragePermission returns false.
                if (!presenter2.hasStoragePermission()) {
                    break;
                }
                Intent intent = new Intent(presenter2.context, ChoiceFileActivity.class);
                presenter2.context.startActivity(intent);
                break;
            }
            case R.id.ib_me_message: {
                Intent intent = new Intent(presenter2.context, MessageActivity.class);
                presenter2.context.startActivity(intent);
                break;
            }
            case R.id.ib_me_more_setting: {
                if (!presenter2.hasStoragePermission()) {
                    break;
                }
                Intent intent = new Intent(presenter2.context, MoreSettingActivity.class);
                // Started from the activity, so the result with presenter2.requestCode arrives at
                // the activity rather than here.
                presenter2.presenter.getActivity2().startActivityForResult(intent, presenter2.requestCode);
                break;
            }
            case R.id.iv_user_logo:
                if (!presenter2.hasStoragePermission()) {
                    break;
                }
                // Guards against a detached fragment before using its activity to open the picker.
                if (presenter2.presenter.getFragment() != null && presenter2.presenter.getFragment().isAdded()) {
                    Activity activity = presenter2.presenter.getActivity2();
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("image/*");
                    // The document picker for images is launched only if some app can handle it;
                    // its result comes back with request code 44.
                    if (AppUtils.isIntentAvailable(activity, intent)) {
                        activity.startActivityForResult(intent, 44);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUrlLoaded(String url) {
        ToastUtils.showToast(url);
    }

    @Override
    public void onPageFinished() {
    }
}
