package garvidor.companyapp.training;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import standin.backend.StandInBackend;

/** What the host does for the app in tests and in StartApp: backend, main looper, media player. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in backend on a free port and points Splash's bootstrap URL at it. */
    public static StandInBackend startBackend() throws IOException {
        // Port 0 lets the system pick a free port.
        StandInBackend backend = StandInBackend.start(0);
        System.setProperty("training.base_url", backend.baseUrl());
        return backend;
    }

    /**
     * Runs Splash's bootstrap against the backend (the Dagger graph, the feature configs, the sort
     * configs and the file url) and forgets the screens it started.
     */
    public static void bootstrap() throws InterruptedException {
        // Cleared first, so a value left by an earlier run cannot end the wait at once.
        Splash.ser_sortConfigs = null;
        Robolectric.buildActivity(Splash.class).setup();
        if (!runUntil(() -> Splash.ser_sortConfigs != null)) {
            throw new AssertionError("no sort configs from the backend");
        }
        // Later peekNextStartedActivity calls then see only what the test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Runs the main looper until the condition holds, for at most about 5 s (replies come from other threads). */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms sleep make about 5 s. The sleep lets other threads deliver replies,
        // and idle runs what they posted to the main looper.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more, so a condition met by the last idle still counts.
        return condition.getAsBoolean();
    }

    /**
     * Plays the first VideoView of the activity the way the device's VideoView does: a MediaPlayer on
     * the view's uri (Robolectric's ShadowMediaPlayer, told the clip's duration), the view's prepared
     * listener, start when the view asked for it, and the view's completion listener at the end.
     */
    public static void playVideo(Activity activity, int durationMs) throws IOException {
        VideoView view = find(activity.getWindow().getDecorView(), VideoView.class);
        ShadowVideoView video = shadowOf(view);
        Uri uri = Uri.parse(video.getVideoURIString());
        // Must be registered before setDataSource: ShadowMediaPlayer rejects a data source it has
        // no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // The prepared listener gets a fixed 720 × 1280 portrait size.
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 720;
            }

            @Override
            public int getVideoHeight() {
                return 1280;
            }
        };
        player.setDataSource(activity, uri);
        // Set before prepare and start, so the end of the clip reaches the view.
        player.setOnCompletionListener(video.getOnCompletionListener());
        player.prepare();
        video.getOnPreparedListener().onPrepared(player);
        // Started only if the view's start() was called before it was prepared.
        if (video.getCurrentVideoState() == ShadowVideoView.START) {
            player.start();
        }
        // Idling for the whole duration lets playback reach its end and fire completion.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(durationMs));
    }

    /**
     * Depth first, the root itself included. Gives the first match, or null when there is none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
