package app.video.edit.task;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;

import java.util.Comparator;

/**
 * Orders LocalFileInfo newest first by comparing formatted dateTaken strings in reverse. Entries
 * with a null dateTaken sort last.
 */
public class DateTakenComparator implements Comparator {
    public DateTakenComparator(ChoiceFileModel2 choiceModel) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        LocalFileInfo lhsFile = (LocalFileInfo) lhs;
        LocalFileInfo rhsFile = (LocalFileInfo) rhs;
        if (lhsFile.dateTaken != null && rhsFile.dateTaken != null) {
            return rhsFile.dateTaken.compareTo(lhsFile.dateTaken);
        } else {
            return lhsFile.dateTaken == null ? (rhsFile.dateTaken == null ? 0 : 1) : -1;
        }
    }
}
