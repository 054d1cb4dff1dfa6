/*
 * Checks the update dialog activity Dialog_NewVersion: downloading an apk and handing it to the
 * installer, reporting a failed download, and the not-now button. Probe subclasses the dialog only
 * to record calls to finishAffinity, and launch starts it with the link, version and type extras
 * the home screen passes. Download outcomes are awaited with runUntil because the download runs
 * off the main thread and ends by hiding a progress dialog.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import static garvidor.companyapp.training.TestSupport.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestSupport;
import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class Dialog_NewVersionTest {

    /** Records whether the dialog closed the whole app. */
    public static class Probe extends Dialog_NewVersion {
        /**
         * Set before the real finishAffinity runs, so the call still closes the activities.
         */
        boolean closedApp;

        @Override
        public void finishAffinity() {
            closedApp = true;
            super.finishAffinity();
        }
    }

    /**
     * Version is fixed at 28; only the link and whether the update is forced vary between tests.
     */
    private Probe launch(String link, String type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Probe.class).putExtra("link_app", link).putExtra("version_app", "28").putExtra("type", type);
        return Robolectric.buildActivity(Probe.class, intent).setup().get();
    }

    @Test
    public void getAppDownloadsTheApkAndStartsTheInstaller() throws Exception {
        // FileProvider keeps the roots it resolved in a static map; an earlier test's storage
        // directory must not be taken for this one's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        StandInBackend backend = TestSupport.startBackend();
        try {
            Probe dialog = launch(backend.baseUrl().replace("api/", "app/training.apk"), "normal");
            // Fetches the served apk separately so the saved file can be compared byte for byte.
            byte[] served = new java.net.URL(backend.baseUrl().replace("api/", "app/training.apk")).openStream().readAllBytes();

            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).clearNextStartedActivities();
            dialog.findViewById(R.id.tvGetApp).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));

            // The dialog saves to this fixed path under external storage, whatever file name the
            // link ends in.
            File apk = new File(Environment.getExternalStorageDirectory() + "/Download/schooldesign.apk");
            assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer gets a content URI under the app's FileProvider authority, not a file
            // path.
            assertEquals("garvidor.companyapp.schooldesign.provider", install.getData().getAuthority());
            // once the download task has ended, no second installer has been opened
            assertTrue(runUntil(() -> !Dialog_NewVersion.getProgressDialog(dialog).isShowing()));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void failedDownloadShowsAnErrorAndOpensNoInstaller() throws Exception {
        // Nothing is expected to listen on port 1 of localhost, so the download fails.
        Probe dialog = launch("http://127.0.0.1:1/app.apk", "normal");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        dialog.findViewById(R.id.tvGetApp).performClick();
        assertTrue(runUntil(() -> !Dialog_NewVersion.getProgressDialog(dialog).isShowing()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("خطا در دانلود فایل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notNowClosesTheAppOnlyForAForcedUpdate() {
        // A normal update only finishes the dialog; a forced one calls finishAffinity, closing
        // every activity in the task.
        Probe normal = launch("http://127.0.0.1/app.apk", "normal");
        normal.findViewById(R.id.tvNotdl).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(normal.isFinishing());
        assertFalse(normal.closedApp);

        Probe forced = launch("http://127.0.0.1/app.apk", "force");
        forced.findViewById(R.id.tvNotdl).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(forced.closedApp);
    }
}
