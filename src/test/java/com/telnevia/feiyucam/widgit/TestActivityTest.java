package com.telnevia.feiyucam.widgit;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 14: the test screen lays its generated entries out in a six-span grid, a header a whole row. */
public class TestActivityTest extends ScreenTestBase {

    @Test
    public void headersFillARowAndFilesShareIt() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView grid = activity.recycler;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(158, grid.getAdapter().getItemCount());
        // Entry 0 is a header on a row of its own; entries 1 to 6 share the next row.
        View header = grid.getLayoutManager().findViewByPosition(0);
        View first = grid.getLayoutManager().findViewByPosition(1);
        View sixth = grid.getLayoutManager().findViewByPosition(6);
        View seventh = grid.getLayoutManager().findViewByPosition(7);
        assertEquals(first.getTop(), sixth.getTop());
        assertEquals(true, seventh.getTop() > first.getTop());
        assertEquals(true, first.getTop() >= header.getBottom());
        assertEquals(true, header.getWidth() > 5 * first.getWidth());
    }
}
