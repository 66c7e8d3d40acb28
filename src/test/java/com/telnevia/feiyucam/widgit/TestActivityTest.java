package com.telnevia.feiyucam.widgit;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The test screen lays its generated entries out in a six-span grid, a header a whole row. */
public class TestActivityTest extends ScreenTestBase {

    private static GridLayoutManager.LayoutParams span(RecyclerView grid, int position) {
        return (GridLayoutManager.LayoutParams) grid.getLayoutManager().findViewByPosition(position).getLayoutParams();
    }

    @Test
    public void headersFillARowAndFilesShareIt() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView grid = activity.recycler;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(158, grid.getAdapter().getItemCount());
        // Entry 0 is a title on a row of its own; entries 1 to 6 share the next row, 7 starts another.
        assertEquals(6, span(grid, 0).getSpanSize());
        assertEquals(1, span(grid, 1).getSpanSize());
        assertEquals(5, span(grid, 6).getSpanIndex());
        assertEquals(0, span(grid, 7).getSpanIndex());
    }
}
