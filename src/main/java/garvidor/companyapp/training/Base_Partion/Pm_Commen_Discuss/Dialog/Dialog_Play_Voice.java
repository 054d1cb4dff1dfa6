/*
 * Plays one voice recording in a dialog-style activity with ExoPlayer, showing elapsed and total
 * time and a waveform whose progress follows the player. A tap on the play area checks storage
 * permissions first. It then creates a player and runs an AsyncTask whose onPostExecute calls
 * initPlayFile, which replaces that player with one fed either from a local file (type "chat") or
 * from a URL streamed through a caching HTTP proxy. Later taps toggle play and pause, which starts
 * or stops a Runnable that refreshes the labels and waveform every 100 ms and applies the current
 * speed. The player is released on close, when playback ends, and in onDestroy, which also shuts
 * the proxy down.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.OnProgressListener;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Every Player.EventListener override in this class only calls the interface default, and the
 * activity is registered as a listener only by the URL branch of initPlayFile.
 */
public class Dialog_Play_Voice extends AppCompatActivity implements Player.EventListener {

    /**
     * Holds the last source built by initPlayFile, from a file URI or from the proxy URL.
     */
    public MediaSource mediaSource;
    /**
     * Null until the first tap on the play area, and set back to null by close and by the
     * end-of-playback handler; rl_paly uses that null to choose between starting the load and
     * toggling play.
     */
    public SimpleExoPlayer mPlayer;
    /**
     * Built in onCreate, so it exists before any tap can reach initPlayFile; both branches read
     * from it.
     */
    public DefaultDataSourceFactory dataSourceFactory;
    /**
     * Cancelled in close and onDestroy. Its background step is empty, so the work that matters
     * runs in onPostExecute.
     */
    public Asynccreate asyncCreateTask;
    /**
     * Passed as the event handler to the URL-branch ExtractorMediaSource, which gets a null event
     * listener.
     */
    public Handler mediaEventHandler = new Handler();
    /**
     * Request code passed to ActivityCompat.requestPermissions in rl_paly.
     */
    public int permissionRequestCode = 1;
    /**
     * Replaced by an empty array when Global.checkNotNeedPermissionStorage returns true. WAKE_LOCK
     * matches the C.WAKE_MODE_LOCAL set on the player.
     */
    public String[] requiredPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK};
    /**
     * Read from the "type_voice" intent extra; the value "chat" selects local-file playback, and
     * any other value, including null, selects the URL path.
     */
    public String voiceType;
    /**
     * Set to this in onCreate and used as the Context for player creation, file lookup, the proxy
     * and toasts.
     */
    private Context contInst;
    /**
     * Built once in onCreate and shared by every player initPlayFile creates.
     */
    private DefaultTrackSelector trackSelector;
    @BindView(R.id.rl_paly)
    public RelativeLayout rl_paly;
    @BindView(R.id.AVLoading)
    public AVLoadingIndicatorView AVLoading;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    @BindView(R.id.tvPlayeFile_finalTime)
    public TextView tvPlayeFile_finalTime;
    @BindView(R.id.tvPlayeFile_firstTime)
    public TextView tvPlayeFile_firstTime;
    @BindView(R.id.wave)
    public AudioWaveView waveView;
    /**
     * Both values are in milliseconds and are refreshed by updateSeekBarTime and once in
     * onPostExecute.
     */
    private long timeElapsed = 0, finalTime = 0;
    /**
     * Created when the activity object is constructed, so it posts to that thread's looper. It
     * carries only updateSeekBarTime.
     */
    private Handler durationHandler = new Handler();
    /**
     * Created lazily by getProxy and shut down in onDestroy.
     */
    private HttpProxyCacheServer proxy;
    private ClsSharedPreference sharedPreference;
    /**
     * Self-reposting ticker: each run reschedules itself 100 ms later until removeCallbacks is
     * called in startPlayStopFile, close, onDestroy or the end-of-playback handler.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            //get current position

            if (mPlayer != null) {
                timeElapsed = mPlayer.getCurrentPosition();
                finalTime = mPlayer.getDuration();
            } else {
                timeElapsed = 0;
                finalTime = 0;
            }
            // Speed is reapplied on every tick, so a change from rl_speed takes effect within
            // about 100 ms while the ticker runs.
            PlaybackParameters param = new PlaybackParameters(speed);
            mPlayer.setPlaybackParameters(param);

            try {
                // The position is multiplied by 100 as a long before the division. For example,
                // 30000 ms of 120000 ms gives 25. While the duration is still unknown, ExoPlayer
                // returns C.TIME_UNSET, which is negative, and the range check keeps that from
                // reaching the wave.
                float percent = (float) (mPlayer.getCurrentPosition() * 100) / mPlayer.getDuration();
                if (percent > 0 && percent <= 100) waveView.setProgress(percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Formats as minutes and leftover seconds without zero padding. For example, 75000 ms
            // becomes "1 : 15" and 65000 ms becomes "1 : 5".
            tvPlayeFile_firstTime.setText(String.format("%d : %d",
                    TimeUnit.MILLISECONDS.toMinutes(timeElapsed),
                    TimeUnit.MILLISECONDS.toSeconds(timeElapsed) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeElapsed))));
            // The total label is written only once a positive duration is known, so it keeps its
            // earlier text while loading.
            if (finalTime > 0) {
                tvPlayeFile_finalTime.setText(String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes(finalTime),
                        TimeUnit.MILLISECONDS.toSeconds(finalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(finalTime))));
            }
            // repeat every 100 milliseconds
            durationHandler.postDelayed(this, 100);
        }
    };

    /**
     * Returns true when the context or the array is null or the array is empty. It returns false
     * at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs on the main thread from onPostExecute and needs mPlayer to be non-null, because it
     * first releases the player rl_paly created and then builds a new one on the shared
     * trackSelector.
     */
    private void initPlayFile() {
        mPlayer.release();
        mPlayer = ExoPlayerFactory.newSimpleInstance(contInst, trackSelector, new DefaultLoadControl());
        try {
            // "chat" plays a file on the device located through the link name stored in shared
            // preferences.
            if (voiceType != null && voiceType.equals("chat")) {
                // Without a link name the dialog closes and the method returns here, before the
                // wake mode and wave listener are set.
                if (sharedPreference.getLinkName() == null) {
                    finish();
                    Toast.makeText(this, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();

                    return;
                }
                File file = Global.getProviderFindFile(contInst).getFileByType(sharedPreference.getLinkName(), -1);
                // If the file is missing, the dialog closes with the same message.
                if (file != null && file.exists()) {
                    mediaSource = buildMediaSource(Uri.fromFile(file));
                    // playWhenReady is set before prepare, so playback starts as soon as the
                    // source becomes ready.
                    mPlayer.setPlayWhenReady(true);
                    mPlayer.prepare(mediaSource);
                } else {
                    finish();
                    Toast.makeText(this, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Other types stream the stored voice link. Playing the proxy URL instead of the
                // link itself lets the proxy serve the bytes from its disk cache on repeat plays.
                proxy = getProxy(contInst);
                if (sharedPreference.getLinkVoiceComment() != null) {
                    String cacheUrl = proxy.getProxyUrl(sharedPreference.getLinkVoiceComment());
                    mediaSource = new ExtractorMediaSource(Uri.parse(cacheUrl),
                            dataSourceFactory, new DefaultExtractorsFactory(), mediaEventHandler, null);
                    // This branch releases the player created at the top and builds a second one.
                    // Only this one gets the activity itself as a listener.
                    mPlayer.release();
                    mPlayer =
                            ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
                    mPlayer.addListener(this);
                    // Neither the position nor the player state is reset by this prepare;
                    // playWhenReady is set right after it.
                    mPlayer.prepare(mediaSource, false, false);
                    mPlayer.setPlayWhenReady(true);
                } else {
                    // Unlike the local-file branch, this branch does not return after finishing,
                    // so execution continues to the wake mode and wave listener below.
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();

                }
            }
            // Keeps the CPU awake during playback through a wake lock, which needs the WAKE_LOCK
            // permission.
            mPlayer.setWakeMode(C.WAKE_MODE_LOCAL);
            // Each call to initPlayFile registers a fresh wave listener bound to mPlayer as it is
            // when the callback runs.
            waveView.setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgressChanged(float progress, boolean fromUser) {
                    if (fromUser) {
                        // progress is a percentage of the wave width. For example, progress = 25 with
                        // a 200000 ms duration seeks to 50000 ms. Seeking happens only when fromUser
                        // is true.
                        double position = (mPlayer.getDuration() * progress) / 100;
                        // The cast drops the fractional milliseconds before seeking.
                        int positionMs = (int) position;
                        mPlayer.seekTo(positionMs);
                    }
                }

                @Override
                public void onStartTracking(float progress) {

                }

                @Override
                public void onStopTracking(float progress) {

                }
            });

        } catch (Exception e) {
            // Any exception raised in the steps above is only printed, and whatever state was
            // reached before it stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Shows the pause label and icon while playing and the play label and icon otherwise, always
     * with 4 px drawable padding.
     */
    private void ChangeiconPlayPause(boolean playing) {
        if (playing) {
            tv_play.setText("توقف فایل");
            tv_play.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pause_white_18dp, 0);
        } else {
            tv_play.setText("پخش فایل");
            tv_play.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_white_18dp, 0);
        }
        tv_play.setCompoundDrawablePadding(4);
    }

    /**
     * Used for local file URIs. The DefaultDataSourceFactory built in onCreate can read file URIs
     * as well as HTTP ones.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }


    /**
     * The cache limit is 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(10 * 1024 * 1024)
                .build();
    }

    /**
     * Chooses from isPlaying, which is true only when the player is ready and playWhenReady is
     * set. A tap while buffering therefore takes the play branch and posts the ticker again.
     */
    private void startPlayStopFile() {
        boolean isPlaying = false;
        if (mPlayer.isPlaying()) {
            mPlayer.setPlayWhenReady(false);
            durationHandler.removeCallbacks(updateSeekBarTime);
            isPlaying = false;
        } else {
            mPlayer.setPlayWhenReady(true);
            durationHandler.postDelayed(updateSeekBarTime, 0);
            isPlaying = true;
        }
        // Receives the state just requested, not one reported back by the player.
        ChangeiconPlayPause(isPlaying);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated by this activity go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.iv_Close_ExoPlayer)
    public void close(View view) {

        if (asyncCreateTask != null) {
            asyncCreateTask.cancel(true);
            asyncCreateTask.isCancelled();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        durationHandler.removeCallbacks(updateSeekBarTime);
        finish();
    }

    /**
     * Creates the proxy on first use and then returns the same instance for the life of the
     * activity.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the window to full width and content height, centers it, and keeps it open when
        // the user touches outside it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_play_voice);

        ButterKnife.bind(this);

        contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        // Must be read before any tap, since initPlayFile branches on it.
        voiceType = getIntent().getStringExtra("type_voice");

        // The portrait lock applies only below Android O; newer versions keep the default
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A fixed array drawn as the waveform shape. It is not derived from the recording being
        // played.
        byte[] data = new byte[]{96, 0, 15, 91, 49, 77, 1, 1, 122, 96, 10, 38, 121, 14, 37, 29, 92, 18, 24, 21, 64, 6,
                61, 25, 10, 95, 25, 21, 19, 19, 89, 113, 14, 34, 92, 105, 65, 49, 22, 120, 3, 18, 124, 2, 45, 23, 90, 32, 0, 122,
                1, 14, 13, 99, 36, 21, 123, 18, 32, 60, 87, 98, 78, 31, 13, 72, 38, 5, 76, 18, 65, 67, 12, 20, 15, 15, 105, 51,
                91, 8, 54, 78, 105, 62, 63, 50, 16, 78, 9, 56, 66, 25, 51, 95, 55, 5, 67, 65, 99, 57, 126, 113, 71, 37, 28, 71, 101,
                37, 20, 67, 9, 11, 117, 15, 108, 33, 10, 5, 99, 60, 102, 68, 49, 117, 25, 24, 34, 60, 112, 126, 93,
                7, 30, 65, 18, 124, 2, 45, 23, 90, 32, 0, 122, 1, 14, 13, 99, 36, 21, 123, 18, 32, 60, 87, 98, 78, 31, 13, 72, 38, 5, 76, 18, 65, 67};

        waveView.setScaledData(data);
        // One bandwidth meter is shared by adaptive track selection and both data source
        // factories.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        // The HTTP factory sends a user agent built from the app name. The default factory wraps
        // it and handles file and other local URIs itself.
        dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(this,
                        getResources().getString(R.string.app_name)), bandwidthMeter));
    }

    @Override
    public void onDestroy() {
        // Teardown order: cancel the task, stop the ticker, stop and release the player, shut the
        // proxy down, then call super.
        if (asyncCreateTask != null) {
            asyncCreateTask.cancel(true);
            asyncCreateTask.isCancelled();
        }
        if (durationHandler != null && updateSeekBarTime != null) {
            durationHandler.removeCallbacks(updateSeekBarTime);
        }
        if (mPlayer != null && mPlayer.isPlaying()) mPlayer.stop();
        if (mPlayer != null) mPlayer.release();
        if (proxy != null) proxy.shutdown();
        super.onDestroy();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    /**
     * Starts at 1 and only ever takes one of five literal values, which is why the exact float
     * comparisons in rl_speed match.
     */
    private float speed = 1;

    @OnClick(R.id.rl_paly)
    public void rl_paly() {
        if (Global.checkNotNeedPermissionStorage()) {
            // An empty array makes hasPermissions return true, so the permission request is
            // skipped.
            requiredPermissions = new String[]{};
        }
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        } else {
            if (mPlayer == null) {
                // This player exists only so mPlayer is non-null for initPlayFile to release. It
                // also stops repeat taps from starting a second load.
                mPlayer =
                        new SimpleExoPlayer.Builder(this).build();
                AVLoading.setVisibility(View.VISIBLE);
                tv_play.setVisibility(View.INVISIBLE);
                // The play area stays unclickable and the spinner stays visible until the playback
                // listener sees STATE_READY with playWhenReady.
                rl_paly.setClickable(false);
                asyncCreateTask = new Asynccreate();
                asyncCreateTask.execute();
            } else {
                startPlayStopFile();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @OnClick(R.id.rl_speed)
    public void rl_speed() {
        if (speed == 0.6f) {
            speed = 0.8f;
            tvSpeed.setText("0.8X");
            rl_bg_speed.setBackground(getResources().getDrawable(R.drawable.btn_green_low_radius));
        } else if (speed == 0.8f) {
            speed = 1f;
            tvSpeed.setText("1X");
            rl_bg_speed.setBackground(getResources().getDrawable(R.drawable.bg_gray_light));
        } else if (speed == 1f) {
            speed = 1.5f;
            tvSpeed.setText("1.5X");
            rl_bg_speed.setBackground(getResources().getDrawable(R.drawable.btn_green_low_radius));
        } else if (speed == 1.5f) {
            speed = 2f;
            tvSpeed.setText("2X");
            rl_bg_speed.setBackground(getResources().getDrawable(R.drawable.btn_green_low_radius));
        } else if (speed == 2f) {
            speed = 0.6f;
            tvSpeed.setText("0.6X");
            rl_bg_speed.setBackground(getResources().getDrawable(R.drawable.btn_green_low_radius));
        }

    }

    @BindView(R.id.rl_speed)
    public View rl_speed;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.rl_bg_speed)
    public View rl_bg_speed;

    /**
     * doInBackground returns immediately, so the task only defers initPlayFile to onPostExecute on
     * the main thread.
     */
    public class Asynccreate extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            initPlayFile();
            // The state listener is attached 100 ms later, to whatever mPlayer refers to at that
            // moment; after a close there is none.
            new Handler().postDelayed(() -> {
                if (mPlayer != null) addPlaybackListener();
            }, 100);
            // The source is still preparing at this point, so the duration may be C.TIME_UNSET;
            // the ticker overwrites both values on its runs.
            finalTime = mPlayer.getDuration();
            timeElapsed = mPlayer.getCurrentPosition();
            // The new player has playWhenReady set but is not yet playing, so this call takes the
            // play branch: it starts the ticker and shows the pause icon.
            startPlayStopFile();
        }

        /**
         * Adds a second listener that reveals the controls once playback is ready and closes the
         * dialog when playback ends.
         */
        private void addPlaybackListener() {
            mPlayer.addListener(new Player.EventListener() {

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.EventListener.super.onIsPlayingChanged(isPlaying);
                }


                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Player.EventListener.super.onLoadingChanged(isLoading);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                    Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Player.EventListener.super.onPlayerError(error);

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // This fires whenever the player becomes ready with playWhenReady set,
                    // including after buffering or a seek, and not only the first time.
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                        // media actually playing
                        rl_paly.setClickable(true);
                        AVLoading.setVisibility(View.GONE);
                        tv_play.setVisibility(View.VISIBLE);
                        mPlayer.setPlayWhenReady(true);
                    } else if (playbackState == Player.STATE_ENDED) {
                        // Media ended
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.release();
                            mPlayer = null;
                            tv_play.setText("پخش فایل");
                            tv_play.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_white_18dp, 0);
                            tv_play.setCompoundDrawablePadding(4);
                        }
                        // The ticker is removed before finish because it reads mPlayer on every
                        // run.
                        durationHandler.removeCallbacks(updateSeekBarTime);
                        finish();
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Player.EventListener.super.onPositionDiscontinuity(reason);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Player.EventListener.super.onRepeatModeChanged(repeatMode);
                }

                @Override
                public void onSeekProcessed() {
                    Player.EventListener.super.onSeekProcessed();
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, reason);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
                }
            });
        }
    }
}
