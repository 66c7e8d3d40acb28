package app.camera.home;

import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.mainmodule.MeFragParser;

import java.util.Comparator;

/**
 * Orders files newest first by comparing dateTaken strings in reverse. Entries with a null
 * dateTaken sort last.
 */
public class DateTakenComparator implements Comparator<LocalFileInfo> {
    @Override
    public int compare(LocalFileInfo lhs, LocalFileInfo rhs) {
        // 确保 dateTaken 不为 null，避免 NullPointerException
        if (lhs.dateTaken != null && rhs.dateTaken != null) {
            // 按照字符串降序排序
            return rhs.dateTaken.compareTo(lhs.dateTaken);
        }
        return (lhs.dateTaken == null ? 1 : 0) - (rhs.dateTaken == null ? 1 : 0); // dateTaken 为 null 的排在最后
    }

    public DateTakenComparator(MeFragParser parser) {}
}
