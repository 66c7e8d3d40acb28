/*
 * Item decoration for a grid RecyclerView whose adapter is a BaseSectionQuickAdapter. Any other
 * layout manager or adapter falls back to the default offsets. It remembers the adapter it last
 * saw and moves its data observer from the old adapter to the new one when the RecyclerView's
 * adapter changes. It then looks up each child's section entity to choose its offsets.
 */
package com.telnevia.feiyucam.widgit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    public BaseSectionQuickAdapter sectionAdapter;

    /**
     * Overrides no callbacks; it exists as one instance to register with and unregister from
     * adapters.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
    };

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            // The reference comparison makes the swap happen once per adapter. The old adapter is
            // unregistered first so it stops holding the observer.
            if (sectionAdapter != parent.getAdapter()) {
                //防止多次执行此处
                if (sectionAdapter != null) {
                    sectionAdapter.unregisterAdapterDataObserver(mDataObserver);
                }
                sectionAdapter = (BaseSectionQuickAdapter) parent.getAdapter();
                sectionAdapter.registerAdapterDataObserver(mDataObserver);
                if (sectionAdapter != null) {
                    // a newly attached adapter ends in a NullPointerException
                    throw null;
                }
            }
            // Header layouts take the first adapter positions. With one header, adapter position 3
            // is data item 2 in the getItem call below.
            int headLayoutNum = sectionAdapter.getHeaderLayoutCount();
            //判断header view
            int position = parent.getChildAdapterPosition(view);// item position
            int spanCount = layoutManager.getSpanCount();

            SectionEntity sectionEntity = (SectionEntity) sectionAdapter.getItem(position - headLayoutNum);

            if (sectionEntity != null && !sectionEntity.isHeader) {
                // a non-header item ends in a NullPointerException
                throw null;
            }
            // Header entities and null lookups get zero offsets.
            outRect.set(0, 0, 0, 0);
        } else {
            // The base implementation leaves the rect empty.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

}
