/*
 * Holds the album pager's state. FileLoadTask fills files, fragments and currentIndex, then sends
 * message 100. The handler then builds an adapter for viewPager, jumps to currentIndex, selects
 * that file and calls onAdapterReady. fragmentManager, viewPager and filePath are not set here and
 * must be assigned before that task or message runs.
 */
package app.ui.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.WebBase;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.widgit.CommonPageAdapter;

import java.util.ArrayList;

public class AlbumPagerPresenter extends WebBase {
    public CommonPageAdapter   adapter;
    public int                 currentIndex;
    public FragmentManager     fragmentManager;
    public AlbumView           view;
    public ArrayList<Fragment> fragments;
    public String              filePath;
    public ArrayList<LocalFileInfo> files;
    public LocalFileInfo            currentFile;
    public int                      selectedPosition;
    public Context                  context;
    public ViewPager           viewPager;

    @SuppressLint("HandlerLeak")
    public Handler handler;

    public AlbumPagerPresenter(AlbumView albumView, Context context1) {
        fragments = new ArrayList<>();
        currentIndex = 0;
        selectedPosition = 0;
        // The no-argument Handler binds to the looper of the constructing thread, so the presenter
        // must be created on a looper thread such as the UI thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    adapter = new CommonPageAdapter(fragmentManager, fragments);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(currentIndex);
                    selectFile(currentIndex);
                    view.onAdapterReady();
                }
            }
        };
        view = albumView;
        context = context1;
    }

    public void selectFile(int position) {
        // files must be set first; positions outside it, or any position while it is empty, leave
        // currentFile unchanged.
        if (position < 0 || position >= files.size()) {
            return;
        }
        currentFile = files.get(position);
    }
}
