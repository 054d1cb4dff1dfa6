package garvidor.companyapp.training.Base_Partion.Offline;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_LastActivity;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Train;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * The user's downloads: the trainings the current user has stored files of. Splash opens it with
 * the extra type "train" when there is no network; the last-activity record opens it with none.
 */
public class Act_Offline_Train extends AppCompatActivity {
    private RecyclerView rv_list;
    private TextView tv_empty;
    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_train);
        ((TextView) findViewById(R.id.tv_title)).setText("دانلودهای من");
        rv_list = findViewById(R.id.rv_list);
        tv_empty = findViewById(R.id.tv_empty);
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(this);
        // Recorded once per creation. The null means no item is needed to reopen this screen.
        Obj_LastActivity.setLastActivity(Obj_LastActivity.LAST_ACTIVITY_MY_DOWNLOAD, null, sharedPreference);
    }

    /**
     * Reloaded on each return, since files deleted further down can remove a training.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dbAdapter.open();
        // Only trainings of the current user, the same filter as in the course list.
        List<Obj_Data> list = dbAdapter.SELECT_LISTTrain(sharedPreference.get_uuid());
        dbAdapter.close();
        // Set in code because Act_Offline_Course shares this layout with a different text.
        tv_empty.setText("دوره‌ای دانلود نشده است");
        tv_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        Adapter_Offline_Train adapter = new Adapter_Offline_Train(this, 0);
        adapter.setData(list);
        rv_list.setAdapter(adapter);
    }
}
