/*
 * Runs one ExoPlayer at a time for stored voice files and shares its state through two static
 * fields that other code can read after the state broadcast. onStartCommand picks an action from
 * the suffix of the intent action, then always sends ACTION_STATE. play first calls release, finds
 * the voice row of the current user in the local database, and hands the stored file to a player
 * reading through EncryptedFileDataSourceFactory. release and onDestroy tear the player down and
 * clear the static state, so a stopped or failed start shows as nothing playing.
 */
package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * Plays the stored (encrypted) voice files of a course in the background, one at a time.
 * Actions (prefix ACTION): "startservicep" and "init" play the file "idfile" of the course
 * "course_id" (or "course_uuid"), "pause" toggles pause and resume, "stopservicep" stops and ends
 * the service. After each action it sends ACTION_STATE so an open playlist shows the new state.
 */
public class PlayerService extends Service {

    /**
     * Every action sent to this service must start with this prefix; the remainder selects the
     * case in onStartCommand.
     */
    public static final String ACTION = "garvidor.company.training.component.action.";
    public static final String ACTION_STATE = ACTION + "state";
    /**
     * Id of the file playing or paused, null when none.
     */
    public static String idFilePlay;
    /**
     * Static like idFilePlay; true only while a prepared player is paused.
     */
    public static boolean isPause;

    private SimpleExoPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only by started intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stripping the prefix needs an action at least as long as ACTION; an unknown suffix
        // matches no case and only triggers the broadcast.
        switch (intent.getAction().substring(ACTION.length())) {
            case "startservicep":
            case "init":
                play(intent.getStringExtra("idfile"),
                        intent.getStringExtra(intent.hasExtra("course_id") ? "course_id" : "course_uuid"));
                break;
            case "pause":
                // Pause with nothing loaded is ignored, leaving isPause false.
                if (player != null) {
                    isPause = !isPause;
                    // Flipping isPause and play-when-ready together keeps the static flag equal to
                    // the player state.
                    player.setPlayWhenReady(!isPause);
                }
                break;
            case "stopservicep":
                release();
                stopSelf();
                break;
        }
        // setPackage limits the broadcast to receivers in this app.
        sendBroadcast(new Intent(ACTION_STATE).setPackage(getPackageName()));
        // The system will not recreate the service with a null intent after killing it, so the
        // switch never sees one from a restart.
        return START_NOT_STICKY;
    }

    private void play(String idFile, String idCourse) {
        // Releasing first means a second start replaces the current file, and an early return
        // below leaves nothing playing.
        release();
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        Obj_File voice = null;
        // Only type 2 rows of this course for the user stored in preferences are searched; the
        // loop does not break, so with duplicate ids the last match wins.
        for (Obj_File file : dbAdapter.SELECT_LISTFile_Type(idCourse, 2, new ClsSharedPreference(this).get_uuid())) {
            if (file.getId().equals(idFile)) voice = file;
        }
        dbAdapter.close();
        // An id missing from the database ends the start quietly with the state already cleared.
        if (voice == null) return;

        IvParameterSpec IV = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec key = new SecretKeySpec(Global.key_file.getBytes(), "AES");
        Cipher cipher;
        try {
            // The transformation has to match the one the stored files were written with, or the
            // player reads garbage.
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)), new DefaultLoadControl());
        // The file name is derived from the row's token, with type 2 choosing the storage folder.
        File file = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(voice.getToken()), 2);
        player.prepare(new ExtractorMediaSource(Uri.fromFile(file),
                new EncryptedFileDataSourceFactory(cipher, key, IV, bandwidthMeter), new DefaultExtractorsFactory(), null, null));
        player.setPlayWhenReady(true);
        // Set only after prepare succeeds, so readers never see an id for a player that was not
        // created.
        idFilePlay = idFile;
        isPause = false;
    }

    /**
     * Stop precedes release, and the field is nulled so a later pause action is ignored rather
     * than reaching a released player.
     */
    private void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        idFilePlay = null;
        isPause = false;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
