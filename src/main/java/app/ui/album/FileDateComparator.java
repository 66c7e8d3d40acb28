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
    public int compare(Object lhs, Object rhs) {
        String lhsDate = ((LocalFileInfo)lhs).dateTaken;
        String rhsDate = ((LocalFileInfo)rhs).dateTaken;
        if  (lhsDate != null && rhsDate != null) {
            return rhsDate.compareTo(lhsDate);
        }
        return lhsDate == null ? (rhsDate == null ? 0 : 1) : -1;
    }
}
