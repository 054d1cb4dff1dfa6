/*
 * Drives the Splash activity under Robolectric against a test backend and checks where it sends
 * the user. It can go to Act_Main after the intro video and the config calls, to a retry panel on
 * server errors, or to offline trainings or a toast when there is no network. It goes back to a
 * fresh Splash after logout when the server reports the user blocked, the session ended or the
 * device removed. Each test gets a new backend from setUp, and tearDown stops it. A
 * ClsSharedPreference over the same application seeds a login session and reads what Splash
 * stored.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import static garvidor.companyapp.training.TestSupport.playVideo;
import static garvidor.companyapp.training.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.View;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestSupport;
import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StandInBackend backend;
    private Application app;
    private ClsSharedPreference pref;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        pref = new ClsSharedPreference(app);
        // Granted before any launch, so Splash starts with the notification permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so anything Splash starts
     * synchronously at startup is already queued when this returns.
     */
    private Splash launch(Intent intent) {
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    /**
     * Peeks without removing, so a runUntil poll and the read that follows it see the same intent;
     * null means nothing has been started yet.
     */
    private Intent nextStarted() {
        return shadowOf(app).peekNextStartedActivity();
    }

    @Test
    public void opensMainWithDeepLinkOnlyAfterVideoAndSortConfigs() throws Exception {
        Intent start = new Intent(app, Splash.class).putExtra("value_link", "t-1").putExtra("type_link", "train");
        // ser_sortConfigs is static and survives earlier tests, so it is cleared here; otherwise
        // the runUntil below could pass before this launch had fetched anything.
        Splash.ser_sortConfigs = null;
        Splash splash = launch(start);
        assertTrue(runUntil(() -> Splash.ser_sortConfigs != null));
        // Even with the configs loaded, nothing is started while the video has not finished.
        assertNull(nextStarted());

        playVideo(splash, 3000);

        Intent main = nextStarted();
        assertEquals(Act_Main.class.getName(), main.getComponent().getClassName());
        assertEquals("t-1", main.getStringExtra("value_link"));
        assertEquals("train", main.getStringExtra("type_link"));
        // The file URL is the API base with its /api/ segment swapped, so a base ending in /api/
        // is stored as the same URL ending in /files/.
        assertEquals(backend.baseUrl().replace("/api/", "/files/"), pref.get_file_url());
        assertEquals(Splash.ser_sortConfigs.getSettings().getVersion_text(), pref.getVERSION_TEXT());
        assertTrue(pref.get_Percent_Active());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedConfigOrServerErrorShowsRetryPanelWhoseButtonRetries() throws Exception {
        // The config endpoint answers 500, so after the video Splash shows the retry panel and the
        // server-error toast.
        backend.failWith("config", 500);
        Splash splash = launch(new Intent(app, Splash.class));
        playVideo(splash, 3000);
        assertTrue(runUntil(() -> splash.rlRetry.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());

        // A code of 0 lets config answer normally again, which the later steps rely on. The
        // failure moves to sort_config, whose error produces a different toast.
        backend.failWith("config", 0);
        backend.failWith("sort_config", 500);
        splash.findViewById(R.id.tvAnswer_tryconnection).performClick();
        assertTrue(runUntil(() -> app.getString(R.string.error_server_Failure).equals(ShadowToast.getTextOfLatestToast())));

        backend.failWith("sort_config", 0);
        splash.findViewById(R.id.tvAnswer_tryconnection).performClick();
        // With both endpoints healthy again, the retry button leads on to Act_Main.
        assertTrue(runUntil(() -> nextStarted() != null));
        assertEquals(Act_Main.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineLoggedInUserGoesToOfflineTrainings() {
        pref.createLoginSession("u-1001", "tok-1001");
        // A null active network means no connection, so Splash decides during setup and no polling
        // is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash splash = launch(new Intent(app, Splash.class));

        Intent offline = nextStarted();
        assertEquals(Act_Offline_Train.class.getName(), offline.getComponent().getClassName());
        assertEquals("train", offline.getStringExtra("type"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLoggedOutUserGetsToast() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash splash = launch(new Intent(app, Splash.class));

        // Without a session there is no offline screen to open, so the only result is the toast,
        // and Splash finishes.
        assertEquals(app.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void blockedUserLosesLocalDataAndItsDialogLogsOutToFreshSplash() throws Exception {
        pref.createLoginSession("u-1001", "tok-1001");
        // One stored file row, so a count of 0 after logout shows the local data was deleted.
        storeDownloadedFile();
        backend.setUserState("u-1001", "blocked");
        Splash splash = launch(new Intent(app, Splash.class));
        confirmBlockedDialogLogsOutToFreshSplash();
        assertEquals(0, downloadedFiles());
        // After the logout the backend no longer accepts this session, so calling logout again
        // through Splash's injected API returns 401.
        assertEquals(401, splash.injectedApi.logout("u-1001", "tok-1001", "", "", 0, 27).blockingFirst().code());
    }

    @Test
    public void sessionEndedOnTheServerAnswersLogoutWith401AndStillLogsOut() throws Exception {
        pref.createLoginSession("u-1001", "tok-1001");
        // Ends the session on the backend before Splash starts, so Splash's own check finds it
        // gone.
        new URL(backend.baseUrl() + "logout?refid=u-1001&token=tok-1001").openStream().close();
        launch(new Intent(app, Splash.class));
        confirmBlockedDialogLogsOutToFreshSplash();
    }

    /**
     * Shared tail of the blocked and ended-session tests. It waits for the Dialog_Custom, checks
     * its title and taps OK. It then expects Splash restarted in a new, cleared task, the session
     * removed and the logout toast shown.
     */
    private void confirmBlockedDialogLogsOutToFreshSplash() throws InterruptedException {
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Custom));
        Dialog_Custom dialog = (Dialog_Custom) ShadowDialog.getLatestDialog();
        assertEquals("محدودیت دسترسی", dialog.tvTitle.getText().toString());

        dialog.btnOk.performClick();
        assertTrue(runUntil(() -> nextStarted() != null));
        Intent restart = nextStarted();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        // Compared as the whole flag set, so any extra flag on the restart intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertFalse(pref.isLoggedIn());
        assertEquals("خارج شدید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removedDeviceLosesLocalDataAndIsLoggedOut() throws Exception {
        pref.createLoginSession("u-1002", "tok-1002");
        storeDownloadedFile();
        backend.setUserState("u-1002", "removed");
        launch(new Intent(app, Splash.class));
        // A removed device gets no dialog; Splash restarts itself directly.
        assertTrue(runUntil(() -> nextStarted() != null));

        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, downloadedFiles());
        assertFalse(pref.isLoggedIn());
        // showedToast searches every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("دستگاه شما حذف شده است"));
    }

    private void storeDownloadedFile() {
        DbAdapter db = new DbAdapter(app);
        db.open();
        Obj_File file = new Obj_File();
        file.setId("f-1");
        db.INSERT_Files(file);
        db.close();
    }

    private long downloadedFiles() {
        // Counts the rows of the files table through a fresh DbAdapter.
        return DatabaseUtils.queryNumEntries(new DbAdapter(app).getReadableDatabase(), "files");
    }
}
