/*
 * Shows HTML text parsed by Html.fromHtml with AlnTagHandler. The listener form also turns every
 * embedded image into a tap target. The Context form accepts null HTML and adds no taps. The
 * listener form collects the image sources and reports a tap by index into that list.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that shows HTML; list tags are drawn by AlnTagHandler.
 */
public class RichText extends AppCompatTextView {

    /**
     * Read when a tap happens, not when the span is made, so a later setRichText with another
     * listener redirects taps on the current text.
     */
    private OnRichTextImageClickListener onImageClickListener;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRichText(String html, Context context) {
        // Null HTML becomes empty text; this form sets no movement method, so images here are not
        // tappable.
        setText(html == null ? "" : Html.fromHtml(html, null, new AlnTagHandler()));
    }

    /**
     * Same as the other form; a tap on an image of the text calls the listener with the sources
     * of all images and the index of the tapped one.
     */
    public void setRichText(String html, OnRichTextImageClickListener listener) {
        onImageClickListener = listener;
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, null, new AlnTagHandler()));
        // Image spans come back in the order getSpans returns them, and that order fixes the
        // indexes reported below.
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        final List<String> imageUrls = new ArrayList<>();
        for (ImageSpan image : images) imageUrls.add(image.getSource());
        // Each clickable span covers exactly its image span's range, and index i matches entry i
        // of imageUrls. For example, a tap on the second image reports index 1.
        for (int i = 0; i < images.length; i++) {
            final int index = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onImageClickListener != null)
                        onImageClickListener.imageClicked(imageUrls, index);
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // Without LinkMovementMethod the clickable spans would receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnRichTextImageClickListener {
        void imageClicked(List<String> imageUrls, int clickedIndex);
    }
}
