/*
 * Runs a download queue with one download at a time. setList loads every stored file of the user,
 * ordered by training, then course, then file; that order is also the queue order. downloadNext
 * starts the first queued file on a single background thread. That thread reports progress and its
 * end through the main-thread handler, and onDownloadEnd starts the next one. All status changes
 * go through setStatus, so the list, the database and the rows stay in step. All fields except
 * stop are used on the main thread only.
 */
package garvidor.companyapp.training.Base_Partion.Download.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * The user's download list (extra id_file: the file just queued, scrolled to). Queued files
 * (status 0) are downloaded one after the other from get_file_url() + token and stored as served,
 * encrypted, at getFileByType(namefileEncrtput(token), type): status 3 while downloading, 2 when
 * complete, 1 when paused or failed. A row's button pauses or resumes it; leaving the screen
 * pauses the running download.
 */
public class Act_ListDownload extends AppCompatActivity {
    private RecyclerView rv_download;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    private final List<Obj_File> listinfo = new ArrayList<>();
    private final DownloadAdapter adapter = new DownloadAdapter();
    /**
     * One thread, and current guards downloadNext, so at most one download runs at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a download is running or its end has not yet been handled. Clearing it in
     * onDownloadEnd lets downloadNext start another.
     */
    private Obj_File current;
    /**
     * One value is shared by all rows, because only the single status-3 row shows it.
     */
    private int percent;
    /**
     * Set on the main thread and read in the download loop. volatile makes a pause show up at the
     * next read.
     */
    private volatile boolean stop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_download);
        sharedPreference = new ClsSharedPreference(this);
        dbAdapter = new DbAdapter(this);
        rv_download = findViewById(R.id.rv_download);
        rv_download.setLayoutManager(new LinearLayoutManager(this));
        rv_download.setAdapter(adapter);
        setList();
        for (int i = 0; i < listinfo.size(); i++) {
            // Scrolls to the last row whose id equals the id_file extra. With no extra, no row
            // matches.
            if (listinfo.get(i).getId().equals(getIntent().getStringExtra("id_file"))) {
                rv_download.scrollToPosition(i);
            }
        }
        downloadNext();
    }

    private void setList() {
        String user = sharedPreference.get_uuid();
        dbAdapter.open();
        for (Obj_Data train : dbAdapter.SELECT_LISTTrain(user)) {
            for (Obj_Data course : dbAdapter.SELECT_LISTCourse(train.getUuid(), user)) {
                listinfo.addAll(dbAdapter.SELECT_LISTFile(course.getUuid(), user, false));
            }
        }
        dbAdapter.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes to the database by token, so every stored row with this token gets the new status.
     */
    private void setStatus(Obj_File file, int status) {
        file.setStatus(status);
        dbAdapter.open();
        dbAdapter.UPDATE_STATUS_DOWNLOAD(file.getToken(), status);
        dbAdapter.close();
        adapter.notifyDataSetChanged();
    }

    private void downloadNext() {
        // Returns while a download is running. The queue goes on from onDownloadEnd once that
        // download ends.
        if (current != null) {
            return;
        }
        for (Obj_File file : listinfo) {
            // Takes the first queued file in list order. A file paused with status 1 is skipped
            // until its row resumes it.
            if (file.getStatus() == 0) {
                current = file;
                percent = 0;
                stop = false;
                // Marked as downloading before the task starts, so a pause click in between
                // already sees status 3.
                setStatus(file, 3);
                String url = sharedPreference.get_file_url() + file.getToken();
                File target = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(file.getToken()), file.getType());
                executor.execute(() -> download(url, target));
                return;
            }
        }
    }

    /**
     * Runs on the download thread; progress and the end are handed to the main thread.
     */
    private void download(String url, File target) {
        boolean complete = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A server that sends no length gives -1, and progress then stays at 0%.
            long length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count, shown = 0;
                while (!stop && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    total += count;
                    // Computed in long so large files cannot overflow. For example, 1,000,000 of
                    // 2,000,000 bytes gives 50.
                    int p = length > 0 ? (int) (total * 100 / length) : 0;
                    // Posts only when the whole percent changes, so at most about 101 updates
                    // reach the main thread.
                    if (p != shown) {
                        shown = p;
                        handler.post(() -> showProgress(p));
                    }
                }
                // Stopping mid-stream leaves complete false, so the partial file is deleted below
                // just as after a network error.
                complete = !stop;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!complete) {
            target.delete();
        }
        boolean done = complete;
        // Copied into an effectively final local so the lambda can capture it.
        handler.post(() -> onDownloadEnd(done));
    }

    private void showProgress(int p) {
        percent = p;
        adapter.notifyDataSetChanged();
    }

    private void onDownloadEnd(boolean complete) {
        // After onDestroy the end is dropped. onDestroy has already marked the file paused.
        if (isDestroyed()) {
            return;
        }
        Obj_File file = current;
        current = null;
        if (complete) {
            setStatus(file, 2);
        } else if (file.getStatus() == 3) {
            setStatus(file, 1);
            Toast.makeText(this, "خطا در دانلود فایل", Toast.LENGTH_SHORT).show();
        }
        // Starts the next queued file. It may be the same file if it was resumed while its old
        // download was still ending.
        downloadNext();
    }

    private void onActionClick(Obj_File file) {
        // Resuming puts the file back in the queue, and it starts at once if nothing is running.
        if (file.getStatus() == 1) {
            setStatus(file, 0);
            downloadNext();
        } else if (file.getStatus() == 0) {
            // Pausing a queued file only takes it out of the queue.
            setStatus(file, 1);
        } else if (file.getStatus() == 3) {
            // The running loop sees stop at its next read. onDownloadEnd then finds status 1 and
            // moves on to the next queued file.
            stop = true;
            setStatus(file, 1);
        }
    }

    @Override
    protected void onDestroy() {
        stop = true;
        // The running file is stored as paused, so the next visit shows it as resumable and not as
        // stuck downloading.
        if (current != null && current.getStatus() == 3) {
            setStatus(current, 1);
        }
        // shutdown does not interrupt the running task. The task ends at its next read once stop
        // is set.
        executor.shutdown();
        super.onDestroy();
    }

    class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_list_download_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            Obj_File file = listinfo.get(position);
            holder.tv_title.setText(file.getName());
            holder.tv_action.setVisibility(View.VISIBLE);
            // Each status gets its own state text and button label. Any status other than 0, 1 and
            // 3 counts as downloaded and gets no button.
            if (file.getStatus() == 3) {
                holder.tv_state.setText("در حال دانلود " + percent + "%");
                holder.tv_action.setText("توقف");
            } else if (file.getStatus() == 0) {
                holder.tv_state.setText("صف دانلود");
                holder.tv_action.setText("توقف");
            } else if (file.getStatus() == 1) {
                holder.tv_state.setText("متوقف شده");
                holder.tv_action.setText("ادامه");
            } else {
                holder.tv_state.setText("دانلود شده");
                holder.tv_action.setVisibility(View.GONE);
            }
            // The click handler captures the row's file object, so the action follows that file
            // even when the list is refreshed.
            holder.tv_action.setOnClickListener(v -> onActionClick(file));
        }

        @Override
        public int getItemCount() {
            return listinfo.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_state, tv_action;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_state = itemView.findViewById(R.id.tv_state);
                tv_action = itemView.findViewById(R.id.tv_action);
            }
        }
    }
}
