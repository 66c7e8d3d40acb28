/*
 * Gives every RecyclerView item the same item_margin on all four sides, read once in pixels at
 * construction.
 */
package com.telnevia.feiyucam.widgit;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    public int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring items end up two margins apart, while the outer edges get one.
        outRect.set(margin, margin, margin, margin);
    }


}
