/*
 * Shows the album grid from a shared list of AdapterFileInfo rows, each tagged as a file cell (0),
 * a date title (1) or a count footer (2). onCreateViewHolder inflates the matching layout and
 * attaches item listeners, and onBindViewHolder fills the holder from its row. File cells take
 * thumbnails from the disk bitmap cache first and otherwise ask the camera's FileOperation, which
 * is read from CameraSessionManager at construction and re-read during binds that need a fetch.
 * The list is held by reference, so the owning fragment edits it and must then call a notify
 * method.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;

import app.diskcache.BitmapDiskCache;
import app.diskcache.CacheManager;
import app.camera.dispatch.CameraSessionManager;
import app.ui.click.ViewClickListener;
import app.album.ui.ThumbnailCallback;
import app.util.AppUtils;

import java.util.List;

/**
 * 图库适配器
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held, not copied: the fragment that built the adapter clears and appends to this same list,
     * so every change must be followed by a notify call before the next layout.
     */
    public List<AdapterFileInfo> items;
    public Context context;
    public ViewClickListener itemListener;
    
    /**
     * Stays null when no camera session was started at construction; onBindViewHolder may replace
     * it later, and a null value just skips thumbnail requests.
     */
    public FileOperation fileOperation;
    public BitmapDiskCache bitmapCache;
    
    /**
     * Only the remote camera session's operation is taken, and only if the session manager reports
     * a started session; the bitmap cache is fetched once here and shared by all binds.
     */
    public FileAdapter(
            Context context,
            List<AdapterFileInfo> items) {
        this.items = items;
        this.context = context;
        if (CameraSessionManager.getInstance().isStarted()){
            LocalCameraSession remoteCameraSession = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (remoteCameraSession!=null){
                fileOperation = remoteCameraSession.getFileOperation();
            }
        }
        this.bitmapCache = CacheManager.getInstance().bitmapCache;
    }

    /**
     * The row's own type picks the holder kind; values other than 0, 1 and 2 make
     * onCreateViewHolder return null before any listener is attached.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater from = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                view = from.inflate(R.layout.item_photo_view, parent, false);
                viewHolder = new FileViewHolder(view);
                break;
            case 1:
                view = from.inflate(R.layout.item_photo_title_view, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case 2:
                view = from.inflate(R.layout.item_photo_view_bottom, parent, false);
                viewHolder = new BottomViewHolder(view);
                break;
            default:
                return null;
        }
        // Every created holder gets both click listeners once here; they read itemListener at
        // click time, so rebinding a recycled holder adds no further listeners.
        setItemListeners(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AdapterFileInfo info = items.get(position);
        switch (info.getViewType()) {
            case 0:
                final FileViewHolder fileViewHolder = (FileViewHolder) holder;
                //固定是1080P
                fileViewHolder.tvShowPhotoSize.setText("1080P");
                // Only rows with a file path get a thumbnail, badges and selection state; for an
                // empty path only the size text is set.
                if (!TextUtils.isEmpty(info.t.getFilePath())) {
                    FileInfo fileInfo = info.t;
                    ImageView imageView = fileViewHolder.ivPhotoContent;
                    // The placeholder goes in first so a recycled cell does not keep showing the
                    // previous file's picture while this file's thumbnail is looked up or fetched.
                    imageView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.photo_thumbnail_bitmap));
                    // The cache key joins name, size and date with underscores: a file named a.jpg
                    // of 2048 bytes dated d gives a.jpg_2048_d, so a file whose size or date
                    // changes misses the cache.
                    Bitmap loadBitmap = this.bitmapCache.loadBitmap(String.format("%s_%d_%s", new Object[]{fileInfo.getFileName(), Long.valueOf(fileInfo.getFileSize()), fileInfo.getFileDate()}));
                    if (loadBitmap != null) {
                        imageView.setImageBitmap(loadBitmap);
                    } else if (fileInfo.getFileType() == 1 || fileInfo.getFileType() == 2) {
                        // Only photos (1) and videos (2) are fetched from the camera; the
                        // operation is re-read from the session manager when a session is running,
                        // otherwise the last known one, possibly null, is used.
                        if (CameraSessionManager.getInstance().isStarted()){
                            fileOperation = CameraSessionManager.getInstance().getFileOperation();
                        }
                        if (fileOperation!=null) {
                            // ThumbnailCallback gets the adapter, the file and the target view, so
                            // the result is handled outside this method.
                            this.fileOperation.getThumbnail(fileInfo,new ThumbnailCallback(this,fileInfo,imageView));
                        }
                    }else {
                        imageView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.photo_thumbnail_bitmap));
                    }
                    //隐藏界面显示时间
                    if (info.t.getFileType() == 2) {
                        fileViewHolder.tvShowPhotoTime.setVisibility(View.VISIBLE);
                        // The duration is divided by 1000 before formatting; a formatted value
                        // starting with 00, say 00:01:05, has its first three characters cut,
                        // leaving 01:05.
                        String timeFormat = AppUtils.formatDuration(info.t.getFileDuration()/1000);
                        fileViewHolder.tvShowPhotoTime.setText(timeFormat.startsWith("00") ? timeFormat.substring(3,timeFormat.length()): timeFormat);
                    } else {
                        fileViewHolder.tvShowPhotoTime.setVisibility(View.INVISIBLE);
                    }
                    //显示是否加密
                    if (info.t.getFileProtection()==1){
                        // Protection value 1 shows the lock badge; any other value hides it while
                        // keeping its space (INVISIBLE).
                        fileViewHolder.ivPhotoLock.setVisibility(View.VISIBLE);
                    }else {
                        fileViewHolder.ivPhotoLock.setVisibility(View.INVISIBLE);
                    }
                    //ui类型隐藏
                    if (info.t instanceof PanoramaImage){
                        //隐藏界面显示的视频时长 和 固定 1080P 然后设置全景图片标签
                        fileViewHolder.tvShowPhotoSize.setVisibility(View.INVISIBLE);
                        fileViewHolder.tvShowPhotoTime.setVisibility(View.INVISIBLE);
                        fileViewHolder.ivPhotoStyle.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.device_model_panorama));
                        fileViewHolder.ivPhotoStyle.setVisibility(View.VISIBLE);
                    }else {
                        //隐藏显示全景图标的图标
                        fileViewHolder.ivPhotoStyle.setVisibility(View.GONE);
                        // For file types other than 1 and 2, the size and time labels keep the
                        // visibility set above.
                        switch (info.t.getFileType()){
                            case 1:
                                fileViewHolder.tvShowPhotoSize.setVisibility(View.INVISIBLE);
                                fileViewHolder.tvShowPhotoTime.setVisibility(View.INVISIBLE);
                                fileViewHolder.ivPhotoStyle.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.device_model_picture));
                                break;
                            case 2:
                                fileViewHolder.tvShowPhotoSize.setVisibility(View.INVISIBLE);
                                fileViewHolder.tvShowPhotoTime.setVisibility(View.VISIBLE);
                                fileViewHolder.ivPhotoStyle.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.device_model_video));
                                break;
                        }
                    }
                    // The check icon appears only while the row is in selection mode, showing
                    // checked or unchecked from isSelect.
                    if (info.isSelectState()) {
                        fileViewHolder.ivPhotoSelectState.setVisibility(View.VISIBLE);
                        if (info.isSelect()) {
                            fileViewHolder.ivPhotoSelectState.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_edit_select));
                        } else {
                            fileViewHolder.ivPhotoSelectState.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_edit_un_select));
                        }
                    } else {
                        fileViewHolder.ivPhotoSelectState.setVisibility(View.GONE);
                    }
                    if (info.isDownload()) {
                        fileViewHolder.ivPhotoDownloadState.setVisibility(View.VISIBLE);
                    } else {
                        fileViewHolder.ivPhotoDownloadState.setVisibility(View.GONE);
                    }
                }
                
                break;
            case 1:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // Title rows carry their date in header, formatted for display; the same select
                // icon logic as file cells follows.
                String dateString = AppUtils.formatDateString(info.header);
                titleViewHolder.tvShowPhotoTitleTime.setText(dateString);
                if (info.isSelectState()) {
                    titleViewHolder.ivShowPhotoTitleSelect.setVisibility(View.VISIBLE);
                    if (info.isSelect()) {
                        titleViewHolder.ivShowPhotoTitleSelect.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_edit_select));
                    } else {
                        titleViewHolder.ivShowPhotoTitleSelect.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_edit_un_select));
                    }
                }else {
                    titleViewHolder.ivShowPhotoTitleSelect.setVisibility(View.GONE);
                }
                break;
            case 2:
                BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
                // An empty header leaves the footer label with whatever text the holder had
                // before.
                if (!TextUtils.isEmpty(info.header)){
                    bottomViewHolder.tvPhotoShowNumber.setText(info.header);
                }
                break;
        }
    }
    
    /**
     * itemListener is read at click time, so it can be assigned after holders exist. A null
     * listener makes clicks do nothing. As with the viewer's forwarders, a tap is passed on as
     * onLongClick, where the album listeners handle items, and a long press as onClick.
     */
    public final void setItemListeners(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onLongClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onClick(v);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire after it.
                return true;
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Cells an item takes in TestActivity's six-column grid: a header fills the row, a file one cell.
     */
    public int getItemSpanSize(int position) {
        return items.get(position).isHeader ? 6 : 1;
    }
    
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_show_photo_title_time)
        public TextView tvShowPhotoTitleTime;
        @BindView(R.id.iv_show_photo_title_select)
        public ImageView ivShowPhotoTitleSelect;
        
        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_photo_show_number)
        public TextView tvPhotoShowNumber;
        
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    
    /**
     * The seven fields below must match the seven lookups in
     * FileAdapter$FileViewHolder_ViewBinding, since that class assigns them by name.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo_content)
        public ImageView ivPhotoContent;
        @BindView(R.id.iv_photo_download_state)
        public ImageView ivPhotoDownloadState;
        @BindView(R.id.iv_photo_style)
        public ImageView ivPhotoStyle;
        @BindView(R.id.iv_photo_select_state)
        public ImageView ivPhotoSelectState;
        @BindView(R.id.tv_show_photo_size)
        public TextView tvShowPhotoSize;
        @BindView(R.id.tv_show_photo_time)
        public TextView tvShowPhotoTime;
        @BindView(R.id.iv_photo_lock)
        public ImageView ivPhotoLock;
        
        public FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
