/*
 * Opens Dialog_Description with HTML in the des extra. It checks that the WebView receives that
 * HTML, that the loading view hides once the page finishes, and that the submit button finishes
 * the activity.
 */
package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Dialog_DescriptionTest {

    @Test
    public void showsTheDescriptionAndItsSubmitButtonClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dialog_Description.class)
                .putExtra("des", "<p>توضیحات دوره</p>");
        Dialog_Description dialog = Robolectric.buildActivity(Dialog_Description.class, intent).setup().get();

        ShadowWebView web = shadowOf(dialog.webView);
        assertEquals("<p>توضیحات دوره</p>", web.getLastLoadDataWithBaseURL().data);
        // Robolectric does not load pages, so the registered WebViewClient's onPageFinished is
        // called by hand to reach the code that hides llLoading.
        web.getWebViewClient().onPageFinished(dialog.webView, null);
        assertEquals(View.GONE, dialog.llLoading.getVisibility());

        assertEquals("بستن", dialog.tv_submit.getText().toString());
        dialog.tv_submit.performClick();
        assertTrue(dialog.isFinishing());
    }
}
