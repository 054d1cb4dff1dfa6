package garvidor.companyapp.training;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test stand-in for the host's PDF engine behind PdfRenderer (SDK 35's PdfProcessor, which hands the
 * descriptor to the native PdfDocumentProxy; Robolectric carries no PDF engine): reads the document behind
 * the descriptor, counts its page objects (/Type /Page, not /Pages), takes each page's size from its
 * MediaBox (or the document's first one) and renders nothing.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {
    /**
     * DOTALL lets an object's body span lines. The lazy match stops at that object's own endobj.
     */
    private static final Pattern OBJ = Pattern.compile("\\bobj\\b(.*?)\\bendobj\\b", Pattern.DOTALL);
    /**
     * The lookahead keeps /Pages (the page tree) from counting as a page.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /**
     * For /MediaBox [0 0 612 792] the page is 612 wide and 792 high: width = x2 - x1, height = y2
     * - y1.
     */
    private static final Pattern BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // the descriptor stays open: PdfRenderer closes it
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        // The offset belongs to the shared descriptor and may already sit past the start, so
        // rewind before reading.
        in.getChannel().position(0);
        // ISO-8859-1 maps every byte to one char. Binary streams cannot fail to decode, and the
        // regexes see the raw bytes.
        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        // The first MediaBox in the file is the fallback for pages that carry none of their own.
        int[] docSize = size(text, null);
        Matcher obj = OBJ.matcher(text);
        while (obj.find())
            if (PAGE.matcher(obj.group(1)).find())
                sizes.add(size(obj.group(1), docSize));
        // A file with no page object fails to open, as a broken PDF does.
        if (sizes.isEmpty())
            throw new IOException("Unable to load the document!");
    }

    private static int[] size(String text, int[] otherwise) {
        Matcher box = BOX.matcher(text);
        if (!box.find())
            return otherwise;
        // The int cast drops fractions: 612.5 gives 612.
        return new int[]{(int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                (int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
    }

    @Implementation
    protected int getNumPages() {
        return sizes.size();
    }

    @Implementation
    protected int getPageWidth(int page) {
        return sizes.get(page)[0];
    }

    @Implementation
    protected int getPageHeight(int page) {
        return sizes.get(page)[1];
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
                              boolean renderFormFields) {
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }
}
