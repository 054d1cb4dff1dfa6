/*
 * Loads the current course's type-2 file rows for the current user from the local database, shows
 * the course name and picture from the first row and lists all rows through
 * Adapter_List_PlayerFilePro. Row play status is recomputed from PlayerService's static idFilePlay
 * and isPause, once at start and again on every ACTION_STATE broadcast to the receiver registered
 * in onCreate and unregistered in onDestroy. The download icon decrypts the playing file on a
 * background task into the public Downloads folder as its name plus .mp3.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.Adapter_List_PlayerFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * Player screen of the current course (ClsSharedPreference id class current): its stored voice
 * files, the one PlayerService plays marked (status play 1, paused 2); a tap on a row plays,
 * pauses or switches through the adapter. With the "downloadable" extra the download icon writes a
 * plain copy of the playing file to Downloads.
 */
public class Act_PlayFilePro extends AppCompatActivity {

    private Adapter_List_PlayerFilePro adapter;
    /**
     * Loaded once in onCreate; showPlayState and saveCopy both walk it, and showPlayState writes
     * each row's status into these same objects.
     */
    private List<Obj_File> listinfo;
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPlayState();
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_play_file_pro);
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        listinfo = dbAdapter.SELECT_LISTFile_Type(sharedPreference.getIdClassCurrent(), 2, sharedPreference.get_uuid());
        dbAdapter.close();

        // With no stored rows the header keeps its layout defaults instead of reading index 0.
        if (!listinfo.isEmpty()) {
            ((TextView) findViewById(R.id.tv_course_name)).setText(listinfo.get(0).getName_course());
            Glide.with(this)
                    .load(sharedPreference.get_file_url() + listinfo.get(0).getCourse_img())
                    .placeholder(R.drawable.ic_placholder)
                    .into((ImageView) findViewById(R.id.iv_course_img));
        }

        adapter = new Adapter_List_PlayerFilePro(this);
        adapter.setData(listinfo);
        RecyclerView rv_play_files = findViewById(R.id.rv_play_files);
        rv_play_files.setLayoutManager(new LinearLayoutManager(this));
        rv_play_files.setAdapter(adapter);

        View iv_download = findViewById(R.id.iv_download);
        iv_download.setVisibility(getIntent().getIntExtra("downloadable", 0) == 0 ? View.GONE : View.VISIBLE);
        iv_download.setOnClickListener(v -> saveCopy());

        // Must follow the adapter's creation, since it notifies the adapter; the receiver only
        // takes over later updates.
        showPlayState();
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; only broadcasts
        // from within the app reach it.
        ContextCompat.registerReceiver(this, stateReceiver, new IntentFilter(PlayerService.ACTION_STATE),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void showPlayState() {
        for (Obj_File file : listinfo) {
            // Example: with idFilePlay 7 and isPause false, the row with id 7 gets 1 and the rest
            // 0; after a pause broadcast that row gets 2. When idFilePlay is null every row gets
            // 0.
            file.setStatusPlay(!file.getId().equals(PlayerService.idFilePlay) ? 0 : PlayerService.isPause ? 2 : 1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the first row matching the playing id; if nothing in this course is playing, including
     * when a file of another course plays, only the prompt toast appears.
     */
    private void saveCopy() {
        for (Obj_File file : listinfo) {
            if (file.getId().equals(PlayerService.idFilePlay)) {
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        return decryptToDownloads(file);
                    }

                    @Override
                    protected void onPostExecute(Boolean saved) {
                        Toast.makeText(Act_PlayFilePro.this, saved ? getString(R.string.download) : "اشکال در اجرای فایل",
                                Toast.LENGTH_SHORT).show();
                    }
                }.execute();
                return;
            }
        }
        Toast.makeText(this, "ابتدا فایل را پخش کنید", Toast.LENGTH_SHORT).show();
    }

    private boolean decryptToDownloads(Obj_File file) {
        File fileEnc = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(file.getToken()), 2);
        // An existing file of the same name is overwritten, since FileOutputStream truncates it.
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.getName() + ".mp3");
        try {
            // CTR mode decrypts as a stream without padding, so output length equals input length;
            // a key or IV that differs from the one used to encrypt yields garbage, not an error.
            Cipher decipher = Cipher.getInstance("AES/CTR/NoPadding");
            decipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Global.key_file.getBytes(), "AES"),
                    new IvParameterSpec("0000000000000000".getBytes()));
            out.getParentFile().mkdirs();
            try (InputStream input = new CipherInputStream(new FileInputStream(fileEnc), decipher);
                 OutputStream output = new FileOutputStream(out)) {
                // read returns -1 at the end and may return fewer bytes than the buffer holds, so
                // only count bytes are written each pass.
                byte[] buffer = new byte[64 * 1024];
                int count;
                while ((count = input.read(buffer)) != -1) output.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }
}
