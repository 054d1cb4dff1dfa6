package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Bookmarks a file at a play position: shows the file name and the time (extras of
 * Act_VideoPlayer's fav button), and on save stores the extras as a row of "fav_file" for the
 * user and closes.
 */
public class Dialog_FavFile extends AppCompatActivity {

    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fav_file);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(this);

        // "time_file" must hold milliseconds as a decimal string, or parsing throws before the
        // dialog shows. For example, 125000 shows "2 : 5": whole minutes, then the remaining
        // seconds, without zero padding.
        long time = Long.parseLong(getIntent().getStringExtra("time_file"));
        ((TextView) findViewById(R.id.tv_fav_name)).setText(getIntent().getStringExtra("name_file"));
        ((TextView) findViewById(R.id.tv_fav_time)).setText(String.format("%d : %d",
                TimeUnit.MILLISECONDS.toMinutes(time), TimeUnit.MILLISECONDS.toSeconds(time) % 60));

        findViewById(R.id.tv_fav_save).setOnClickListener(v -> save());
        // Cancel closes the dialog without writing anything.
        findViewById(R.id.tv_fav_cancel).setOnClickListener(v -> finish());
    }

    private void save() {
        dbAdapter.open();
        // The insert receives every extra of the launching intent, not just the name and time,
        // plus the user's uuid. The adapter is opened just for this one write.
        dbAdapter.INSERT_FavFile(getIntent().getExtras(), sharedPreference.get_uuid());
        dbAdapter.close();
        Toast.makeText(this, "فایل نشان شد", Toast.LENGTH_SHORT).show();
        finish();
    }
}
