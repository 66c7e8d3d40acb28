package app.ui.album;

import com.telnevia.feiyucam.model.LocalFileInfo;

import java.util.Comparator;

public class FileDateComparator implements Comparator{

    public FileDateComparator(AlbumPagerPresenter albumPagerPresenter) {
    }

    /**
     * Sorts newest first by string order of dateTaken. Entries with a null dateTaken sort last.
     */
    @Override
    public int compare(Object obj, Object obj2) {
        String str = ((LocalFileInfo)obj).dateTaken;
        String str2 = ((LocalFileInfo)obj2).dateTaken;
        if  (str != null && str2 != null) {
            return str2.compareTo(str);
        }
        return str == null ? (str2 == null ? 0 : 1) : -1;
    }
}
