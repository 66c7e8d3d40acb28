/*
 * Section entry for a list adapter in which a header row carries its header text. The extra public
 * fields hold per-row flags and a view type, read and written through the accessor pairs below.
 */
package com.telnevia.feiyucam.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

public class AdapterFileInfo extends SectionEntity<FileInfo> {
    public boolean isSelect;
    public int viewType;
    public boolean isDownload;
    /**
     * This flag is kept separately from isSelect, and the two are set and read independently.
     */
    public boolean isSelectState;

    public boolean isSelectState() {
        return isSelectState;
    }

    public void setSelectState(boolean selectState) {
        isSelectState = selectState;
    }

    /**
     * This is the only constructor declared here, and it passes the header flag and text to
     * SectionEntity.
     */
    public AdapterFileInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }
}
