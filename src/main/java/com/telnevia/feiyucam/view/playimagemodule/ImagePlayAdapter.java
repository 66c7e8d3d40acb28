/*
 * Feeds a RecyclerView with one photo page per FileInfo, showing a cached bitmap when there is one
 * and otherwise asking the camera's file operation to fetch a thumbnail. The constructor takes the
 * file operation from the camera session if the session is started, and it takes the shared bitmap
 * disk cache. Binding builds a cache key from name, size and date and falls back to a placeholder
 * drawable. Clicks and long clicks on each item go to forwarders that receive this adapter.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.ui.click.ViewClickListener;
import app.diskcache.BitmapDiskCache;
import app.diskcache.CacheManager;
import app.camera.dispatch.CameraSessionManager;
import app.camera.preview.ItemClickForwarder;
import app.camera.preview.ItemLongClickForwarder;
import app.camera.preview.ThumbnailCallback;

import java.util.List;

import xyz.zpayh.hdimage.HDImageView;

public class ImagePlayAdapter extends RecyclerView.Adapter {
    public Context context;
    public FileOperation fileOperation;
    /**
     * Position indexes this list directly and its size is the item count; a null entry binds
     * nothing, so that holder keeps whatever it showed before.
     */
    public List<FileInfo> files;
    public BitmapDiskCache bitmapCache;

    public ViewClickListener listener;

    public ImagePlayAdapter(Context context, List<FileInfo> files) {
        this.files = files;
        this.context = context;
        // When the session is not started, fileOperation stays null here and is looked up again at
        // bind time.
        if(CameraSessionManager.getInstance().isStarted()){
            LocalCameraSession localCameraSession = CameraSessionManager.getInstance().getRemoteCameraSession();
            if(localCameraSession != null){
                fileOperation = localCameraSession.getFileOperation();
            }
        }
        bitmapCache = CacheManager.getInstance().bitmapCache;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_play_picture, parent, false);
        ImageHolder holder = new ImageHolder(view);
        holder.itemView.setOnClickListener(new ItemClickForwarder(this));
        holder.itemView.setOnLongClickListener(new ItemLongClickForwarder(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        FileInfo fileInfo = files.get(position);
        if (fileInfo != null) {
            ImageView imageView = imageHolder.ivShowPhoto;
            // The placeholder is set first so that a recycled holder does not keep showing the
            // previous file's image while a thumbnail is pending.
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.photo_thumbnail_bitmap));
            // For example, a file named IMG.JPG of 2048 bytes gives "IMG.JPG_2048_" followed by
            // its date's string form, so a change in size or date selects a different cache entry.
            String key = String.format("%s_%d_%s",fileInfo.getFileName(), fileInfo.getFileSize(),
                    fileInfo.getFileDate());
            Bitmap bitmap = bitmapCache.loadBitmap(key);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // Only file types 1 and 2 have a thumbnail on the camera
                if(fileInfo.getFileType() == 1
                        || fileInfo.getFileType() == 2){
                    if(CameraSessionManager.getInstance().isStarted()){
                        // This refreshes the operation on every bind because the session may start
                        // after the constructor ran; otherwise the stored one is reused.
                        fileOperation = CameraSessionManager.getInstance().getFileOperation();
                    }
                    if(fileOperation != null){
                        // The callback is handed the adapter, the file and the target view, so the
                        // loaded thumbnail can reach this view later.
                        fileOperation.getThumbnail(fileInfo,new ThumbnailCallback(this,fileInfo,imageView));
                    }
                }else{
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.photo_thumbnail_bitmap));
                }
            }
            // Each non-null entry ends up with the plain image view visible and the HD view
            // hidden.
            imageHolder.showImageView();
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_show_photo)
        public ImageView ivShowPhoto;
        @BindView(R.id.hd_image_view)
        public HDImageView hdImageView;

        public ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void showImageView() {
            ivShowPhoto.setVisibility(View.VISIBLE);
            hdImageView.setVisibility(View.GONE);
        }
    }


}
