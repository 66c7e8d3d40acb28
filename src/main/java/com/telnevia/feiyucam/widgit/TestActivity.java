/*
 * Sets up a screen with one RecyclerView laid out as a six-column grid, fills it with a fixed run
 * of FileAdapter items and keeps the window in immersive full screen. onCreate works in a fixed
 * order: it inflates the layout, binds the recycler through ButterKnife, and creates the shared
 * fileInfos list and the adapter over it. It then configures span sizes and decorations, attaches
 * the adapter, fills the list and notifies the adapter once. onWindowFocusChanged applies the
 * system UI flags again every time the window regains focus.
 */
package com.telnevia.feiyucam.widgit;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.FileAdapter;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;

import app.util.AppUtils;

import app.ui.click.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class TestActivity  extends AppCompatActivity {

    /**
     * Assigned by TestActivity_ViewBinding during ButterKnife.bind, so it stays null until
     * onCreate reaches that call and must not be used before it.
     */
    @BindView(R.id.recycler)
    public RecyclerView recycler;

    /**
     * Built in onCreate over fileInfos; the span lookup calls back into it, so it has to exist
     * before the grid lays out any row.
     */
    public FileAdapter fileAdapter;
    /**
     * A six-column grid where the width of each position, in columns, comes from fileAdapter
     * instead of being fixed at one.
     */
    public GridLayoutManager layoutManager;
    /**
     * The same list instance handed to the adapter; onCreate fills it after the adapter is
     * attached, which is why a change notification follows.
     */
    public List<AdapterFileInfo> fileInfos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_item_frag);
        // Must follow setContentView: the binding looks up R.id.recycler in the inflated content,
        // and before inflation that required lookup fails with an exception.
        ButterKnife.bind(this);
        fileInfos = new ArrayList<>();
        // The adapter receives the list while it is still empty; items are added only once the
        // RecyclerView is fully configured.
        fileAdapter = new FileAdapter(this, fileInfos);
        // Both callbacks are empty, so taps and long presses on items reach this listener and
        // cause no action here.
        fileAdapter.itemListener = new ViewClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void onLongClick(View view) {

            }
        };
        // This is the first of two item decorations; RecyclerView adds up the offsets of every
        // decoration it holds, so this margin and the divider spacing added below stack on each
        // item.
        recycler.addItemDecoration(new MarginDecoration(this));
        // Six is the column total that each span size from the lookup is measured against: an item
        // reporting 6 takes a whole row, and one reporting 1 takes a sixth of it.
        layoutManager = new MyGridLayoutManager(TestActivity.this, 6);
        // Set before the manager is attached to the recycler, so the first layout pass already
        // uses the adapter's span sizes.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return fileAdapter.getItemSpanSize(position);
            }
        });
        // With this off, the scrollbar thumb is based on counts of visible items instead of pixel
        // offsets within them.
        layoutManager.setSmoothScrollbarEnabled(false);

        recycler.setLayoutManager(layoutManager);
        // With nested scrolling off, the recycler does not share its scroll deltas with a
        // nested-scrolling parent, so it scrolls on its own.
        recycler.setNestedScrollingEnabled(false);
        // Both spacing sizes are given in dp, 10 and 5, and pass through AppUtils.dp2px before
        // they reach the divider decoration.
        recycler.addItemDecoration(
                new MyDividerGridItemDecoration(AppUtils.dp2px(TestActivity.this, 10.0F),
                        AppUtils.dp2px(TestActivity.this, 5.0F))
        );
        // From here on the adapter is attached, so any direct change to fileInfos needs a notify
        // call before the grid shows it.
        recycler.setAdapter(fileAdapter);
        // 158 calls follow in a fixed order, each with the same "01" argument and fileInfos. Only
        // 9 pass true: the 1st, 45th, 124th, 129th, 135th, 138th, 146th, 152nd and 155th. Moving
        // or deleting a line changes the order in which true and false calls reach fileInfos.
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        // This is the 45th call and the second true one; 43 false calls separate it from the
        // first.
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        // From this 124th call on, the true calls come close together, with gaps of 5, 6, 3, 8, 6
        // and 3 calls up to the 155th.
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(true,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        app.util2.AppUtils.addFileInfo(false,"01", fileInfos);
        // One full refresh comes after all 158 calls, because the list was changed directly and
        // RecyclerView learns of changes only through notify calls; without it, the grid would
        // keep showing what the adapter last reported.
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Runs each time the window gains or loses focus; only gaining focus is acted on.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hides the status and navigation bars and lays content out behind them; the sticky
            // immersive flag lets an edge swipe show the bars briefly without clearing these
            // flags. Setting the flags again on every focus gain brings back full screen whenever
            // focus returns to this window.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }
}
