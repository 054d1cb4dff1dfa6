/*
 * Shows one course and its files, with bookmark and payment actions. Each onResume asks the server
 * for the course and runs showCourse on success. showCourse matches every file to the user's
 * stored downloads to set its status, then hands the list to Adapter_List_File_New, which calls
 * back set_clicked_fav and Payment. Requests live in one CompositeDisposable, and onDestroy clears
 * it.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.CourseNew.Model.Ser_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A course and its files (extra product_uuid; last_activity_file_uuid plays that file when it is
 * on the device, file_uuid scrolls to that file). The list is loaded again each time the screen
 * comes back, so downloads and deletes done elsewhere show.
 */
public class Act_Course_Single_New extends AppCompatActivity implements Adapter_List_File_New.OnclickListener {
    /**
     * Filled by inject_course in onCreate, so it is set before onResume makes the first request.
     */
    @Inject
    RetrofitApiInterface retrofitApi;
    private TextView tv_title;
    private ProgressBar pb_loading;
    private RecyclerView rv_files;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    /**
     * Set only by showCourse. setStatusDownload and Payment read it, so it stays null until a load
     * has succeeded.
     */
    private Obj_Model model_course;
    private String product_uuid, last_activity_file_uuid, file_uuid;
    /**
     * Holds every course and bookmark request so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_course_single_new);
        ((Global) getApplication()).getGitHubComponent().inject_course(this);
        sharedPreference = new ClsSharedPreference(this);
        dbAdapter = new DbAdapter(this);
        product_uuid = getIntent().getStringExtra("product_uuid");
        last_activity_file_uuid = getIntent().getStringExtra("last_activity_file_uuid");
        file_uuid = getIntent().getStringExtra("file_uuid");
        tv_title = findViewById(R.id.tv_title);
        pb_loading = findViewById(R.id.pb_loading);
        rv_files = findViewById(R.id.rv_files);
        rv_files.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume builds a new list and adapter, so download states changed on
        // another screen appear on return.
        getCourse();
    }

    private void getCourse() {
        pb_loading.setVisibility(View.VISIBLE);
        // Results are delivered on the main thread because the callbacks change views and show
        // toasts.
        disposable.add(retrofitApi.Get_Course(product_uuid, 27)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    pb_loading.setVisibility(View.GONE);
                    // A 200 reply with status 1 is a success. A 200 reply with any other status
                    // shows the server's own message. Any other HTTP code shows a general failure
                    // message.
                    if (response.code() == 200 && response.body().getStatus() == 1) {
                        showCourse(response.body());
                    } else if (response.code() == 200) {
                        Toast.makeText(this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
                }));
    }

    private void showCourse(Ser_Course_Single course) {
        model_course = course.getCourse();
        tv_title.setText(model_course.get_title());
        List<Obj_Data> files = course.getData();
        // Must run before the adapter is built, because the rows read status when they bind.
        setStatusDownload(files);
        Adapter_List_File_New adapter = new Adapter_List_File_New(this, course.isActive_price(), course.isActive_fav_file(), last_activity_file_uuid);
        adapter.setListener(this);
        // The file base address comes from preferences, so the adapter can build file links.
        adapter.setData(files, sharedPreference.get_file_url(), course.getTrain(), model_course);
        rv_files.setAdapter(adapter);
        // the last activity is opened once, not again when the list is reloaded
        last_activity_file_uuid = null;
        // file_uuid is kept across reloads, so each resume scrolls to that file again. When the
        // extra is absent, equals(null) is false and no scroll happens. If two rows matched, the
        // last one would win.
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getUuid().equals(file_uuid)) {
                rv_files.scrollToPosition(i);
            }
        }
    }

    /**
     * The local download state of each file as the rows read it: the status of its row in the
     * user's stored files, -1 when it was never queued.
     */
    private void setStatusDownload(List<Obj_Data> files) {
        dbAdapter.open();
        // Only the current user's stored rows for this course are read. The adapter is closed
        // before matching, because the matching uses memory only.
        List<Obj_File> stored = dbAdapter.SELECT_LISTFile(model_course.get_uuid(), sharedPreference.get_uuid(), false);
        dbAdapter.close();
        for (Obj_Data file : files) {
            file.setStatus(-1);
            // If several stored rows had the same id, the last one's status would win.
            for (Obj_File obj_file : stored) {
                if (obj_file.getId().equals(file.getUuid())) {
                    file.setStatus(obj_file.getStatus());
                }
            }
        }
    }

    @Override
    public void set_clicked_fav(int position, List<Obj_Data> listinfo, ImageView iv_fav, AVLoadingIndicatorView pb_fav) {
        Obj_Data file = listinfo.get(position);
        // Flips between 0 and 1. For example, a file with bookmark 1 sends 0.
        int bookmark = file.getBookmark() == 1 ? 0 : 1;
        // A spinner replaces the icon while the request runs. Both outcomes call showFav to swap
        // them back.
        iv_fav.setVisibility(View.GONE);
        pb_fav.setVisibility(View.VISIBLE);
        disposable.add(retrofitApi.Set_Bookmark(file.getUuid(), bookmark, 27)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.code() == 200 && response.body().getStatus() == 1) {
                        // Stored only on success. On failure the old value stays and showFav draws
                        // the old icon.
                        file.setBookmark(bookmark);
                    } else {
                        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                    }
                    showFav(file, iv_fav, pb_fav);
                }, e -> {
                    Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
                    showFav(file, iv_fav, pb_fav);
                }));
    }

    private void showFav(Obj_Data file, ImageView iv_fav, AVLoadingIndicatorView pb_fav) {
        pb_fav.setVisibility(View.GONE);
        iv_fav.setVisibility(View.VISIBLE);
        iv_fav.setImageResource(file.getBookmark() == 1 ? R.drawable.ic_fav_red_24dp : R.drawable.ic_fav_gray_24dp);
    }

    /**
     * Buying the whole course: the same wallet payment the file rows hand to.
     */
    @Override
    public void Payment(boolean Active_price) {
        Intent payIntent = new Intent(this, Dialog_Codeoffe_wallet.class);
        // uuid_value and product_uuid both carry the course uuid, and type_param course marks a
        // whole-course purchase.
        payIntent.putExtra("uuid_value", model_course.get_uuid());
        payIntent.putExtra("product_uuid", model_course.get_uuid());
        payIntent.putExtra("price", model_course.getPrice());
        payIntent.putExtra("type_param", "course");
        Global.goToWalletPayDialog(this, payIntent);
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests keeps a late reply from touching views of a destroyed screen.
        disposable.clear();
        super.onDestroy();
    }
}
