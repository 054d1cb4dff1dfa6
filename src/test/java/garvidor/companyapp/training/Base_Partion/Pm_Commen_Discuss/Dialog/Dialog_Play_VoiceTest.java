/*
 * Robolectric tests for the Dialog_Play_Voice activity, opened with a type_voice extra. For
 * "comment", serveVoice serves random bytes from a local HTTP server and stores its URL as the
 * comment voice link the dialog plays. The tests click the dialog's play, speed and close views,
 * then advance the main looper clock with play to drive the player and its ticker. Afterwards they
 * check the labels, wave progress and playback position. A "chat" voice with no stored file must
 * end in an error toast.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Random;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

@RunWith(RobolectricTestRunner.class)
public class Dialog_Play_VoiceTest {
    private Application app;
    /**
     * Created only by serveVoice and stopped with no delay in tearDown; it stays null in tests
     * that serve nothing.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs inline, so loading ends within the looper steps the tests take.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private Dialog_Play_Voice open(String type) {
        return Robolectric.buildActivity(Dialog_Play_Voice.class,
                new Intent(app, Dialog_Play_Voice.class).putExtra("type_voice", type)).setup().get();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every message due in that window, so
     * player timing and the ticker move deterministically.
     */
    private static void play(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private byte[] serveVoice() throws Exception {
        byte[] voice = new byte[48_000]; // 3 s for the stand-in player
        new Random(3).nextBytes(voice);
        // Port 0 lets the system pick a free port, read back below to build the link.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/voice/c1.mp3", exchange -> {
            // The declared length equals the payload size, so the dialog receives exactly these
            // bytes.
            exchange.sendResponseHeaders(200, voice.length);
            exchange.getResponseBody().write(voice);
            exchange.close();
        });
        server.start();
        new ClsSharedPreference(app).setLinkVoiceComment(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/voice/c1.mp3");
        return voice;
    }

    @Test
    public void commentVoicePlaysFromItsLinkWithTimesWaveAndSpeed() throws Exception {
        byte[] voice = serveVoice();
        Dialog_Play_Voice dialog = open("comment");

        dialog.rl_paly.performClick();
        play(1400); // ready after about 200 ms, then over 1 s played; the ticker runs every 100 ms

        assertArrayEquals(voice, dialog.mPlayer.getLastBytes());
        assertEquals("توقف فایل", dialog.tv_play.getText().toString());
        // After 1400 ms about 1 s has played, shown as "0 : 1", and the 3000 ms length is shown as
        // "0 : 3".
        assertEquals("0 : 1", dialog.tvPlayeFile_firstTime.getText().toString());
        assertEquals("0 : 3", dialog.tvPlayeFile_finalTime.getText().toString());
        float wave = ReflectionHelpers.getField(dialog.waveView, "progress");
        // Wave progress is position over the 3000 ms length as a percentage; the 100/30 ≈ 3.33
        // tolerance is one 100 ms tick at that length.
        assertEquals(dialog.mPlayer.getCurrentPosition() * 100f / 3000, wave, 100f / 30);

        dialog.rl_speed.performClick();
        // The first 100 ms lets the speed change apply; over the next 400 ms the position then
        // moves 600 ms, a rate of 1.5 that matches the label.
        play(100);
        long start = dialog.mPlayer.getCurrentPosition();
        play(400);
        assertEquals("1.5X", dialog.tvSpeed.getText().toString());
        assertEquals(start + 600, dialog.mPlayer.getCurrentPosition());

        // A second click on play pauses, and the position must stay put while 500 ms pass.
        dialog.rl_paly.performClick();
        assertEquals("پخش فایل", dialog.tv_play.getText().toString());
        long paused = dialog.mPlayer.getCurrentPosition();
        play(500);
        assertEquals(paused, dialog.mPlayer.getCurrentPosition());
    }

    @Test
    public void closingRightAfterThePlayerIsSetUpEndsQuietly() throws Exception {
        serveVoice();
        Dialog_Play_Voice dialog = open("comment");
        dialog.rl_paly.performClick();
        // Idles without moving the clock, so the player is set up but not yet ready when the close
        // view is clicked.
        shadowOf(getMainLooper()).idle();

        dialog.findViewById(R.id.iv_Close_ExoPlayer).performClick();
        // Lets callbacks already due around closing run; the test passes only if they end without
        // error and the activity is finishing.
        play(200);

        assertTrue(dialog.isFinishing());
    }

    @Test
    public void chatVoiceWithoutAStoredFileShowsAnError() {
        Dialog_Play_Voice dialog = open("chat");

        dialog.rl_paly.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("خطا در محتوای فایل", ShadowToast.getTextOfLatestToast());
    }
}
