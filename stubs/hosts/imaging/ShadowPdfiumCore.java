package imaging;

import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native PDFium library (libjniPdfium) behind PdfiumCore, which the pdf viewer
 * opens documents with. A document is read in Java: its page objects and their MediaBox (in points,
 * US Letter when a page has none) give the page count and sizes; pages render blank. Natives not
 * listed here keep Robolectric's default (no-op, 0 or null: no metadata, bookmarks).
 */
@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    private static final Pattern PAGE = Pattern.compile("obj\\s*<<((?:(?!endobj).)*?/Type\\s*/Page(?![a-zA-Z])(?:(?!endobj).)*)endobj", Pattern.DOTALL);
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Map<Long, List<double[]>> documents = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong();

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // The stream is left open: the descriptor belongs to the document, which closes it.
        PdfDocument document = open(new FileInputStream(fd.getFileDescriptor()).readAllBytes());
        ReflectionHelpers.setField(document, "parcelFileDescriptor", fd);
        return document;
    }

    @Implementation
    protected PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(data);
    }

    @Implementation
    protected int nativeGetPageCount(long document) {
        return documents.get(document).size();
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long document, int index, int dpi) {
        double[] box = documents.get(document).get(index);
        return new Size((int) Math.round(box[0] * dpi / 72), (int) Math.round(box[1] * dpi / 72));
    }

    @Implementation
    protected long[] nativeGetPageLinks(long page) {
        return new long[0];
    }

    @Implementation
    protected void nativeCloseDocument(long document) {
        documents.remove(document);
    }

    private static PdfDocument open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF");
        }
        List<double[]> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            Matcher box = BOX.matcher(page.group(1));
            pages.add(box.find()
                    ? new double[]{Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1)),
                    Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2))}
                    : new double[]{612, 792});
        }
        long handle = handles.incrementAndGet();
        documents.put(handle, pages);
        PdfDocument document = ReflectionHelpers.callConstructor(PdfDocument.class);
        ReflectionHelpers.setField(document, "mNativeDocPtr", handle);
        return document;
    }
}
