package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for ExoPlayer 2.11's SimpleExoPlayer: decodes and renders nothing. prepare() opens the
 * media's Uri through the DataSource.Factory of the MediaSource and reads it to the end at once,
 * so the app's own data sources really run; a read error is reported as onPlayerError and
 * STATE_IDLE. It reports STATE_BUFFERING at once and STATE_READY 200 ms later (its modelled
 * preparation time, during which isPlaying() is false), all posted on the main Looper.
 * The media is taken to run at 128 kbit/s: duration in ms = bytes * 8 / 128 (0 while nothing is
 * read). The position advances with SystemClock.elapsedRealtime() times the playback speed while
 * playWhenReady is set and the state is READY; at the duration the player reports STATE_ENDED.
 * Inspection hook of the stand-in (not ExoPlayer API): getLastBytes() gives the bytes the last
 * prepare() read.
 */
public class SimpleExoPlayer implements Player {

    private static final long PREPARE_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    private long duration;
    private long position;
    private long positionTime;
    private byte[] lastBytes = new byte[0];

    private final Runnable ready = () -> {
        notifyLoading(false);
        setState(STATE_READY);
    };

    private final Runnable endCheck = () -> {
        if (getCurrentPosition() >= duration) {
            setState(STATE_ENDED);
        } else {
            scheduleEnd();
        }
    };

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        handler.removeCallbacks(ready);
        anchor();
        if (resetPosition) {
            position = 0;
        }
        lastBytes = new byte[0];
        duration = 0;
        notifyLoading(true);
        setState(STATE_BUFFERING);
        try {
            // Unlike ExoPlayer, which loads on its own thread, the whole media is read on the
            // calling thread before prepare returns.
            lastBytes = readAll(mediaSource);
        } catch (IOException e) {
            notifyLoading(false);
            ExoPlaybackException error = new ExoPlaybackException(e);
            notifyListeners(listener -> listener.onPlayerError(error));
            setState(STATE_IDLE);
            return;
        }
        // ExoPlayer takes the duration from the media. Here 16,000 bytes give 16,000 * 8 / 128 =
        // 1,000 ms.
        duration = lastBytes.length * 8L / 128;
        position = Math.min(position, duration);
        handler.postDelayed(ready, PREPARE_MS);
    }

    private static byte[] readAll(MediaSource mediaSource) throws IOException {
        DataSource dataSource = mediaSource.getDataSourceFactory().createDataSource();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.open(new DataSpec(mediaSource.getUri(), 0, C.LENGTH_UNSET));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        return out.toByteArray();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        anchor();
        this.playWhenReady = playWhenReady;
        notifyState();
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, duration));
        positionTime = SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return position;
        }
        long played = (long) ((SystemClock.elapsedRealtime() - positionTime) * speed);
        return Math.min(position + played, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (playbackParameters.speed == speed) {
            return;
        }
        anchor();
        speed = playbackParameters.speed;
        scheduleEnd();
    }

    public void setWakeMode(int wakeMode) {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** The stand-in renders no video, so a video listener is never called. */
    public void addVideoListener(VideoListener listener) {
    }

    public void stop() {
        handler.removeCallbacks(ready);
        setState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        anchor();
        state = STATE_IDLE;
    }

    public byte[] getLastBytes() {
        return lastBytes.clone();
    }

    private void anchor() {
        position = getCurrentPosition();
        positionTime = SystemClock.elapsedRealtime();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        anchor();
        state = newState;
        notifyState();
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (isPlaying()) {
            handler.postDelayed(endCheck, (long) Math.ceil((duration - position) / speed));
        }
    }

    private void notifyState() {
        boolean playWhenReady = this.playWhenReady;
        int state = this.state;
        notifyListeners(listener -> listener.onPlayerStateChanged(playWhenReady, state));
    }

    private void notifyLoading(boolean loading) {
        notifyListeners(listener -> listener.onLoadingChanged(loading));
    }

    private void notifyListeners(Consumer<Player.EventListener> call) {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            handler.post(() -> call.accept(listener));
        }
    }

    /**
     * Video callbacks: the stand-in renders no video, so it has none.
     */
    public interface VideoListener {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
