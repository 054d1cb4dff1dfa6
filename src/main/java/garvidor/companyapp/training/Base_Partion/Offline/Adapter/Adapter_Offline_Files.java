/*
 * A RecyclerView adapter that lists stored course files: video, service-played, PDF and picture
 * items. onBindViewHolder fills each row and loads its thumbnail with Glide, then wires taps to
 * onClickPlay. onClickPlay records the last activity and either opens a viewer directly or, while
 * PlayerService runs, asks to stop playback first. PDFs go through a bottom sheet, and the inner
 * DownloadFileAsync decrypts them into a fixed local file before Pdfact opens it. pendingFileToken
 * and selectedPosition carry state between the tap, the dialogs and the task. setData must be
 * called before the list is shown, because getItemCount reads listinfo directly.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_LastActivity;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Dialog_Description;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.ListItemHelper;

public class Adapter_Offline_Files extends RecyclerView.Adapter<Adapter_Offline_Files.ItemViewHolder> {
    /**
     * Written by dialog_stopservice and read later in its OK listener to pick which viewer to
     * open.
     */
    public int selectedType;
    private List<Obj_File> listinfo;
    private ClsSharedPreference sharedpref;
    private Dialog_Custom Dialog_CustomeInst;
    private ProgressDialog mProgressDialog;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Token of the last PDF tapped; show_pdffile writes it, and both the external-reader option
     * and DownloadFileAsync read it when they run.
     */
    public String pendingFileToken;
    public Activity activity;
    /**
     * Set on every play tap. play_file reads this field instead of its argument for types 3 and 0,
     * so onClickPlay sets it before calling play_file.
     */
    public int selectedPosition;
    /**
     * Only the latest task is kept; starting a new local read cancels the previous one first.
     */
    public DownloadFileAsync downloadTask;
    public DbAdapter dbAdapter;
    /**
     * Starts as "" so the equals checks never see null; "last_activity" hides play and delete and
     * sends taps to the course page.
     */
    private String typePage = "";
    /**
     * When a bound row's id matches this value, that file opens once on its own and the field is
     * cleared.
     */
    private String last_activity_file_uuid;
    private Context continst;
    private ClsSharedPreference sharedPreference;

    /**
     * This form sets no file to auto-open; listinfo stays null until setData is called.
     */
    public Adapter_Offline_Files(Context continst, Activity activity) {
        this.continst = continst;
        sharedpref = new ClsSharedPreference(this.continst);
        dbAdapter = new DbAdapter(this.continst);
        sharedPreference = new ClsSharedPreference(this.continst);
        this.activity = activity;
    }

    public Adapter_Offline_Files(Context continst, Activity activity, String last_activity_file_uuid) {
        this.continst = continst;
        this.last_activity_file_uuid = last_activity_file_uuid;
        sharedpref = new ClsSharedPreference(this.continst);
        dbAdapter = new DbAdapter(this.continst);
        sharedPreference = new ClsSharedPreference(this.continst);
        this.activity = activity;
    }

    /**
     * Copies inputPath+inputFile to outputPath+inputFile in 1 KB chunks, creating outputPath
     * first. The parts are joined by plain concatenation, so both paths need a trailing separator,
     * e.g. "/in/" + "a.pdf". Failures are only logged.
     */
    private void copyFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Opens Dialog_Description with the row's full description passed in the "des" extra.
     */
    private void showDescription(int position, View v) {
        continst.startActivity(new Intent(continst, Dialog_Description.class)
                .putExtra("des", listinfo.get(position).getDescription()));
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(continst)
                .inflate(R.layout.item_file_offline, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The thumbnail is a third by a quarter of the screen size; if getSizeScreen gives 1080,
        // the view becomes 360 by 270.
        int width = Global.getSizeScreen(continst) / 3;
        int height = Global.getSizeScreen(continst) / 4;
        ViewGroup.LayoutParams params = holder.iv_file.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.iv_file.setLayoutParams(params);
        holder.tv_title.setSelected(true);
        holder.tv_title.setText(listinfo.get(position).getName());
        holder.tv_desc.setRichText(listinfo.get(position).getDescription(), continst);
        holder.tv_more_desc.setOnClickListener(view -> showDescription(position, view));

        // Hidden first and shown only for a non-empty description, because recycled holders keep
        // the visibility of their previous row.
        holder.llDes.setVisibility(View.GONE);
        if (listinfo.get(position).getDescription() != null && listinfo.get(position).getDescription().length() > 0)
            holder.llDes.setVisibility(View.VISIBLE);
        // is_free equal to 0 shows the tv_free label. Any other value makes it INVISIBLE, which
        // keeps its space in the row.
        if (listinfo.get(position).getIs_free() == 0)
            holder.tv_free.setVisibility(View.VISIBLE);
        else
            holder.tv_free.setVisibility(View.INVISIBLE);

        // Base thumbnail request with rounded corners. For type 1, a second request below loads
        // into the same view with the large placeholder and replaces this one.
        RequestBuilder<Drawable> options = ListItemHelper.roundedCorners(30, Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate());
        options.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_file);


        // Reset on each bind, because a recycled holder may still carry GONE from an earlier PDF
        // or picture row.
        holder.iv_play.setVisibility(View.VISIBLE);
        holder.tv_time.setVisibility(View.VISIBLE);
        if (listinfo.get(position).getType() == 1) {
            Glide.with(continst)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                    .placeholder(R.drawable.ic_placholder_large)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_file);
            holder.tv_time.setText("مدت: " + listinfo.get(position).getTime() + " دقیقه");
        } else if (listinfo.get(position).getType() == 2) {
            holder.tv_time.setText("مدت: " + listinfo.get(position).getTime() + " دقیقه");
        } else if (listinfo.get(position).getType() == 3) {
            // The page-count text is set, but the label is hidden just after, as it is for
            // pictures.
            holder.tv_time.setText("تعداد صفحات: " + listinfo.get(position).getTime() + " صفحه");
            holder.iv_play.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
        } else if (listinfo.get(position).getType() == 0) {
            holder.tv_time.setText("");
            holder.iv_play.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
        }
        // Runs after the type branches so that last-activity mode overrides their visibility.
        if (typePage.equals("last_activity")) {
            holder.iv_play.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
        }
        // The lambdas capture the position from bind time, so every click acts on the index the
        // row had when it was bound.
        holder.rl_item.setOnClickListener(view -> {
            onClickPlay(position);
        });
        holder.iv_play.setOnClickListener(view -> {
            onClickPlay(position);
        });
        holder.iv_delete.setOnClickListener(v -> showdialog_delete(position));

        // getId must be non-null here. Clearing the uuid first keeps the auto-open from firing
        // again when this row is rebound.
        if (listinfo.get(position).getId().equals(last_activity_file_uuid)) {
            last_activity_file_uuid = null;
            onClickPlay(position);
        }
    }

    /**
     * In last-activity mode a tap only opens the course. Otherwise the file is saved as the last
     * offline activity, and playback goes either through the running service's path or straight to
     * play_file.
     */
    private void onClickPlay(int position) {
        if (typePage.equals("last_activity")) {
            goToClass(listinfo.get(position).getId_course());
            return;
        }
        Obj_LastActivity.setLastActivity(Obj_LastActivity.LAST_ACTIVITY_FILE_OFFLINE,
                listinfo.get(position).getId_course(),
                listinfo.get(position).getId(), sharedPreference
        );
        // selectedPosition is stored before branching because play_file and the stop dialog read
        // it rather than their argument.
        boolean is_PlayService = isMyServiceRunning(PlayerService.class);
        selectedPosition = position;
        if (is_PlayService) {
            play_file_whenservicerun(position);
        } else {
            play_file(position);
        }
    }

    private void goToClass(String id_course) {
        Intent intent = new Intent(continst, Act_Course_Single_New.class);
        intent.putExtra("product_uuid", id_course);
        continst.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Removes the entry from the shared list, which is the caller's own list object, then
     * refreshes the view.
     */
    public void removeItem(int position) {
        listinfo.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
    }

    /**
     * Type 2 starts PlayerService with the start action, stores the course as the current class
     * and opens Act_PlayFilePro with image extras. Type 1 opens Act_VideoPlayer with the full set
     * of extras. Types 3 and 0 run their own flow and return early. Any other type does nothing.
     */
    private void play_file(int position) {
        Intent intent = null;
        if (listinfo.get(position).getType() == 2) {
            Intent i = new Intent(continst, PlayerService.class);
            i.setAction("garvidor.company.training.component.action.startservicep");
            i.putExtra("idfile", listinfo.get(position).getId());
            i.putExtra("course_id", listinfo.get(position).getId_course());
            sharedpref.setIdClassCurrent(listinfo.get(position).getId_course());
            continst.startService(i);
            intent = new Intent(continst, Act_PlayFilePro.class);
            intent.putExtra("train_img", getData().get(position).getImg_train());
            intent.putExtra("course_img", getData().get(position).getCourse_img());
        } else if (listinfo.get(position).getType() == 1) {
            intent = new Intent(continst, Act_VideoPlayer.class);
            intent.putExtra("file_name", getData().get(position).getToken());
            intent.putExtra("name_file", getData().get(position).getName());
            intent.putExtra("name_train", getData().get(position).getName_train());
            intent.putExtra("name_course", getData().get(position).getName_course());
            intent.putExtra("id_file", getData().get(position).getId());
            intent.putExtra("id_train", getData().get(position).getId_train());
            intent.putExtra("id_course", getData().get(position).getId_course());
            intent.putExtra("img_file", getData().get(position).getImg());
            intent.putExtra("course_img", getData().get(position).getCourse_img());
            intent.putExtra("train_img", getData().get(position).getImg_train());
            intent.putExtra("favVisibility", true);
        } else if (listinfo.get(position).getType() == 3) {
            // Uses selectedPosition, which onClickPlay has already set to this same position.
            show_pdffile(listinfo.get(selectedPosition).getToken());
            return;
        } else if (listinfo.get(position).getType() == 0) {
            intentToPic(listinfo.get(selectedPosition).getToken(), position);
            return;
        } else {
            return;
        }
        continst.startActivity(intent);
    }


    /**
     * While the service runs, type 2 re-initialises it with the init action and opens the player
     * without image extras. Types 0 and 3 open without touching playback. Every other type asks
     * first whether to stop playback.
     */
    private void play_file_whenservicerun(int position) {
        if (listinfo.get(position).getType() == 2) {
            Intent i = new Intent(continst, PlayerService.class);
            i.setAction("garvidor.company.training.component.action.init");
            i.putExtra("idfile", listinfo.get(position).getId());
            i.putExtra("course_id", listinfo.get(position).getId_course());
            sharedpref.setIdClassCurrent(listinfo.get(position).getId_course());
            continst.startService(i);
            Intent intent = new Intent(continst, Act_PlayFilePro.class);
            continst.startActivity(intent);
        } else if (listinfo.get(position).getType() != 0 && listinfo.get(position).getType() != 3)
            dialog_stopservice(position, listinfo.get(position).getType());
        else
            play_file(position);
    }

    /**
     * On OK the service is stopped if it is still running, and then the stored type picks the
     * viewer. Type 1 here passes only the file token, unlike play_file. Cancel just dismisses, so
     * nothing opens.
     */
    private void dialog_stopservice(final int position, int type) {
        selectedPosition = position;
        selectedType = type;
        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent i = new Intent(continst, PlayerService.class);
                    i.setAction("garvidor.company.training.component.action.stopservicep");
                    continst.startService(i);
                }
                if (selectedType == 1) {
                    Intent intent = new Intent(continst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", listinfo.get(selectedPosition).getToken());
                    continst.startActivity(intent);
                } else if (selectedType == 3) {
                    show_pdffile(listinfo.get(selectedPosition).getToken());
                } else if (selectedType == 0)
                    intentToPic(listinfo.get(selectedPosition).getToken(), position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }

    /**
     * Matches by class name against the running services. On newer Android versions
     * getRunningServices lists only the caller's own services, which still covers PlayerService
     * here.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) continst.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void showDialogPdfReader() {
        // Casting continst to Activity means this adapter must be built with an Activity context
        // for PDFs to open.
        LayoutInflater inflater = ((Activity) continst).getLayoutInflater();
        View view = inflater.inflate(R.layout.bottomsheet_pdfreader, null);

        view.findViewById(R.id.tvExternal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.openWithExternalPdfReaderGarvidor(pendingFileToken, activity);
            }
        });

        // The external-reader option is removed when the Global flag checked here equals
        // "product", leaving only the local reader.
        if ("product".equals(Global.cafebazaar))
            view.findViewById(R.id.tvExternal).setVisibility(View.GONE);

        view.findViewById(R.id.tvLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any decrypt still in progress so that two tasks never write the same
                // output file.
                if (downloadTask != null)
                    downloadTask.cancel(true);
                downloadTask = new DownloadFileAsync();
                downloadTask.execute("");
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(continst);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * A NameNotFoundException is treated as not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            continst.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void show_pdffile(String token) {
        pendingFileToken = token;
        showDialogPdfReader();
    }

    /**
     * The OK path stops playback, deletes the stored file, deletes the database row and removes
     * the list item, in that order. The row and item are removed even when the file was already
     * missing; the toast appears only when the delete succeeds.
     */
    private void showdialog_delete(final int position) {
        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                // stop service
                if (isMyServiceRunning(PlayerService.class)) {
                    Intent i = new Intent(continst, PlayerService.class);
                    i.setAction("garvidor.company.training.component.action.stopservicep");
                    continst.startService(i);
                }
                // delete file
                File f = Global.getProviderFindFile(continst).getFileByType(Global.namefileEncrtput(
                        listinfo.get(position).getToken()), listinfo.get(position).getType());
                if (f.exists()) {
                    if (f.delete()) {
                        Toast.makeText(continst, "فایل حذف شد", Toast.LENGTH_SHORT).show();
                    }
                }
                //  delete from db
                dbAdapter.open();
                dbAdapter.DELETE_BYID_File(listinfo.get(position).getId());
                dbAdapter.close();
                //  delete from adapter
                removeItem(position);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حذف فایل ");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه");
        Dialog_CustomeInst.show();
    }

    /**
     * Sends a one-item list holding the token. img_position carries the adapter position and type
     * is fixed at 1.
     */
    private void intentToPic(String token, int position) {
        ArrayList<String> listPic = new ArrayList<>();
        listPic.add(token);

        Intent intent = new Intent(continst, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", listPic.size());
        intent.putExtra("img_position", position);
        intent.putStringArrayListExtra("img_url", listPic);
        intent.putExtra("type", 1);
        continst.startActivity(intent);
    }


    // Decrypts the stored PDF into a plain local copy for the built-in reader
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Reads the encrypted file for pendingFileToken and writes the decrypted bytes to
         * namePdfFile.pdf in the local PDF folder. Any exception deletes that output, so
         * onPostExecute's existence check then shows the error toast. The result is always null.
         */
        @Override
        public String doInBackground(String... aurl) {
            int count;

            File fromPdf = Global.getProviderFindFile(continst).getFileByType(Global.namefileEncrtput(pendingFileToken), 3);
            File toPdf = new File(Global.getProviderFindFile(continst).getLocalDirFilePdf() + "/namePdfFile.pdf");

            try {
                String key_file = Global.key_file;

                InputStream is = null;
                OutputStream os = null;

                Cipher c;

                try {

                    is = new FileInputStream(fromPdf);
                    os = new FileOutputStream(toPdf);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                IvParameterSpec ivSpec = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec signingKey = new SecretKeySpec(key_file.getBytes(), "AES");
                // CTR is a stream mode without padding, so the output is exactly as long as the
                // input. That is why the encrypted file's length serves as the 100 percent mark.
                c = Cipher.getInstance("AES/CTR/NoPadding");

                c.init(Cipher.DECRYPT_MODE, signingKey, ivSpec);

                is = new CipherInputStream(is, c);

                // For an empty file the first read returns -1, so the division by this length is
                // never reached.
                int lenghtOfFile = (int) fromPdf.length();

                try {
                    // Progress is published once per 1 MB chunk. After 512 KB of a 2 MB file,
                    // 524288*100/2097152 gives 25.
                    byte data[] = new byte[1024 * 1024];

                    long total = 0;

                    while ((count = is.read(data)) != -1) {
                        total += count;
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        os.write(data, 0, count);
                    }
                } finally {
                    // The finally closes both streams even when a read or write throws, before the
                    // outer catch deletes the output.
                    is.close();
                    os.close();
                }
            } catch (Exception e) {
                toPdf.delete();
            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // The string published by doInBackground is parsed back into the whole percent it was
            // built from.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created before the task's background work starts, so onProgressUpdate
            // and onPostExecute can use it. Its negative button cancels the task through
            // cancel_asyntask.
            mProgressDialog = new ProgressDialog(continst);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cancel_asyntask();
                        }
                    });
            mProgressDialog.show();
        }

        @Override
        public void onPostExecute(String unused) {
            // After a cancel, AsyncTask calls onCancelled instead of this method, so this check
            // runs only for tasks that finished. Pdfact gets no extras and is started only when
            // the fixed output name resolves to an existing file.
            mProgressDialog.dismiss();
            if (Global.getProviderFindFile(continst).getFileByType("namePdfFile.pdf",
                    3).exists()) {
                Intent intent = new Intent(continst, Pdfact.class);
                continst.startActivity(intent);
            } else
                Toast.makeText(continst, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Public so that the hosting screen can also stop a decrypt in progress.
     */
    public void cancel_asyntask() {
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    /**
     * The fields are public because the binding class assigns them directly from the row view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        public View rl_item;
        @BindView(R.id.iv_delete)
        public ImageView iv_delete;
        @BindView(R.id.iv_file)
        public ImageView iv_file;
        @BindView(R.id.iv_play)
        public ImageView iv_play;
        @BindView(R.id.rl_play)
        public RelativeLayout rl_play;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_free)
        public TextView tv_free;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_desc)
        public RichText tv_desc;
        @BindView(R.id.tv_more_desc)
        public CustomTextView tv_more_desc;
        @BindView(R.id.llDes)
        public View llDes;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

    }

    /**
     * Stores the caller's list itself, so removeItem and clear change that same list.
     */
    public void setData(List<Obj_File> info) {
        this.listinfo = info;
    }

    public List<Obj_File> getData() {
        return this.listinfo;
    }

    /**
     * Empties the list without notifying, so the caller must refresh the view afterwards.
     */
    public void clear() {
        listinfo.clear();
    }

    /**
     * Should be set before rows are bound, because onBindViewHolder and onClickPlay read it on
     * every bind and tap.
     */
    public void setTypePage(String typePage) {
        this.typePage = typePage;
    }

}
