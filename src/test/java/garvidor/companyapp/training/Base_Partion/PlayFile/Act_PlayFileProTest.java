/*
 * Robolectric tests for the voice playlist screen Act_PlayFilePro and the PlayerService its rows
 * start. setUp logs a user in, stores two encrypted voice files and adds matching database rows
 * for course c-1, so the screen lists exactly those two rows. Each row tap goes through tapRow,
 * which hands the service intent the click produced to one shared PlayerService controller and
 * runs it. The tests then check the intent action, each row's play status and the bytes the
 * service's player last loaded. serviceRuns must be called before a tap for the screen to see the
 * service as running.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayerTest;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.Adapter_List_PlayerFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

@RunWith(RobolectricTestRunner.class)
public class Act_PlayFileProTest {
    /**
     * Actions sent to PlayerService are compared as this prefix plus a suffix such as
     * startservicep, pause or init.
     */
    private static final String ACTION = "garvidor.company.training.component.action.";
    private Application app;
    /**
     * Plain payloads, indexed like the rows and the token suffix, kept so the tests can compare
     * them with what the player or the download produced.
     */
    private byte[][] voices = new byte[2][];
    private RecyclerView list;
    /**
     * Built by the first tapRow and reused by later taps, so every intent reaches the same service
     * instance; tearDown destroys it.
     */
    private ServiceController<PlayerService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ClsSharedPreference pref = new ClsSharedPreference(app);
        pref.createLoginSession("user-1", "api-token");
        DbAdapter db = new DbAdapter(app);
        db.open();
        for (int i = 0; i < 2; i++) {
            // Lengths 32000 and 32001 differ, so an array check can never mistake one voice for
            // the other.
            voices[i] = new byte[32_000 + i];
            new Random(i).nextBytes(voices[i]);
            // The type 2 passed here matches the type set on the row below.
            Act_VideoPlayerTest.storeEncrypted(app, "voice-token-" + i, 2, voices[i]);
            Obj_File row = new Obj_File();
            row.setId("v-" + i);
            row.setName("Voice " + i);
            row.setToken("voice-token-" + i);
            row.setType(2);
            row.setId_course("c-1");
            row.setName_course("Course A");
            row.setUser_id("user-1");
            db.INSERT_Files(row);
        }
        db.close();
        // Setting the current class to the rows' id_course is what makes the screen list these two
        // rows.
        pref.setIdClassCurrent("c-1");
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private void tapRow(int position) {
        // Runs pending main-thread work first, so adapter updates from the previous tap reach the
        // list before layout.
        shadowOf(getMainLooper()).idle();
        // Without a measure and layout at a fixed 1080x4000 size, the list has no view holders,
        // and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records started services instead of running them, so the intent the click
        // sent is taken here and delivered by hand.
        Intent sent = shadowOf(app).getNextStartedService();
        // The first tap builds and creates the service; later taps only swap in the new intent.
        service = service == null ? Robolectric.buildService(PlayerService.class, sent).create() : service.withIntent(sent);
        service.startCommand(0, 1);
        // Lets work the service posted, and the list refresh it triggers, finish before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Makes ActivityManager report PlayerService as running, which changes the action a row tap
     * sends.
     */
    private void serviceRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayerService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
    }

    /**
     * first and second are the expected statuses of rows 0 and 1; voice is an index into voices,
     * or negative to skip the player check.
     */
    private void assertShown(int first, int second, int voice) {
        List<Obj_File> shown = ((Adapter_List_PlayerFilePro) list.getAdapter()).getData();
        assertEquals(first, shown.get(0).getStatusPlay());
        assertEquals(second, shown.get(1).getStatusPlay());
        if (voice >= 0) {
            // Reads the service's private player field by reflection to see which bytes it last
            // loaded.
            SimpleExoPlayer player = ReflectionHelpers.getField(service.get(), "player");
            assertArrayEquals(voices[voice], player.getLastBytes());
        }
    }

    @Test
    public void playerServiceActionsMoveThePlayingFileTheListShows() {
        Act_PlayFilePro screen = Robolectric.buildActivity(Act_PlayFilePro.class).setup().get();
        list = screen.findViewById(R.id.rv_play_files);
        // Without the downloadable extra, the download icon stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_download).getVisibility());

        // With no service running, the first tap sends startservicep: row 0 goes to 1 and the
        // player holds voice 0.
        tapRow(0);
        assertEquals(ACTION + "startservicep", service.getIntent().getAction());
        assertShown(1, 0, 0);

        // Once the service counts as running, tapping the playing row sends pause (status 2),
        // tapping it again returns it to 1, and tapping row 1 sends init, moving the 1 to row 1
        // with voice 1 loaded.
        serviceRuns();
        tapRow(0);
        assertEquals(ACTION + "pause", service.getIntent().getAction());
        assertShown(2, 0, 0);
        tapRow(0);
        assertShown(1, 0, 0);
        tapRow(1);
        assertEquals(ACTION + "init", service.getIntent().getAction());
        assertShown(0, 1, 1);

        // opening a video asks to stop the voice; "yes" stops the service
        Robolectric.buildActivity(Act_VideoPlayer.class, new Intent(app, Act_VideoPlayer.class)
                .putExtra("type", 2).putExtra("file_name", "none.mp4")).setup();
        // Confirms the dialog the video screen opened; the stop intent it starts is then delivered
        // with start id 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        shadowOf(getMainLooper()).idle();

        // The service stopped itself and both rows fall back to 0; the player is no longer
        // checked.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertShown(0, 0, -1);
    }

    @Test
    public void aTapOnTheFirstRowWhileTheServicePlaysNoneOfTheListStartsIt() {
        // Here the service is reported running while no row plays, so the first tap sends init
        // rather than pause.
        list = Robolectric.buildActivity(Act_PlayFilePro.class).setup().get().findViewById(R.id.rv_play_files);
        serviceRuns();

        tapRow(0);

        assertEquals(ACTION + "init", service.getIntent().getAction());
        assertShown(1, 0, 0);
    }

    @Test
    public void downloadableScreenCopiesThePlayingVoicePlainToDownloads() throws Exception {
        // AsyncTask work runs inline on the caller, so the copy is done by the time the looper
        // idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The public Downloads folder may not exist in the test file system, so it is created
        // before the screen writes into it.
        downloads.mkdirs();
        Act_PlayFilePro screen = Robolectric.buildActivity(Act_PlayFilePro.class,
                new Intent(app, Act_PlayFilePro.class).putExtra("downloadable", 1)).setup().get();
        list = screen.findViewById(R.id.rv_play_files);
        tapRow(1);
        View download = screen.findViewById(R.id.iv_download);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        shadowOf(getMainLooper()).idle();

        // The copy is named after the row's name plus .mp3 and must hold the plain bytes, not the
        // stored encrypted form.
        assertArrayEquals(voices[1], Files.readAllBytes(new File(downloads, "Voice 1.mp3").toPath()));
        assertEquals(app.getString(R.string.download), ShadowToast.getTextOfLatestToast());
    }
}
