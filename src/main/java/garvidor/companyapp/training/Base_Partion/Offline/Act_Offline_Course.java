/*
 * Lists, for one training given in the intent, the courses with files the current user has stored,
 * reading them from the local database each time the screen resumes and showing an empty-state
 * text when none remain. onCreate only wires views and helpers; all loading happens in onResume.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Course;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * The courses of one training (extras uuid_training, train_name) the current user has stored
 * files of.
 */
public class Act_Offline_Course extends AppCompatActivity {
    private RecyclerView rv_list;
    private TextView tv_empty;
    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;
    private String uuid_training;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_train);
        // Read once and reused by every onResume query; null when the extra is missing.
        uuid_training = getIntent().getStringExtra("uuid_training");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("train_name"));
        rv_list = findViewById(R.id.rv_list);
        tv_empty = findViewById(R.id.tv_empty);
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(this);
    }

    /**
     * Reloaded on each return, so the file counts follow deletions made in the file list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Opened just for the query and closed before binding, so the database is not held while
        // the list is shown.
        dbAdapter.open();
        // Filtering by the stored user uuid keeps another account's downloads on the same device
        // out of the list.
        List<Obj_Data> list = dbAdapter.SELECT_LISTCourse(uuid_training, sharedPreference.get_uuid());
        dbAdapter.close();
        tv_empty.setText("فصلی یافت نشد");
        tv_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        Adapter_Offline_Course adapter = new Adapter_Offline_Course(this);
        adapter.setData(list);
        rv_list.setAdapter(adapter);
    }
}
