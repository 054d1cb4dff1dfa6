/*
 * Robolectric tests of the video player screen and of the decrypting data source. setUp writes an
 * encrypted copy of fixed random bytes for TOKEN, logs in user-1 and inserts a files row with a
 * saved position, so each test starts from the same stored video. Tests launch Act_VideoPlayer
 * with the intent from video(), move the paused main looper clock with play, and check database
 * rows through row(). The cases cover online and plain offline sources, missing files, a phone
 * call, resume and recording of the position, seeking inside the encrypted file, saved speed and
 * resize choices, download and bookmarks.
 */
package garvidor.companyapp.training.Base_Partion;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.sun.net.httpserver.HttpServer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

@RunWith(RobolectricTestRunner.class)
public class Act_VideoPlayerTest {
    /**
     * Names the encrypted file, the files row and the file_name extra, so by default the activity
     * opens this stored video.
     */
    private static final String TOKEN = "video-token-1";
    private Application app;
    /**
     * Every test compares what the player or data source hands out against these bytes.
     */
    private byte[] plain;
    private DbAdapter db;

    /**
     * Stores the file of a token as the downloads do: AES/CTR with Global.key_file, IV of zeros.
     */
    public static File storeEncrypted(Context ctx, String token, int type, byte[] plain) throws Exception {
        // Same transformation, key and IV as PlayerService uses, so the file decrypts through
        // EncryptedFileDataSourceFactory.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.key_file.getBytes(), "AES"),
                new IvParameterSpec("0000000000000000".getBytes()));
        File file = Global.getProviderFindFile(ctx).getFileByType(Global.namefileEncrtput(token), type);
        // CTR without padding yields output of the input's length, so stored and plain byte
        // offsets line up one to one.
        Files.write(file.toPath(), cipher.doFinal(plain));
        return file;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        plain = new byte[160_003]; // 10 s for the stand-in player (128 kbit/s)
        // A fixed seed writes the same bytes each run; 160003 is 10000 full blocks plus 3 bytes,
        // so the last block is partial.
        new Random(7).nextBytes(plain);
        storeEncrypted(app, TOKEN, 1, plain);
        // The view_file and fav_file rows checked later expect user-1 as the user.
        new ClsSharedPreference(app).createLoginSession("user-1", "api-token");
        Obj_File row = new Obj_File();
        row.setId("file-1");
        row.setToken(TOKEN);
        // Type 1 matches the folder storeEncrypted used and the type_file expected in view_file.
        row.setType(1);
        row.setUser_id("user-1");
        db = new DbAdapter(app);
        db.open();
        db.INSERT_Files(row);
        // The encrypted video test expects playback to start at this saved 1200 ms.
        db.UPDATE_Final_Time(TOKEN, "1200");
        db.close();
    }

    /**
     * Intent for the stored encrypted video; tests add "type" 1 or 2 for the online and plain
     * offline cases, and without "downloadable" the download icon is expected hidden.
     */
    private Intent video() {
        return new Intent(app, Act_VideoPlayer.class)
                .putExtra("file_name", TOKEN).putExtra("name_file", "Lesson 1").putExtra("id_file", "file-1")
                .putExtra("name_course", "Course A").putExtra("id_course", "c-1").putExtra("name_train", "Train A")
                .putExtra("id_train", "t-1").putExtra("img_file", "f.png").putExtra("course_img", "c.png")
                .putExtra("train_img", "t.png").putExtra("favVisibility", true);
    }

    /**
     * Advances the paused main looper clock, which is what moves the player position in these
     * tests.
     */
    private static void play(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first row of the query as strings and fails the test when the query has no rows;
     * the database is opened and closed around each call.
     */
    private String[] row(String sql) {
        db.open();
        Cursor c = db.getReadableDatabase().rawQuery(sql, null);
        String[] values = new String[c.getColumnCount()];
        assertTrue(c.moveToFirst());
        for (int i = 0; i < values.length; i++) values[i] = c.getString(i);
        c.close();
        db.close();
        return values;
    }

    @Test
    public void onlineVideoPlaysThroughTheProxyAndPlainOfflineVideoFromStorage() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the link.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video/v1.mp4", exchange -> {
            // The server sends the bytes unencrypted, so the online path must pass them on with no
            // decryption.
            exchange.sendResponseHeaders(200, plain.length);
            exchange.getResponseBody().write(plain);
            exchange.close();
        });
        server.start();
        try {
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/video/v1.mp4";
            Act_VideoPlayer online = Robolectric.buildActivity(Act_VideoPlayer.class,
                    video().putExtra("type", 1).putExtra("file_name", link)).setup().get();
            assertArrayEquals(plain, online.exoPlayer.getLastBytes());
        } finally {
            server.stop(0);
        }

        // Stores the bytes as plain under the name the type 2 intent passes, using the folder
        // lookup with type -1.
        Files.write(Global.getProviderFindFile(app).getFileByType("plain-1.mp4", -1).toPath(), plain);
        ActivityController<Act_VideoPlayer> offline = Robolectric.buildActivity(Act_VideoPlayer.class,
                video().putExtra("type", 2).putExtra("file_name", "plain-1.mp4")).setup();
        assertArrayEquals(plain, offline.get().exoPlayer.getLastBytes());
        // Pausing and resuming must keep the activity running.
        offline.pause().resume();
        assertFalse(offline.get().isFinishing());
    }

    @Test
    public void aVideoWithNothingToPlayClosesWithAMessage() {
        // Online with no link at all, and below an encrypted name with no stored file; both must
        // close.
        Intent noFile = video().putExtra("type", 1);
        noFile.removeExtra("file_name");
        Act_VideoPlayer online = Robolectric.buildActivity(Act_VideoPlayer.class, noFile).setup().get();
        Act_VideoPlayer encrypted = Robolectric.buildActivity(Act_VideoPlayer.class,
                video().putExtra("file_name", "missing-token")).setup().get();

        assertTrue(online.isFinishing() && encrypted.isFinishing());
        // Only the last toast is read, so this checks the message of the later of the two
        // activities.
        assertEquals("خطا در محتوای فایل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallPausesTheVideoAndReachesNoClosedPlayer() {
        ActivityController<Act_VideoPlayer> controller = Robolectric.buildActivity(Act_VideoPlayer.class, video()).setup();
        // 300 ms lets playback start before the call comes in.
        play(300);
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));

        // A ringing call has to turn play-when-ready off.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(controller.get().exoPlayer.getPlayWhenReady());

        // After full teardown the off-hook change must not reach the released player; the test
        // passes if no exception is thrown.
        controller.pause().stop().destroy();
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
    }

    @Test
    public void encryptedVideoPlaysDecryptedFromStoredPositionAndIsRecordedOnPause() {
        ActivityController<Act_VideoPlayer> controller = Robolectric.buildActivity(Act_VideoPlayer.class, video()).setup();
        Act_VideoPlayer player = controller.get();

        // Matching bytes prove the stored file was decrypted, and the position comes from the
        // final time saved in setUp.
        assertArrayEquals(plain, player.exoPlayer.getLastBytes());
        assertEquals(1200, player.exoPlayer.getCurrentPosition());
        assertEquals(View.GONE, player.iv_download.getVisibility());
        // 700 ms carries playback past the saved 1200 ms.
        play(700);

        // Pausing is what records the viewing and the new final time.
        controller.pause();

        String at = String.valueOf(player.exoPlayer.getCurrentPosition());
        assertTrue(player.exoPlayer.getCurrentPosition() > 1200);
        String[] watched = row("SELECT id_file, id_user, time, type_file, start_date, end_date FROM view_file");
        // Only the first four columns have fixed values; the start and end dates are checked below
        // just for being non-empty.
        assertArrayEquals(new String[]{"file-1", "user-1", at, "1"}, Arrays.copyOf(watched, 4));
        assertFalse(watched[4].isEmpty() || watched[5].isEmpty());
        // The files row gets the same position, so the next launch resumes from it.
        assertEquals(at, row("SELECT final_time FROM files")[0]);
    }

    @Test
    public void openingAtAPositionDecryptsFromThatByte() throws Exception {
        File stored = Global.getProviderFindFile(app).getFileByType(Global.namefileEncrtput(TOKEN), 1);
        DataSource source = new EncryptedFileDataSourceFactory(Cipher.getInstance("AES/CTR/NoPadding"),
                new SecretKeySpec(Global.key_file.getBytes(), "AES"), new IvParameterSpec("0000000000000000".getBytes()),
                new DefaultBandwidthMeter()).createDataSource();

        // Position 37 starts in block 2 at byte 32, so the counter is IV plus 2 and 5 bytes are
        // skipped; open returns the given length of 100.
        assertEquals(100, source.open(new DataSpec(Uri.fromFile(stored), 37, 100)));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[30];
        // With a 30-byte buffer the reads return 30, 30, 30 and 10, then end once the 100 bytes
        // are used.
        for (int n; (n = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT; ) read.write(buffer, 0, n);
        source.close();

        // The result must equal plain bytes 37 to 136.
        assertArrayEquals(Arrays.copyOfRange(plain, 37, 137), read.toByteArray());
    }

    @Test
    public void speedAndResizeChoicesSurviveARestart() {
        ActivityController<Act_VideoPlayer> first = Robolectric.buildActivity(Act_VideoPlayer.class, video()).setup();
        View resize = first.get().findViewById(R.id.ivResizeMode);
        resize.performClick(); // fit -> fixed width
        resize.performClick(); // -> fixed height
        // Opens the speed popup menu, whose items are found by id below, not by position.
        first.get().findViewById(R.id.tvSpeed).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.item_halfpastonex)
                menu.performItemClick(null, i, i);
        }
        // Full teardown, so the second activity can only get the choices from storage.
        first.pause().stop().destroy();

        Act_VideoPlayer again = Robolectric.buildActivity(Act_VideoPlayer.class, video()).setup().get();

        assertEquals("1.5x", ((TextView) again.findViewById(R.id.tvSpeed)).getText().toString());
        assertEquals(R.drawable.ic_resize_fix_height,
                shadowOf(((ImageView) again.findViewById(R.id.ivResizeMode)).getDrawable()).getCreatedFromResId());
        // The first 300 ms brings the player to the ready state before timing starts.
        play(300); // ready
        long start = again.exoPlayer.getCurrentPosition();
        play(400);
        // At 1.5x speed, 400 ms of clock moves playback 400 × 1.5 = 600 ms.
        assertEquals(start + 600, again.exoPlayer.getCurrentPosition());
    }

    @Test
    public void downloadWritesThePlainVideoToDownloads() throws Exception {
        // AsyncTasks run inline, so the download completes during the click and idle only runs
        // what it posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Act_VideoPlayer player = Robolectric.buildActivity(Act_VideoPlayer.class, video().putExtra("downloadable", 1))
                .setup().get();
        // The downloadable extra set to 1 makes the icon visible.
        assertEquals(View.VISIBLE, player.iv_download.getVisibility());

        player.iv_download.performClick();
        shadowOf(getMainLooper()).idle();

        // The file is named from name_file plus .mp4 and must hold the decrypted bytes.
        assertArrayEquals(plain, Files.readAllBytes(new File(downloads, "Lesson 1.mp4").toPath()));
        assertEquals(app.getString(R.string.download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favButtonSavesABookmarkOfTheFileAtThatTime() {
        Act_VideoPlayer player = Robolectric.buildActivity(Act_VideoPlayer.class, video()).setup().get();
        play(700);

        // The bookmark button pauses playback and opens Dialog_FavFile with the current time.
        player.rl_favfile.performClick();

        assertFalse(player.exoPlayer.getPlayWhenReady());
        String at = String.valueOf(player.exoPlayer.getCurrentPosition());
        Intent fav = shadowOf(app).getNextStartedActivity();
        assertEquals(Dialog_FavFile.class.getName(), fav.getComponent().getClassName());
        Dialog_FavFile dialog = Robolectric.buildActivity(Dialog_FavFile.class, fav).setup().get();
        dialog.findViewById(R.id.tv_fav_save).performClick();

        assertTrue(dialog.isFinishing());
        // link_file holds the token, type_file is "video", and 10000 is the ten-second length in
        // ms beside the time at the click.
        assertArrayEquals(new String[]{"file-1", "Lesson 1", TOKEN, "video", at, "10000", "c-1", "t-1", "user-1"},
                row("SELECT id_file, name_file, link_file, type_file, time_file, final_time_file, id_course, id_train,"
                        + " id_user FROM fav_file"));
    }
}
