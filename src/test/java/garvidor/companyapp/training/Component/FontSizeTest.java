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

    @Test
    public void customTextViewFollowsStoredFontSize() {
        float base = new TextView(context).getTextSize();
        ClsSharedPreference sp = new ClsSharedPreference(context);
        assertEquals(base, new CustomTextView(context).getTextSize(), 0.01f);
        sp.set_font_size("Small");
        assertEquals(base - 10, new CustomTextView(context).getTextSize(), 0.01f);
        sp.set_font_size("Medium");
        assertEquals(base - 4, new CustomTextView(context).getTextSize(), 0.01f);
        sp.set_font_size("Large");
        assertEquals(base + 4, new CustomTextView(context, null).getTextSize(), 0.01f);
    }

    @Test
    public void customEditTextFollowsStoredFontSize() {
        float base = new CustomEditText(context).getTextSize();
        new ClsSharedPreference(context).set_font_size("Small");
        assertEquals(base - 10, new CustomEditText(context).getTextSize(), 0.01f);
    }
}
