/*
 * An edit text that, in each constructor, reads a font-size setting from ClsSharedPreference and
 * shifts the text size already set by the super constructor, in pixels. "Small" takes 10 px off,
 * "Medium" takes 4 px off, "Large" adds 4 px, and any other value leaves the size unchanged. All
 * three constructors repeat the same logic, so the shift applies however the view is created.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

public class CustomEditText extends AppCompatEditText {
    private ClsSharedPreference sharedPreference;

    public CustomEditText(Context context) {
        super(context);

        sharedPreference = new ClsSharedPreference(context);
        String FontSize = sharedPreference.get_font_size();
        switch (FontSize) {
            case "Small":
                // getTextSize returns pixels, hence COMPLEX_UNIT_PX. For example, a 42 px size
                // becomes 32 px. The shift is a fixed amount rather than a scale, so small sizes
                // lose a larger share.
                setTextSize(COMPLEX_UNIT_PX, getTextSize() - 10);
                break;
            case "Medium":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() - 4);
                break;
            case "Large":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() + 4);
                break;
            default:
                break;
        }
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        sharedPreference = new ClsSharedPreference(context);
        String FontSize = sharedPreference.get_font_size();
        // This runs after super, so the size from XML or a style is already applied and gets
        // adjusted rather than replaced.
        switch (FontSize) {
            case "Small":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() - 10);
                break;
            case "Medium":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() - 4);
                break;
            case "Large":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() + 4);
                break;
            default:
                break;
        }
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        sharedPreference = new ClsSharedPreference(context);
        String FontSize = sharedPreference.get_font_size();
        switch (FontSize) {
            case "Small":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() - 10);
                break;
            case "Medium":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() - 4);
                break;
            case "Large":
                setTextSize(COMPLEX_UNIT_PX, getTextSize() + 4);
                break;
            default:
                break;
        }
    }
}
