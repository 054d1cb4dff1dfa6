/*
 * Builds Dialog_Custom on a plain Robolectric activity and checks both of its shapes. With null as
 * the third argument it shows title, message and a cancel area whose button dismisses it. With
 * ICON_INFO the cancel area is gone and OK dismisses it.
 */
package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.R;

/** Resources, the generated Butter Knife binding and the app theme, joined through Dialog_Custom. */
@RunWith(RobolectricTestRunner.class)
public class Dialog_CustomTest {

    @Test
    public void twoButtonDialogShowsItsTextsAndCancelDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the dialog is built, so the dialog inflates under AppTheme.
        activity.setTheme(R.style.AppTheme);
        Dialog_Custom dialog = new Dialog_Custom(activity, null, null);
        // the layout's own default texts are read back by the constructor
        assertFalse(dialog.getTitle().isEmpty());
        assertFalse(dialog.getMessage().isEmpty());
        dialog.setTitle("عنوان");
        dialog.setMessag("متن");
        dialog.setOkText("بله");
        dialog.setCancelText("خیر");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("عنوان", dialog.tvTitle.getText().toString());
        assertEquals("متن", dialog.tvMessage.getText().toString());
        assertEquals(View.VISIBLE, dialog.cl_close_download.getVisibility());
        assertEquals("خیر", dialog.btnCancel.getText().toString());
        // Tapping cancel alone dismisses the dialog; the test never calls dismiss itself.
        dialog.btnCancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneButtonDialogHidesTheCancelArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog_Custom dialog = new Dialog_Custom(activity, null, Dialog_Custom.ICON_INFO);
        dialog.show();
        // With ICON_INFO only one button remains, so the cancel area is GONE.
        assertEquals(View.GONE, dialog.cl_close_download.getVisibility());
        dialog.btnOk.performClick();
        assertFalse(dialog.isShowing());
    }
}
