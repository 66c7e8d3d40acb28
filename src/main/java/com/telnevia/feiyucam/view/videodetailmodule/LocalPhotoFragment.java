/*
 * Fills a zoomable PhotoView with one local image when the base fragment calls initData after
 * binding the layout.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseFragment;

import app.base.WebBase;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the photo at fileInfo.path. fileInfo is given through the constructor, and kept in the
 * arguments for a fragment that the system recreates.
 */
public class LocalPhotoFragment extends BaseFragment {
    public static LocalPhotoFragment instance;
    public LocalFileInfo fileInfo;


    @BindView(R.id.photo_view)
    public PhotoView photoView;

    public LocalPhotoFragment(LocalFileInfo fileInfo) {
        this.fileInfo = fileInfo;
        Bundle arguments = new Bundle();
        arguments.putSerializable("local_file_info", fileInfo);
        setArguments(arguments);
    }

    /**
     * The system needs this to recreate the fragment. initData then reads fileInfo back from the
     * arguments.
     */
    public LocalPhotoFragment() {
    }

    @Override
    public WebBase createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loacl_photo;
    }

    @Override
    public void initData() {
        // Set only when the fragment came through the one-argument constructor.
        if (fileInfo == null) {
            fileInfo = (LocalFileInfo) getArguments().getSerializable("local_file_info");
        }
        Uri uri = Uri.parse(fileInfo.path);

        photoView.setImageURI(uri);

    }


}
