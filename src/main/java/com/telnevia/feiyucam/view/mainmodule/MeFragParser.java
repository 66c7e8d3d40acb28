/*
 * Drives the local media grid on the "me" screen: reloadFiles loads device media on a pool thread,
 * sorts it and adds date title rows and a footer, and MessageHandler then refreshes the adapter
 * and reports the file count to the MeView presenter. The adapter reads fileList and selectMode to
 * pick a layout per row type (2 title, 3 footer, others a thumbnail). EventBus subscribers react
 * to delete events by matching paths in fileList, deleting the file on disk and triggering a
 * refresh through refreshLayout. The list is read on the handler's thread and rebuilt off it, so
 * only the posted swap replaces its contents.
 */
package com.telnevia.feiyucam.view.mainmodule;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.DeleteLocalEvent;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.click.ViewClickListener;
import app.crash.MediaFileHelper;
import app.util.executor.ThreadPool;
import app.log.Logger2;
import app.base.WebBase;
import app.camera.home.DateTakenComparator;
import app.camera.home.MeView;
import app.camera.home.ParserRefreshTask;
import app.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MeFragParser extends WebBase {
    public final String className = MeFragParser.class.getName();

    public int requestCode = 1209;
    public Context context;
    public MeView presenter;
    public SmartRefreshLayout refreshLayout;

    public GridLayoutManager layoutManager;

    public View rootView;
    public RecyclerView recyclerView;
    public LocalFileAdapter adapter;
    public MessageHandler handler;
    /**
     * Display rows in grid order: file entries interleaved with type 2 title rows and ending with
     * one type 3 footer.
     */
    public ArrayList<LocalFileInfo> fileList = new ArrayList<>();

    /**
     * Read by the adapter on each bind to show or hide the selection marker on file rows.
     */
    public boolean selectMode = false;
    public String cropPath;

    public String searchText = "";

    public MeFragParser(Fragment fragment, MeView meView) {
        // EventBus throws when an already registered subscriber is registered again, so the check
        // lets a second construction pass without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.context = fragment.getContext();
        this.presenter = meView;
    }


    /**
     * Holds the parser only weakly, so queued messages do not keep it alive. Message 0 follows a
     * reload, and message 1 follows a successful delete.
     */
    public class MessageHandler extends Handler {
        public WeakReference<MeFragParser> parserRef;

        public MessageHandler(MeFragParser parser) {
            this.parserRef = new WeakReference(parser);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MeFragParser parser = (MeFragParser) this.parserRef.get();
            switch (msg.what) {
                case 0:
                    if (MeFragParser.this.fileList.size() > 0) {
                        parser.presenter.setRefreshing(true);
                    }
                    MeFragParser.this.adapter.notifyDataSetChanged();
                    // Counts only real media rows: title (2) and footer (3) rows are skipped. For
                    // example, two titles, three files and a footer give 3.
                    int count = 0;
                    for (LocalFileInfo info : MeFragParser.this.fileList) {
                        if (!(info.type == 2 || info.type == 3)) {
                            count++;
                        }
                    }
                    MeFragParser.this.presenter.setCurrentTab(count);
                    return;
                case 1:
                    // After a delete it shows the success text, empties the grid at once, and
                    // rebuilds the list on the thread pool through ParserRefreshTask.
                    parser.presenter.onUrlLoaded(parser.context.getString(R.string.del_success));
                    parser.fileList.clear();
                    parser.adapter.notifyDataSetChanged();

                    ParserRefreshTask task = new ParserRefreshTask(parser);
                    ThreadPool.getInstance().executor.execute(task);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Rebuilds fileList in display order: files sorted by date, a type 2 title row before the
     * first file of each date, and one type 3 footer at the end. Called from a worker thread by
     * reloadFiles: the rows are built aside and handed to fileList on the handler's thread, ahead
     * of the caller's message 0, so the grid never lays out a list that is being filled.
     */
    public static void loadLocalFiles(MeFragParser parser) {
        // The rows are built in a local list, so the shared fileList is never touched from this
        // worker thread.
        ArrayList<LocalFileInfo> fileList = new ArrayList<>();
        Logger2.log("start02");
        MediaFileHelper.loadLocalFiles(parser.context, fileList);
        Logger2.log("start03" + fileList.size());
        // Sorting comes first, because title rows are inserted where a new date part first
        // appears, which only groups files when equal dates are adjacent.
        Collections.sort(fileList, new DateTakenComparator(parser));
        //添加日期羊元素
        Map<String, String> dateTimes = new HashMap<>();
        if (fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                LocalFileInfo info = fileList.get(i);
                if (!TextUtils.isEmpty(info.dateTaken)) {
                    String[] dateband = info.dateTaken.split("_");
                    // A title is inserted at i, so the same file moves to i+1 and is visited again
                    // on the next pass, where the map already holds its date and nothing more is
                    // added. Example: A_1, A_2, B_1 becomes title A, A_1, A_2, title B, B_1.
                    // Entries whose dateTaken is empty or has no single underscore get no title.
                    if (dateband.length == 2 && !dateTimes.containsKey(dateband[0])) {//首先日期格式为xxxx_xxxx
                        dateTimes.put(dateband[0], info.dateTaken);
                        LocalFileInfo beforeTitleFile = new LocalFileInfo();
                        beforeTitleFile.type = 2;
                        beforeTitleFile.dateTaken = info.dateTaken;
                        fileList.add(i, beforeTitleFile);
                    }
                }
            }
        }
        dateTimes.clear();
        // The footer is appended after all titles, so it is always the last row, even when no
        // files were found.
        LocalFileInfo footFile = new LocalFileInfo();
        footFile.type = 3;
        fileList.add(footFile);
        Logger2.log("start04" + fileList.size());
        parser.handler.post(() -> {
            parser.fileList.clear();
            parser.fileList.addAll(fileList);
        });
    }

    public final boolean hasStoragePermission() {
        // Below API 23 both permissions are granted at install time, so only newer systems are
        // checked at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int PermissionReadRet = this.context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            int PermissionWriteRet = this.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            // A result of 0 is PERMISSION_GRANTED. If either permission is missing, the
            // presenter's loading indicator is hidden before returning false.
            if (PermissionReadRet != 0 || PermissionWriteRet != 0) {
                this.presenter.hideLoading();
                return false;
            }
        }
        return true;
    }


    public void reloadFiles() {
        // The list is emptied and the grid notified before the background load, so the grid shows
        // no rows until the new rows arrive.
        this.fileList.clear();
        adapter.notifyDataSetChanged();
        Runnable task = new Runnable() {
            public void run() {
                try {
                    MeFragParser.loadLocalFiles(MeFragParser.this);
                } catch (Exception e) {
                    return;
                }
                if (MeFragParser.this.fileList != null) {
                    MeFragParser.this.handler.sendEmptyMessage(0);
                }
            }
        };
        ThreadPool.getInstance().executor.execute(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteLocalEvent message) {
        String localUrl = message.getLocalUrl();
        for (LocalFileInfo info : this.fileList) {
            if (info.path.equalsIgnoreCase(message.getLocalUrl()) && this.refreshLayout != null) {
                this.refreshLayout.autoRefresh();
            }
        }
    }

    //同步 图库对应文件的删除状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only this action is handled. Every row whose path matches the event path, ignoring case,
        // has its file deleted if it still exists.
        if ("com.feiyu.vcam.actions_del_file".equals(event.action)) {
            String path = event.path;
            for (LocalFileInfo info : this.fileList) {
                if (path.equalsIgnoreCase(info.path)) {
                    File file = new File(info.path);
                    if (file.exists()) {
                        file.delete();
                        // The media store is rescanned for the deleted path. Then the
                        // pull-to-refresh starts a reload and a local-file event is posted with
                        // the removed entry.
                        AppUtils.scanMediaFile(context, file.getPath());
                        this.refreshLayout.autoRefresh();
                        AppUtils.postLocalFileEvent(info);
                        new Gson().toJson(info);
                    }
                }
            }
        }
    }

    public class LocalFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ViewClickListener listener;
        public List<LocalFileInfo> files;
        public Context context;

        public LocalFileAdapter(Context context, List<LocalFileInfo> files) {
            this.files = files;
            this.context = context;
        }

        /**
         * The row type doubles as the view type, so onCreateViewHolder and onBindViewHolder pick a
         * layout from the same value.
         */
        public int getItemViewType(int position) {
            return files.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            View view;
            // Any type other than 2 or 3, including 0, gets the file thumbnail layout.
            switch (viewType) {
                case 2:
                    view = inflater.inflate(R.layout.item_me_local_file_time, viewGroup, false);
                    holder = new TitleViewHolder(view);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.me_album_footview, viewGroup, false);
                    holder = new AlbumFootViewHolder(view);
                    break;
                default:
                    view = inflater.inflate(R.layout.item_me_creation, viewGroup, false);
                    holder = new FileViewHolder(view);
                    break;
            }
            bindClickListeners(holder);
            return holder;
        }

        public final void bindClickListeners(RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLongClick(v);
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    return true;
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int postion) {
            LocalFileInfo info = files.get(postion);
            switch (info.type) {
                case 2://日期
                    if (viewHolder instanceof TitleViewHolder) {
                        TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                        // A title stores the first file's full dateTaken, so only the part before
                        // the underscore is shown. Holders of another class are left untouched.
                        String[] dateband = info.dateTaken.split("_");
                        if (dateband.length > 0 && !TextUtils.isEmpty(dateband[0]))
                            titleViewHolder.tvLocalFileDate.setText(dateband[0]);
                    }
                    break;
                case 3: //album foot view

                    break;
                default:
                    FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
                    ImageView roundImageView = fileViewHolder.ivCreationPhotoContent;
                    // The placeholder is set before the Glide load, so a recycled holder does not
                    // show the previous row's thumbnail while the new image loads.
                    Drawable border = ContextCompat.getDrawable(context, R.drawable.photo_thumbnail_bitmap);
                    roundImageView.setImageDrawable(border);
                    Glide.with(context).load(info.path).into(fileViewHolder.ivCreationPhotoContent);
                    // The marker's visibility follows the parser-wide selectMode, while its image
                    // follows the row's own isSelect, so both are reset on every bind.
                    if (selectMode) {
                        fileViewHolder.imgSelect.setVisibility(View.VISIBLE);
                    } else {
                        fileViewHolder.imgSelect.setVisibility(View.GONE);
                    }
                    if (info.isSelect) {
                        fileViewHolder.imgSelect.setImageResource(R.drawable.ic_edit_select);
                    } else {
                        fileViewHolder.imgSelect.setImageResource(R.drawable.ic_edit_un_select);
                    }
                    if (info.isPanoImage) {
                        fileViewHolder.imgPano.setVisibility(View.VISIBLE);
                    } else {
                        fileViewHolder.imgPano.setVisibility(View.GONE);
                    }
                    // Only type 0 rows show the duration text. Every other file type hides it, so
                    // a recycled holder never keeps a stale duration.
                    if (info.type == 0) {
                        fileViewHolder.videoDurate.setVisibility(View.VISIBLE);
                        fileViewHolder.videoDurate.setText(info.duration);
                    } else {
                        fileViewHolder.videoDurate.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return this.files.size();
        }

        public class FileViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_creation_photo_content)
            public ImageView ivCreationPhotoContent;
            @BindView(R.id.img_select)
            public ImageView imgSelect;
            @BindView(R.id.video_durate)
            public TextView videoDurate;
            @BindView(R.id.img_pano)
            public ImageView imgPano;

            public FileViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the @BindView fields through the generated FileViewHolder
                // binding, and it throws if a required view is missing.
                ButterKnife.bind(this, itemView);
            }
        }

        public class TitleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_local_file_date)
            public TextView tvLocalFileDate;

            public TitleViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class AlbumFootViewHolder extends RecyclerView.ViewHolder {

            /**
             * The footer holder has no bound fields, and onBindViewHolder writes nothing to it.
             */
            public AlbumFootViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
