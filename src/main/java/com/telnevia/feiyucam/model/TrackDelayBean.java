/*
 * Mutable pairing of a delete-visibility flag and a Bitmap; the setter stores the given Bitmap
 * reference itself, so changes made to it elsewhere show here.
 */
package com.telnevia.feiyucam.model;

import android.graphics.Bitmap;

public class TrackDelayBean {
    public boolean showDelete;
    // 大图orbit年轮
    public Bitmap currentBitmap;

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
