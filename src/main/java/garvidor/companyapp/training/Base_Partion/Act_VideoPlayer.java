/*
 * Plays one training video in a full-screen, screenshot-blocked player and records how it was
 * watched. The intent's "type" picks the source: 1 streams the URL through a local caching proxy,
 * 2 plays a plain local file, and any other value decrypts a local AES/CTR file on the fly.
 * onCreate binds views, reads configs and, if the audio PlayerService is running, asks before
 * stopping it; only then does initi build the player, so every player-dependent method assumes
 * initi has run. onPause, onBackPressed and onDestroy store the position and a view record in
 * DbAdapter, and DownloadFileAsync can decrypt the file into public Downloads.
 */
package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * One activity is both the player event listener and the video listener; both are registered at
 * the end of initi, after exoPlayer exists.
 */
public class Act_VideoPlayer extends AppCompatActivity
        implements Player.EventListener, SimpleExoPlayer.VideoListener {

    @BindView(R.id.exo_player_view)
    public SimpleExoPlayerView videoplay;
    @BindView(R.id.rl_favfile)
    public RelativeLayout rl_favfile;
    public SimpleExoPlayer exoPlayer;
    @BindView(R.id.iv_download)
    public ImageView iv_download;
    @BindView(R.id.pb_loading)
    public ProgressBar pb_loading;
    @BindView(R.id.tvWait)
    public TextView tvWait;
    @BindView(R.id.tv_favfile)
    public TextView tv_favfile;
    public MediaSource mediaSource;
    /**
     * Playback position in milliseconds. onPause sets it, selectById loads it from the database,
     * and playVideoWithDecrypteOffline and onResume seek to it.
     */
    public long resumePosition = 0;
    /**
     * Passed to the online ExtractorMediaSource for its events; onResume clears all its pending
     * callbacks and messages.
     */
    public Handler handler = new Handler();
    public DefaultBandwidthMeter bandwidthMeter;
    public TrackSelection.Factory trackSelectionFactory;
    public TrackSelector trackSelector;
    public DataSource.Factory dataSourceFactory;
    // File Encryption/Decryption
    public static final String AES_ALGORITHM = "AES";
    /**
     * CTR is a stream mode with no padding, so a decrypted file is exactly as long as the
     * encrypted one; DownloadFileAsync relies on this when it uses the encrypted length for its
     * progress.
     */
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    // Read-Write Storage Permissions
    public static final int REQ_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    /**
     * Kept so cancel_asyntask can stop the running download from the progress dialog's button.
     */
    public DownloadFileAsync downloadTask;

    /**
     * Set in initi and used as the start time of the view record that insert_watched_file writes.
     */
    private String times;
    /**
     * Becomes true at the first onPause, so onResume reseeks only after the activity has really
     * been paused, not on its first start.
     */
    private boolean pause_video = false;
    private String end_date = "", start_date = "";
    private String time_video = "";
    /**
     * Holds the intent's start position at first; tv_favfile overwrites it with the current
     * position. When a stored position exists, selectById uses this value in place of the stored
     * one.
     */
    private String time_file;
    private String id_train;
    private String name_file, name_train, id_file, id_course, img_file, name_course;
    private String img_train, img_course;
    private DbAdapter dbAdapter;
    /**
     * 1 = online through the proxy, 2 = plain local file, any other value = encrypted local file;
     * initi and onResume both branch on it.
     */
    private int type;
    /**
     * Used in many ways: the URL for type 1, the file key for getFileByType, and the row key for
     * saving and loading the position.
     */
    private String file_name;
    private List<Obj_Configs> configs;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    private Cipher mCipher;

    private ProgressDialog mProgressDialog;
    private TextView tvSpeed;
    private ImageView ivResizeMode;
    private ImageView mFullScreenIcon;
    private Dialog_Custom Dialog_CustomeInst;
    private List<Integer> arrayTime = new ArrayList<>();
    private PhoneStateListener phoneStateListener;
    private static int PAUSE_TIME_OUT = 5000;

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array all give true, so the empty array that initi uses when no storage permission
     * is needed never triggers a request.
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
     * Builds the caching proxy that serves the online stream. getProxy creates at most one per
     * activity, and onDestroy shuts it down.
     */
    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024L)
                .build();
    }

    /**
     * Used only for type 2 plain files, with the default HTTP/file data source factory set up in
     * initi.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Wraps the base context so that view inflation in this activity goes through ViewPump's
     * interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * If the audio service is running, initi is delayed until the user answers the dialog:
     * confirming stops the service and then starts the player, and cancelling closes the activity.
     * The dialog cannot be dismissed by touching outside it or pressing back, so one of the two
     * callbacks always runs.
     */
    private void checkRunningAudioPlayer() {
        if (isMyServiceRunning(PlayerService.class)) {
            Dialog_CustomeInst = new Dialog_Custom(
                    contInst,
                    view -> onStopAudioConfirmed(view),
                    view -> onStopAudioCancelled(view));
            Dialog_CustomeInst.setCanceledOnTouchOutside(false);
            Dialog_CustomeInst.setCancelable(false);
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
            return;
        }

        initi();
    }

    private void clearCache() {
        Global.clearCache(contInst);
    }

    /**
     * Maps a requested mode to a valid ExoPlayer resize mode, saves it and updates the icon. The
     * click handler passes the last mode plus one, and any unknown value falls to the default FIT
     * branch, so the modes cycle. For example, ZOOM (4) + 1 = 5 goes back to FIT (0).
     */
    private int getNewResizeMode(int mode) {
        int newResizeMode;
        Drawable resizeDrawable;
        switch (mode) {
            default:
            case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                resizeDrawable = getResources().getDrawable(R.drawable.ic_resize_fit);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                resizeDrawable = getResources().getDrawable(R.drawable.ic_resize_fix_width);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                resizeDrawable = getResources().getDrawable(R.drawable.ic_resize_fix_height);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                resizeDrawable = getResources().getDrawable(R.drawable.ic_resize_fill);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                newResizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                resizeDrawable = getResources().getDrawable(R.drawable.ic_resize_zoom);
                break;
        }
        sharedPreference.setLastResizeMode(newResizeMode);
        ivResizeMode.setImageDrawable(resizeDrawable);
        return newResizeMode;
    }

    /**
     * Applies the speed to the player and shows it as text. Because it is a float concatenation,
     * 1.5f shows as "1.5x" and 1f as "1.0x". Only speeds above 1 get the highlight color.
     */
    private void setSpeedExoPlayer(float speed) {
        PlaybackParameters playbackParameters = new PlaybackParameters(speed);
        exoPlayer.setPlaybackParameters(playbackParameters);
        tvSpeed.setText(speed + "x");
        if (speed > 1) {
            tvSpeed.setTextColor(getResources().getColor(R.color.blue_34bedb));
        } else {
            tvSpeed.setTextColor(getResources().getColor(R.color.gray_a6a6a6));
        }
    }

    /**
     * Sets up the whole player. It must run after onCreate has set contInst and sharedPreference.
     * Track selector and data source factory come first, because the type 1 and type 2 branches
     * below use these fields.
     */
    private void initi() {
        start_date = getCurrentTimeUsingCalendar();
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        dataSourceFactory =
                new DefaultDataSourceFactory(this, bandwidthMeter,
                        new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)), bandwidthMeter));
        mFullScreenIcon = videoplay.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenIcon.setVisibility(View.GONE);
        ivResizeMode = videoplay.findViewById(R.id.ivResizeMode);
        // Each tap asks for the next mode after the saved one. getNewResizeMode wraps out-of-range
        // values and saves the result, so the next tap starts from it.
        ivResizeMode.setOnClickListener(v -> videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode() + 1)));
        videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode()));
        tvSpeed = videoplay.findViewById(R.id.tvSpeed);

        Intent intent = getIntent();
        time_file = intent.getStringExtra("time_file");
        name_file = intent.getStringExtra("name_file");
        name_train = intent.getStringExtra("name_train");
        name_course = intent.getStringExtra("name_course");
        id_file = intent.getStringExtra("id_file");
        id_train = intent.getStringExtra("id_train");
        id_course = intent.getStringExtra("id_course");
        img_file = intent.getStringExtra("img_file");
        img_course = intent.getStringExtra("course_img");
        img_train = intent.getStringExtra("train_img");

        // A call that starts ringing or goes off-hook pauses playback but does not resume it.
        // Failures while getting the telephony service are only logged, so the player still starts
        // without call handling.
        try {

            // Get the telephony manager
            @SuppressLint("WrongThread") TelephonyManager manager =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // Start listening for PhoneState changes
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    // If phone state "Off-Hook" or "Ringing" then pause
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        exoPlayer.setPlayWhenReady(false);
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        exoPlayer.setPlayWhenReady(false);
                    }
                    super.onCallStateChanged(state, phoneNumber);
                }
            };

            // Register the listener wit the telephony manager
            if (manager != null)
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getIntent().getBooleanExtra("favVisibility", false)) {
            tv_favfile.setVisibility(View.VISIBLE);
        } else {
            tv_favfile.setVisibility(View.GONE);
        }

        // Raises the waiting text by a fifth of the screen size. If getSizeScreen returns 1920,
        // the bottom margin is 384.
        ViewGroup.MarginLayoutParams tvWaitParam = ((ViewGroup.MarginLayoutParams) tvWait.getLayoutParams());
        tvWaitParam.setMargins(0, 0, 0, Global.getSizeScreen(contInst) / 5);
        tvWait.setLayoutParams(tvWaitParam);


        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK};

        // When storage permission is not needed, the empty array makes hasPermissions return true,
        // so no request is shown.
        if (Global.checkNotNeedPermissionStorage()) {
            PERMISSIONS_STORAGE = new String[]{};
        }

        if (!hasPermissions(this, PERMISSIONS_STORAGE))
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQ_WRITE_EXTERNAL_STORAGE_PERMISSION);

        file_name = intent.getStringExtra("file_name");
        type = intent.getIntExtra("type", 0);
        videoplay.requestFocus();

        // Any nonzero value shows the download button, which starts DownloadFileAsync.
        int downloadable = intent.getIntExtra("downloadable", 0);

        if (downloadable == 0) {
            iv_download.setVisibility(View.GONE);
        } else {
            iv_download.setVisibility(View.VISIBLE);
        }

        // Online playback streams through the local caching proxy URL and not the remote URL. A
        // null file name closes the activity and returns before the listeners below are added,
        // which would otherwise use a null exoPlayer.
        if (type == 1) { //Video Online
            proxy = getProxy(contInst);
            if (file_name != null) {
                String proxyUrl = proxy.getProxyUrl(file_name);
                mediaSource = new ExtractorMediaSource(Uri.parse(proxyUrl),
                        dataSourceFactory, new DefaultExtractorsFactory(), handler, null);

                exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
                videoplay.setPlayer(exoPlayer);
                videoplay.setControllerHideOnTouch(true);
                videoplay.setControllerAutoShow(true);
                videoplay.setUseController(true);

                exoPlayer.prepare(mediaSource, false, false);
                exoPlayer.setPlayWhenReady(true);
            } else {
                finish();
                Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (type == 2) { // Video offline
            // A plain local file is found with flag -1; the encrypted branch below uses flag 1
            // with a transformed name.
            File file = Global.getProviderFindFile(contInst).getFileByType(file_name, -1);
            Uri uri_video = Uri.fromFile(file);
            mediaSource = buildMediaSource(uri_video);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(contInst, trackSelector, new DefaultLoadControl());
            videoplay.setPlayer(exoPlayer);
            videoplay.setControllerHideOnTouch(true);
            videoplay.setControllerAutoShow(true);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.prepare(mediaSource);
        } else { //Video Encrypt
            if (!hasPermissions(this, PERMISSIONS_STORAGE))
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQ_WRITE_EXTERNAL_STORAGE_PERMISSION);

            // If the encrypted file is missing, the activity finishes and returns early.
            // Otherwise, with auto play on, selectById must run before playback so that
            // playVideoWithDecrypteOffline seeks to the stored position.
            File file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(file_name), 1);

            if (file.exists()) {
                if (sharedPreference.get_auto_play()) {
                    selectById();
                }
                playVideoWithDecrypteOffline(file);
            } else {
                finish();
                Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only reached when one of the branches above has created exoPlayer; these register this
        // activity for loading, state and video callbacks.
        exoPlayer.addListener(this);
        exoPlayer.addVideoListener(this);

        tvSpeed.setOnClickListener(
                v -> {
                    ContextThemeWrapper ctw = new ContextThemeWrapper(contInst, R.style.menu_driver);
                    PopupMenu popup = new PopupMenu(ctw, v);
                    popup.setOnMenuItemClickListener(this::onSpeedMenuItemClick);
                    popup.inflate(R.menu.speed_video_menu);
                    popup.show();
                });

        // Restores the last chosen speed for every source type.
        setSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
    }

    /**
     * Each menu item saves a fixed speed; unknown ids leave the saved speed as it is. The saved
     * value is then read back and applied, so the preference and the player always agree.
     */
    private boolean onSpeedMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_halfpastonex:
                sharedPreference.setLastSpeedVideoPlayer(1.5f);
                break;
            case R.id.item_twopastonex:
                sharedPreference.setLastSpeedVideoPlayer(1.2f);
                break;
            case R.id.item_eightpastonex:
                sharedPreference.setLastSpeedVideoPlayer(1.8f);
                break;
            case R.id.item_onex:
                sharedPreference.setLastSpeedVideoPlayer(1f);
                break;
            case R.id.item_twox:
                sharedPreference.setLastSpeedVideoPlayer(2f);
                break;
        }

        setSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());

        return false;
    }

    /**
     * Sends the stop action to PlayerService only if it is still running, then starts this player.
     * The action string has to match what the service checks for.
     */
    private void onStopAudioConfirmed(View view) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent serviceIntent = new Intent(contInst, PlayerService.class);
            serviceIntent.setAction("garvidor.company.training.component.action.stopservicep");
            startService(serviceIntent);
        }

        initi();
    }

    private void onStopAudioCancelled(View view) {
        Dialog_CustomeInst.dismiss();
        finish();
    }

    /**
     * Matches services by their full class name among the running services that ActivityManager
     * reports.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts decrypting the local encrypted copy into Downloads; the string argument is not read
     * by doInBackground.
     */
    @OnClick(R.id.iv_download)
    public void iv_download() {
        downloadTask = new DownloadFileAsync();
        downloadTask.execute("");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        // contInst, dbAdapter and sharedPreference must be set before checkRunningAudioPlayer,
        // because that may call initi at once.
        contInst = this;
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(contInst);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setConfigs();

        checkRunningAudioPlayer();
    }

    /**
     * Hides the favourite button when config entry 19 has type 20 and status 0. A null or
     * too-short config list throws, the error is only logged, and the button stays visible.
     */
    private void setConfigs() {

        try {
            configs = Splash.CONFIGS;

            if (configs.get(19).getType() == 20) {
                if (configs.get(19).getStatus() == 0) {
                    rl_favfile.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // All cleanup runs in one try block, so an exception at any step skips the later ones,
        // such as unregistering the call listener or releasing the player.
        super.onDestroy();
        try {
            clearCache();
            if (sharedPreference.get_auto_play()) {
                savePosition();
            }
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            if (proxy != null) proxy.shutdown();
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * Shows the spinner while the source loads data. onPlayerStateChanged also sets the same
     * spinner, so whichever callback fires last decides whether it is visible.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading == true) {
            pb_loading.setVisibility(View.VISIBLE);
        } else {
            pb_loading.setVisibility(View.GONE);

        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Idle and buffering show the spinner; ready and ended hide it.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
            case Player.STATE_IDLE:
                pb_loading.setVisibility(View.VISIBLE);
                break;

            case Player.STATE_ENDED:
            case Player.STATE_READY:
                pb_loading.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Left empty: repeat, shuffle, error, discontinuity, parameter and seek events have no effect
     * in this activity.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {


    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPause() {
        // Runs on every pause, including before onDestroy: it saves the position, writes a view
        // record, pauses the player and clears the cache. pause_video tells onResume to restore
        // that position.
        super.onPause();

        pause_video = true;

        if (exoPlayer != null) {

            resumePosition = exoPlayer.getCurrentPosition();
            time_video = String.valueOf(exoPlayer.getCurrentPosition());
            insert_watched_file();
            if (sharedPreference.get_auto_play()) {
                savePosition();
            }
            exoPlayer.setPlayWhenReady(false);
            clearCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        File file = null;

        try {
            file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(file_name), 1);
        } catch (Exception e) {
        }

        // Only after a real pause. For the encrypted type, the file is checked again; if it is
        // gone, the player is released and the activity closes without seeking. For types 1 and 2
        // the check is skipped.
        if (pause_video == true) {
            handler.removeCallbacksAndMessages(null);
            if (type == 1 || type == 2) {

            } else {

                if (file != null && file.exists()) {
                    if (sharedPreference.get_auto_play()) {
                        selectById();
                    }
                } else {
                    if (exoPlayer != null) {
                        if (exoPlayer.getPlayWhenReady()) {
                            exoPlayer.release();
                        }
                        finish();
                    }
                    return;
                }
            }
            // Returns to the saved position but stays paused, so the user has to press play again
            // after coming back.
            exoPlayer.seekTo(resumePosition);
            exoPlayer.setPlayWhenReady(false);

        }
    }

    /**
     * Writes one view record for each pause. The record holds the start time from initi, the
     * current time as the end, and the position in milliseconds as text. It then resets the three
     * course-list preference flags to false. Errors are only logged.
     */
    public void insert_watched_file() {
        try {

            dbAdapter.open();
            Obj_ViewFile viewFile = new Obj_ViewFile();

            end_date = getCurrentTimeUsingCalendar();

            viewFile.setId_file(id_file);
            viewFile.setId_user(sharedPreference.get_uuid());
            viewFile.setTime(time_video);
            viewFile.setType_file("1");
            viewFile.setStart_date(start_date);
            viewFile.setEnd_date(end_date);

            dbAdapter.INSERT_ViewFile(viewFile);

            dbAdapter.close();

            sharedPreference.set_list_course_all(false);
            sharedPreference.set_list_course_doing(false);
            sharedPreference.set_list_course_complete(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already starts finishing, but exoPlayer is not yet released, so
        // savePosition can still read the position.
        super.onBackPressed();
        if (sharedPreference.get_auto_play()) {
            savePosition();
        }
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Stores the current position in milliseconds as text under file_name. selectById later reads
     * it back under the same key.
     */
    private void savePosition() {
        dbAdapter.open();
        try {
            dbAdapter.UPDATE_Final_Time(file_name, String.valueOf(exoPlayer.getCurrentPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    /**
     * A stored position is needed for any resume. If one exists, a non-null time_file from the
     * intent or from tv_favfile takes its place: stored "42000" with time_file "10000" gives 10000
     * ms. An empty or missing stored value gives 0, even when time_file is set.
     */
    private void selectById() {
        dbAdapter.open();
        String lastPlayedPosition = dbAdapter.Select_Pos_By_Id(file_name);
        if (lastPlayedPosition != null && !lastPlayedPosition.equals(""))
            resumePosition = Long.valueOf(time_file == null ? dbAdapter.Select_Pos_By_Id(file_name) : time_file);
        else
            resumePosition = 0;

        dbAdapter.close();
    }

    /**
     * Creates the proxy lazily on first use and returns the same one after that.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    private HttpProxyCacheServer proxy;

    /**
     * Locale.US keeps the digits ASCII whatever the device language, so start and end times stored
     * in the database always have the fixed 19-character "yyyy-MM-dd HH:mm:ss" form.
     */
    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    /**
     * Pauses playback and opens the favourite dialog with the current position and total duration
     * in milliseconds as strings. Overwriting time_file here means a later selectById resumes from
     * this point.
     */
    @OnClick(R.id.rl_favfile)
    public void tv_favfile() {
        exoPlayer.setPlayWhenReady(false);
        time_file = String.valueOf(exoPlayer.getCurrentPosition());
        String final_time_file = String.valueOf(exoPlayer.getDuration());
        Intent intent = new Intent(contInst, Dialog_FavFile.class);
        intent.putExtra("time_file", time_file);
        intent.putExtra("final_time_file", final_time_file);
        intent.putExtra("link_file", file_name);
        intent.putExtra("name_file", name_file);
        intent.putExtra("id_file", id_file);
        intent.putExtra("course_name", name_course);
        intent.putExtra("id_course", id_course);
        intent.putExtra("train_name", name_train);
        intent.putExtra("id_train", id_train);
        intent.putExtra("train_img", img_train);
        intent.putExtra("course_img", img_course);
        intent.putExtra("img_file", img_file);
        intent.putExtra("type_file", "video");
        startActivity(intent);
    }

    /**
     * Any orientation other than sensor portrait, including the unspecified one at start, switches
     * to portrait; only sensor portrait switches to landscape.
     */
    @OnClick(R.id.exo_fullscreen_icon)
    public void screen_rotate() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Builds a separate player whose data source decrypts the file as ExoPlayer reads it, so no
     * plaintext copy is written. It uses its own bandwidth meter and track selector, not the
     * fields set in initi. If cipher setup fails, the error is only logged and a cipher that was
     * never initialized is passed on.
     */
    public void playVideoWithDecrypteOffline(File file) {
        IvParameterSpec IV = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec key = new SecretKeySpec(Global.key_file.getBytes(), AES_ALGORITHM);
        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(Cipher.DECRYPT_MODE, key, IV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        exoPlayer =
                ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory), new DefaultLoadControl());
        videoplay.setPlayer(exoPlayer);
        videoplay.setControllerHideOnTouch(true);
        videoplay.setControllerAutoShow(true);
        final EncryptedFileDataSourceFactory dataSourceFactory =
                new EncryptedFileDataSourceFactory(mCipher, key, IV, bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        try {
            Uri uri = Uri.fromFile(file);
            MediaSource source = new ExtractorMediaSource(uri,
                    dataSourceFactory, extractorsFactory, null, null);
            // The seek must follow prepare. resumePosition is 0 unless selectById loaded a stored
            // position first.
            exoPlayer.prepare(source);
            exoPlayer.seekTo(resumePosition);
            exoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only asks the task to stop. doInBackground checks isCancelled between chunks and deletes the
     * partial output.
     */
    public void cancel_asyntask() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }

    }

    /**
     * Decrypts the encrypted local copy into the public Downloads folder as name_file plus ".mp4",
     * showing percent progress in a cancellable dialog.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Act_VideoPlayer.this);
            mProgressDialog.setMessage("در حال آماده سازی دانلود فایل تصویری ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel_asyntask();
                }
            });
            mProgressDialog.show();
        }

        /**
         * Reads through a CipherInputStream in 1 MiB chunks. Percent is bytesRead*100/total in
         * long arithmetic: after 1048576 bytes of a 4194304-byte file it gives 25. An empty file
         * returns -1 on the first read, so there is no division by zero. Any exception, or a
         * cancel, deletes the output file.
         */
        @Override
        public String doInBackground(String... aurl) {
            File fileEnc = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(file_name), 1);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name_file + ".mp4");
            InputStream input = null;
            OutputStream output = null;

            try {
                try {
                    input = new FileInputStream(fileEnc);
                    output = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                IvParameterSpec IV = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec key = new SecretKeySpec(Global.key_file.getBytes(), AES_ALGORITHM);
                Cipher decipher = null;

                decipher = Cipher.getInstance(AES_TRANSFORMATION);

                decipher.init(Cipher.DECRYPT_MODE, key, IV);
                CipherInputStream cis = new CipherInputStream(input, decipher);

                // Because CTR adds no padding, the encrypted length equals the decrypted length,
                // so progress ends at exactly 100.
                int total = (int) (fileEnc.length());

                byte[] buffer = new byte[1024 * 1024];
                long bytesRead = 0;
                int count;
                try {
                    while (!isCancelled() && (count = cis.read(buffer)) != -1) {
                        bytesRead += count;
                        publishProgress("" + (int) ((bytesRead * 100) / (total)));
                        output.write(buffer, 0, count);
                    }
                } finally {
                    cis.close();
                    output.close();
                }
            } catch (Exception e) {
                file.delete();
            }
            if (isCancelled()) file.delete();
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

            // The value is the whole-number percent string sent by doInBackground.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * AsyncTask calls onCancelled instead of this method after cancel, so this runs only when
         * the loop ends on its own. Success is judged by whether the output file exists, because
         * failures in doInBackground delete it.
         */
        @Override
        public void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name_file + ".mp4");
            (file.exists() ? Toast.makeText(Act_VideoPlayer.this, R.string.download, Toast.LENGTH_SHORT) :
                    Toast.makeText(Act_VideoPlayer.this, "اشکال در اجرای فایل", Toast.LENGTH_SHORT)).show();
        }
    }

}
