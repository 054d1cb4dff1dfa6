/*
 * Checks that CustomTextView and CustomEditText read the stored font size when constructed and
 * shift the default text size by it. Small shifts it by -10, Medium by -4 and Large by +4; with
 * nothing stored there is no shift.
 */
package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The user's font size choice as the settings store it in the app's preferences. */
    private void storeFontSize(String size) {
        // commit writes synchronously, so the next view constructed already sees the value.
        context.getSharedPreferences("training_pref", Context.MODE_PRIVATE).edit().putString("font_size", size).commit();
    }

    @Test
    public void customTextViewFollowsStoredFontSize() {
        // A plain TextView gives the base size, and with nothing stored the custom view must match
        // it.
        float base = new TextView(context).getTextSize();
        assertEquals(base, new CustomTextView(context).getTextSize(), 0.01f);
        storeFontSize("Small");
        assertEquals(base - 10, new CustomTextView(context).getTextSize(), 0.01f);
        storeFontSize("Medium");
        assertEquals(base - 4, new CustomTextView(context).getTextSize(), 0.01f);
        storeFontSize("Large");
        // The two-argument constructor applies the same shift, so Large on a base of 14 gives 18.
        assertEquals(base + 4, new CustomTextView(context, null).getTextSize(), 0.01f);
    }

    @Test
    public void customEditTextFollowsStoredFontSize() {
        float base = new CustomEditText(context).getTextSize();
        storeFontSize("Small");
        assertEquals(base - 10, new CustomEditText(context).getTextSize(), 0.01f);
    }
}
