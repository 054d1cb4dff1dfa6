package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichTextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * From API 24 on Html draws li itself (a bullet span per item) and hands AlnTagHandler only the
     * tags it does not know (ol), so the handler adds no text of its own.
     */
    @Test
    public void listItemsComeOutOnePerLineWithBullets() {
        RichText view = new RichText(context);
        view.setRichText("<p>Steps</p><ol><li>one</li><li>two</li></ol><ul><li>dot</li></ul>", context);
        Spanned text = (Spanned) view.getText();
        // Each paragraph and each list item ends in a blank line, so three items give
        // "one\n\ntwo\n\ndot\n\n" after "Steps\n\n".
        assertEquals("Steps\n\none\n\ntwo\n\ndot\n\n", text.toString());
        // The two ol items get a bullet as well, not a number: three li give three BulletSpans.
        assertEquals(3, text.getSpans(0, text.length(), BulletSpan.class).length);
    }

    /** Before API 24 Html hands the handler every ol and li tag too, and the handler numbers the items. */
    @Test
    public void eachOrderedListCountsFromOne() {
        AlnTagHandler handler = new AlnTagHandler();
        Editable out = new SpannableStringBuilder();
        for (int list = 0; list < 2; list++) {
            handler.handleTag(true, "ol", out, null);
            handler.handleTag(true, "li", out, null);
            out.append("x");
            handler.handleTag(false, "li", out, null);
            handler.handleTag(false, "ol", out, null);
        }
        // The count restarts at 1 for each ol, and every item begins "\n\t1. " ahead of its text.
        assertEquals("\n\t1. x\n\t1. x", out.toString());
    }

    @Test
    public void tapOnAnImageReportsAllImagesAndItsIndex() {
        RichText view = new RichText(context);
        List<Object> got = new ArrayList<>();
        // The second src is not a plain image name, yet it is still listed among the image URLs.
        view.setRichText("<p>a<img src=\"http://127.0.0.1/1.jpg\">b<img src=\"http://127.0.0.1/2.jpgThisIsVideo\"></p>",
                (imageUrls, clickedIndex) -> {
                    got.add(imageUrls);
                    got.add(clickedIndex);
                });
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // One ClickableSpan per img tag.
        assertEquals(2, spans.length);

        // spans[1] is the second image, so both URLs come back in document order with index 1.
        spans[1].onClick(view);

        assertEquals(List.of("http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpgThisIsVideo"), got.get(0));
        assertEquals(1, got.get(1));
    }
}
