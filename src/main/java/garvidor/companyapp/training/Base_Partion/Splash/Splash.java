/*
 * Runs the app's startup screen. It plays a muted bundled video while a bootstrap Retrofit client
 * fetches the application config, whose API address is used to rebuild the Dagger graph and inject
 * injectedApi, and then the sort configs are fetched through that API. The video's completion and
 * a successful sort-config response each add one to the shared isDone counter, and intent() opens
 * the main screen once the count reaches 2. Without a network connection a logged-in user goes to
 * offline training, and the screen closes in either case. A 401 or 409 on the sort configs wipes
 * local tables and leads to one of the logout calls. Every logout outcome clears the session and
 * restarts this screen in a fresh task.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_ApplicationConfig;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.ApplicationModule;
import garvidor.companyapp.training.Network.DaggerApplicationComponent;
import garvidor.companyapp.training.Network.DaggerNetComponent;
import garvidor.companyapp.training.Network.NetComponent;
import garvidor.companyapp.training.Network.NetModule;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Splash extends AppCompatActivity implements UnauthorizedView {
    /**
     * Base address for the bootstrap client only. A system property can override it, and otherwise
     * the built-in default is used; every later call goes through the address returned by the
     * config.
     */
    private final String BASE_URL = System.getProperty("training.base_url", "https://panel.example/api/");
    /**
     * Static so that other screens can read the last sort configs loaded here; it stays null until
     * a 200 response arrives.
     */
    public static Ser_SortConfigs ser_sortConfigs;
    /**
     * Static and final, so the list object never changes: it is only cleared and refilled, and any
     * reference held elsewhere sees each refresh.
     */
    public static final List<Obj_Configs> CONFIGS = new ArrayList<>();
    /**
     * Built in onCreate from BASE_URL and used only to fetch the application config, before
     * injectedApi exists.
     */
    public RetrofitApiInterface retrofitApi;
    /**
     * Holds only the sort-config subscription, so onDestroy can dispose it; the logout
     * subscriptions are deliberately not added.
     */
    private CompositeDisposable disposable;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    private NetComponent mNetComponent;

    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 3;

    private Dialog_Custom Dialog_CustomeInst;

    @BindView(R.id.video_player)
    public VideoView video_player;

    @BindView(R.id.iv_ic_splash)
    public ImageView ic_splash;
    @BindView(R.id.tv_version)
    public TextView tv_version;

    @BindView(R.id.rlRetry)
    public RelativeLayout rlRetry;
    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rlNoWifi)
    public RelativeLayout rlNoWifi;
    @BindView(R.id.cl_main)
    public LinearLayout clmain;
    /**
     * Filled by inject_splash inside the successful config branch, so it stays null until that
     * branch has run.
     */
    @Inject
    public RetrofitApiInterface injectedApi;

    private Context context;
    /**
     * Counts completed startup conditions: 1 for the video ending and 1 for the sort configs
     * loading. intent() acts only at exactly 2. The offline branch sets it to 1 directly.
     */
    private int isDone = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        context = this;
        // Long read and connect timeouts let the config request wait up to a minute on slow links
        // before onFailure takes the default path.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        // Lenient Gson accepts JSON that strict parsing would reject, so a slightly malformed
        // config body still parses.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofitApi = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(RetrofitApiInterface.class);

        disposable = new CompositeDisposable();
        sharedPreference = new ClsSharedPreference(context);
        String flavor_version = "";
        // The suffix appears only when Global.cafebazaar equals "product"; otherwise the version
        // label ends with no flavor tag.
        if ("product".equals(Global.cafebazaar)) {
            flavor_version = "cb";
        }
        tv_version.setText("V 1.3.3_b 27 " + flavor_version);
        dbAdapter = new DbAdapter(context);
        // Prepares the local database before any later path, such as the 401 and 409 handlers,
        // opens it to delete tables.
        dbAdapter.createDatabase();

        // Playback and the config request run at the same time, which is why isDone needs both to
        // finish before navigation.
        playVideo();
        getConfig();
        // The notification permission exists as a runtime permission only from Android 13, so
        // older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the result API requires. The result is ignored: startup continues whether or not the
     * permission is granted.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isAllowed -> {
            });

    /**
     * Asks for at most one storage permission per call, read before write. The two local file
     * directories are deleted only on a call where no request was needed, either because Global
     * reports storage permission as unnecessary or because both permissions are already granted.
     */
    private void Permission() {


        if (!Global.checkNotNeedPermissionStorage() && !checkPermissionReadEx()) {
            requestPermissionReadEx();
        } else if (!Global.checkNotNeedPermissionStorage() && !checkPermissionWriteEx()) {
            requestPermissionWriteEx();
        } else {
            Act_Setting.deleteDirectory(new File(Global.getProviderFindFile(context).getLocalDirFiles()));

            Act_Setting.deleteDirectory(new File(Global.getProviderFindFile(context).getSdDirFiles()));
        }
    }

    /**
     * Sends the logout request with the caller's status and routes the reply by HTTP code. The
     * 201, error and other-code handlers all end the same way, while a 401 makes SetLogOut send a
     * second request with status 0.
     */
    public void Logout(String refid, String token, String device_id, String mac_address, int status) {
        injectedApi.logout(refid, token, device_id, mac_address, status, 27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept out of disposable: the blocked-account dialog finishes this screen
                        // at once, and the answer (or SetLogOut after a 401) must still log out.
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        // Only 201 counts as a successful logout here; 401 is checked before the
                        // catch-all so that it gets the re-logout path.
                        int code = response.code();
                        if (code == 201) {
                            Responce_logout(response.body());
                        } else if (code == 401) {
                            SetLogOut();
                        } else {
                            onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent i = new Intent(context, Splash.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so the back button
        // cannot return to a screen from the old session.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a transport error with the same session clear and restart as a successful logout, so
     * a failed request still leaves the device logged out.
     */
    @Override
    public void onFailure_logout(String message) {
        sharedPreference.logoutUser();
        Intent i = new Intent(context, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a non-201, non-401 reply in the same way, giving the user the same result whatever
     * the server answers.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent i = new Intent(context, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the stored identifiers itself and sends the logout with status 0. It is used after a
     * 409 on the sort configs and after a 401 on Logout.
     */
    @Override
    public void SetLogOut() {
        // Hides every status panel before the request so that the retry, no-network and loading
        // views do not stay visible during logout.
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
        String refid = sharedPreference.get_uuid();
        String token = sharedPreference.get_api_token();
        String device_id = Global.getDeviceId_2();
        String wifi_mac = Global.getMacAddr();
        injectedApi.logout(refid, token, device_id, wifi_mac, 0, 27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept out of disposable, as in Logout, which calls this after a 401.
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        // Hides the loading panel in both branches, and also in onError below,
                        // before the screen is restarted.
                        Splash.this.removeWait();
                        if (response.code() == 201) {
                            Responce_logout(response.body());
                        } else {
                            // Any status other than 201, 401 among them, still clears the local session.
                            // Logging out on the device therefore never depends on the server
                            // accepting the request.
                            sharedPreference.logoutUser();
                            Intent i = new Intent(context, Splash.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);
                            Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Splash.this.removeWait();
                        sharedPreference.logoutUser();
                        Intent i = new Intent(context, Splash.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wraps the base context with ViewPump so that its interceptors apply to every view this
     * activity inflates.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns true only when Play services report SUCCESS. Any other status returns false, and for
     * recoverable errors a resolution dialog with request code 1 is shown first, if one can be
     * created.
     */
    private boolean checkGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 1);
                if (dialog != null) {
                    dialog.show();
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Both checks compare the result with PERMISSION_GRANTED, so a denied or never-asked
     * permission reads as false.
     */
    private boolean checkPermissionReadEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionWriteEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both retry labels rerun the whole chain from the config request, so a successful retry also
     * rebuilds the injected API.
     */
    @OnClick({R.id.tvAnswer_tryconnection, R.id.tvAll_tryconnection})
    public void clicktvAll_tryconnection() {
        getConfig();
    }

    /**
     * Starts the startup chain. Online, it fetches the config, and every outcome except a status
     * other than 1 moves on to getSortConfigs. Offline, it decides between offline training and
     * closing. An exception thrown while issuing the request is printed and swallowed, leaving the
     * screen as it is.
     */
    private void getConfig() {
        try {
            if (Global.NetworkConnection()) {
                retrofitApi.getConfig("YOUR_APP_ID", 27).enqueue(new Callback<Ser_ApplicationConfig>() {
                    @Override
                    public void onResponse(Call<Ser_ApplicationConfig> call, Response<Ser_ApplicationConfig> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                // The config response supplies the real API base URL. The Dagger
                                // graph is rebuilt from it and this activity is injected, so
                                // injectedApi only exists after this point. Logout and SetLogOut
                                // dereference injectedApi and depend on this branch having run;
                                // getSortConfigs without it ends in its error path.
                                NetModule netModule = new NetModule(response.body().getApiUrl());
                                mNetComponent = DaggerNetComponent.builder()
                                        .appModule(Global.appModule)
                                        .netModule(netModule)
                                        .build();
                                sharedPreference.setApiUrl(response.body().getApiUrl());
                                Global.applicationComponent = DaggerApplicationComponent.builder()
                                        .netComponent(mNetComponent)
                                        .applicationModule(new ApplicationModule())
                                        .build();
                                ((Global) getApplication()).getGitHubComponent().inject_splash(Splash.this);

                                // The percent flag is read from the element at index 24 and
                                // changed only when that element has type 25; otherwise the stored
                                // flag keeps its previous value.
                                if (response.body().getConfigs().get(24).getType() == 25) {
                                    if (response.body().getConfigs().get(24).getStatus() == 1) {
                                        sharedPreference.set_Percent_Active(true);
                                    } else {
                                        sharedPreference.set_Percent_Active(false);
                                    }
                                }

                                // The list is replaced only after the Dagger graph is built, so
                                // the static list and the injected API change together.
                                CONFIGS.clear();
                                CONFIGS.addAll(response.body().getConfigs());
                                Log.e("db => ", "db");
                            } else {
                                // A 200 response with a status other than 1 shows the server's
                                // message and closes the screen without fetching sort configs.
                                Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } else {
                            // On a non-200 response each config the list held is replaced by a
                            // disabled default and Percent_Active is reset; the size is taken
                            // before the clear.
                            int size = CONFIGS.size();
                            CONFIGS.clear();
                            // Each rebuilt entry gets type i + 1 and status 0. For example, 30
                            // earlier entries become types 1 to 30, all disabled; an empty list,
                            // as on a first launch, stays empty.
                            for (int i = 0; i < size; i++) {
                                Obj_Configs obj = new Obj_Configs();
                                obj.setStatus(0);
                                sharedPreference.set_Percent_Active(false);
                                obj.setType(i + 1);
                                CONFIGS.add(obj);
                            }
                        }
                        // Runs after both the success and the non-200 branches; after a non-200,
                        // injectedApi may still be null, which the null check in getSortConfigs
                        // turns into an error.
                        getSortConfigs();
                    }

                    @Override
                    public void onFailure(Call<Ser_ApplicationConfig> call, Throwable t) {
                        // As with the non-200 branch, a network failure leaves disabled
                        // defaults in CONFIGS and still moves on to the sort configs.
                        int size = CONFIGS.size();
                        CONFIGS.clear();
                        for (int i = 0; i < size; i++) {
                            Obj_Configs obj = new Obj_Configs();
                            obj.setStatus(0);
                            sharedPreference.set_Percent_Active(false);
                            obj.setType(i + 1);
                            CONFIGS.add(obj);
                        }
                        getSortConfigs();
                    }
                });

            } else {

                // Setting isDone here serves no later count, because both branches below call
                // finish(), so the video can never reach intent() with 2.
                isDone = 1;
                if (!sharedPreference.isLoggedIn()) {
                    Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
                } else {
                    if (isDone != 1) return;
                    Intent i = new Intent(context, Act_Offline_Train.class);
                    i.putExtra("type", "train");
                    context.startActivity(i);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the sort configs through injectedApi and handles the reply by HTTP code: 200
     * advances navigation, 401 and 409 wipe local data, and any other code or error shows retry.
     * Without a network connection it only shows the no-network panel.
     */
    public void getSortConfigs() {
        try {
            if (Global.NetworkConnection()) {
                try {
                    // With no config yet, injectedApi was never injected: the call then fails into onError.
                    (injectedApi == null ? Observable.<Response<Ser_SortConfigs>>error(new IllegalStateException("no config")) : injectedApi.getSort_Config(0, 27)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Response<Ser_SortConfigs>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Adding the subscription here lets onDestroy cancel it, so no
                                    // callback touches the views of a destroyed screen.
                                    disposable.add(d);
                                }

                                @Override
                                public void onNext(Response<Ser_SortConfigs> response) {
                                    if (response.code() == 200) {
                                        // The settings fields are read in a chain, so a 200 body
                                        // missing any level throws inside onNext, before isDone is
                                        // incremented.
                                        ser_sortConfigs = response.body();
                                        sharedPreference.setRuleUrl(ser_sortConfigs.getSettings().getGeneral().getRules_url());
                                        sharedPreference.set_file_url(ser_sortConfigs.getSettings().getFile_url());
                                        sharedPreference.setVERSION_TEXT(ser_sortConfigs.getSettings().getVersion_text());
                                        Log.e("sortconfig => ", ser_sortConfigs.toString());
                                        // The second completion signal. If the video has already
                                        // ended, this makes isDone 2 and intent() opens the main
                                        // screen.
                                        isDone += 1;
                                        Log.e("isDone2", String.valueOf(isDone));
                                        intent();
                                    } else if (response.code() == 401) {
                                        // A 401 here means a blocked account: the file, favourite,
                                        // story, channel and view tables are emptied and the
                                        // blocking dialog leads to Logout.
                                        Splash.this.removeWait();
                                        Splash.this.Permission();
                                        dbAdapter.open();
                                        dbAdapter.DELETE_ALL_DATA_TABLE("files");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("fav_file");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("story");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("channel");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("view_file");
                                        dbAdapter.close();
                                        Splash.this.showdialogSingle();
                                    } else if (response.code() == 409) {
                                        Splash.this.removeWait();
                                        Splash.this.Permission();
                                        dbAdapter.open();
                                        dbAdapter.DELETE_ALL_DATA_TABLE("files");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("fav_file");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("story");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("channel");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("view_file");
                                        dbAdapter.close();
                                        Splash.this.SetLogOut();
                                        Toast.makeText(context, "دستگاه شما حذف شده است", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Any other code leaves isDone unchanged and shows retry,
                                        // whose handler starts again at getConfig.
                                        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                                        rlRetry.setVisibility(View.VISIBLE);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // This also covers the null injectedApi case, so a failed
                                    // config request still ends with the retry panel.
                                    removeWait();
                                    Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
                                    rlRetry.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } catch (NumberFormatException numberFormatException) {
                    Log.i("numberformat", "");
                }
            } else {
                // The no-network panel is shown without any retry being scheduled; the
                // tryconnection labels call getConfig again.
                rlNoWifi.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the bundled raw video through an android.resource URI. It scales the view to fill the
     * screen, mutes the sound, and counts completion toward navigation.
     */
    private void playVideo() {
        Uri videoUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.video);
        video_player.setVideoURI(videoUri);
        video_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Example: a 1920x1080 video has a ratio of 1.78, and a 1080x1920 view has 0.5625,
                // so scaleX is 3.16 and the width is stretched. A ratio below 1 instead stretches
                // the height by 1 / scaleX.
                float videoRatio = mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
                float screenRatio = video_player.getWidth() / (float) video_player.getHeight();
                float scaleX = videoRatio / screenRatio;
                if (scaleX >= 1f) {
                    video_player.setScaleX(scaleX);
                } else {
                    video_player.setScaleY(1f / scaleX);
                }
                // Volume 0 on both channels keeps the splash silent; the audio focus request below
                // keeps it from interrupting other audio.
                mediaPlayer.setVolume(0, 0);
                video_player.start();
            }
        });

        video_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The first completion signal. If the sort configs already loaded, isDone reaches
                // 2 here; otherwise the loading panel stays until they do.
                isDone += 1;
                Log.e("isDone1", String.valueOf(isDone));
                rlLoading.setVisibility(View.VISIBLE);
                intent();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // AUDIOFOCUS_NONE means the muted video never takes audio focus away from other apps.
            // The method exists only from Android 8.
            video_player.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }

    }


    /**
     * Shows a dialog that cannot be cancelled, so the only way forward is its button, which logs
     * out with status 0 and closes this screen.
     */
    private void showdialogSingle() {
        Dialog_CustomeInst = new Dialog_Custom(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), 0);
                finish();
                overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        }, Dialog_Custom.ICON_WARNING_RED);
        Dialog_CustomeInst.setMessag("حساب کاربری شما مسدود شده است");
        Dialog_CustomeInst.setOkText("\u062e\u064c\u0628");
        Dialog_CustomeInst.setTitle("محدودیت دسترسی");
        Dialog_CustomeInst.setCancelable(false);
        Dialog_CustomeInst.show();
    }

    /**
     * Only the loading panel is hidden; the retry and no-network panels keep their state.
     */
    private void removeWait() {
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * The request codes distinguish the two storage requests; each asks for one permission.
     */
    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_READ_REQUEST_CODE);
    }

    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_WRITE_REQUEST_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending sort-config request; the logout requests are not in this container
        // and keep running.
        disposable.dispose();
    }

    // Opens the main screen once both the splash video has ended and the sort configs have loaded.
    private void intent() {
        Log.e("isDone3", String.valueOf(isDone));

        // Navigation happens only at exactly 2. Example: the video ends first (1), then the
        // configs arrive (2), and Act_Main opens with the incoming link extras passed through.
        if (isDone == 2) {
            Intent i = new Intent(context, Act_Main.class);
            i.putExtra("value_link", getIntent().getStringExtra("value_link"));
            i.putExtra("type_link", getIntent().getStringExtra("type_link"));
            startActivity(i);
            finish();
        }
    }

    /**
     * The UnauthorizedView wait hooks do nothing here; SetLogOut manages the panels directly.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }
}
