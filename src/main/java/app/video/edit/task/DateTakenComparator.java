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
        LocalFileInfo file1 = (LocalFileInfo) lhs;
        LocalFileInfo file2 = (LocalFileInfo) rhs;
        if (file1.dateTaken != null && file2.dateTaken != null) {
            return file2.dateTaken.compareTo(file1.dateTaken);
        } else {
            return file1.dateTaken == null ? (file2.dateTaken == null ? 0 : 1) : -1;
        }
    }
}
