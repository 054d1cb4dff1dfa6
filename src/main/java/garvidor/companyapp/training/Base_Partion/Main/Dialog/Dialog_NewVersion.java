/*
 * Shows an update prompt whose rich-text release notes come from shared preferences, while the
 * download link and the update type arrive as intent extras read in onCreate. A build flag decides
 * which buttons appear: a store build shows only the store button, and other builds show the
 * direct-download and browser buttons. The direct download runs DownloadFileAsync, which shows the
 * progress dialog built in onCreateDialog, writes the APK to the Download folder, then hands the
 * file to the system installer through doInstall. When the type extra is "force", leaving the
 * prompt by back press or by the decline button also calls finishAffinity, closing the activities
 * beneath it in the task.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion extends AppCompatActivity {

    /**
     * Dialog id shared by showDialog, dismissDialog and onCreateDialog; onCreateDialog builds a
     * dialog only for this id and returns null for any other.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    @BindView(R.id.tvGetApp)
    public View tvGetApp;
    @BindView(R.id.tvGetApp_explorer)
    public View tvGetApp_explorer;
    @BindView(R.id.tvUpdate)
    public RichText tvUpdate;
    @BindView(R.id.tvGetApp_cafebazaar)
    public View tvGetApp_cafebazaar;

    /**
     * Set once in onCreate from intent extras and saved preferences; the click handlers and
     * onBackPressed read them afterwards.
     */
    private String link_app, version_app, type, updatetext;
    private Context contInst;
    private ClsSharedPreference sharedPreferences;

    /**
     * Static accessor for the progress dialog field, which stays null until onCreateDialog has
     * built it for DIALOG_DOWNLOAD_PROGRESS.
     */
    public static ProgressDialog getProgressDialog(Dialog_NewVersion dialog_newVersion) {
        return dialog_newVersion.mProgressDialog;
    }

    @OnClick(R.id.tvGetApp)
    public void tvGetApp() {
        // Starts the background download of link_app; the task's callbacks show and fill the
        // progress dialog, then launch the installer.
        new DownloadFileAsync().execute(new String[]{link_app});
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all give true, so the empty list built in onCreate skips the permission request.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (!(context == null || permissions == null)) {
            int length = permissions.length;
            int i = 0;
            while (i < length) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    i++;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A forced update closes the whole app when the dialog is dismissed
        if (type.equals("force")) {
            finishAffinity();
        }
    }

    /**
     * On Android N and above a file Uri handed to another app is rejected, so the file is shared
     * through a FileProvider content Uri with a read grant, and older versions pass the plain file
     * Uri. The authority string must match a provider declared in the manifest, or getUriForFile
     * throws.
     */
    private void doInstall(String dir, String fileName) {

        Intent intent = null;
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriForFile = FileProvider.getUriForFile(contInst, "garvidor.companyapp.schooldesign.provider", new File(dir + "/" + fileName));
        } else {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uriForFile = Uri.fromFile(new File(dir + "/" + fileName));
        }
        // The APK MIME type makes the system route the Uri to its package installer.
        contInst.startActivity(intent.setDataAndType(uriForFile, "application/vnd.android.package-archive"));
    }

    public boolean appInstalledOrNot(Context context, String packageName) {
        boolean installed;
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the catch is the "not installed" answer.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException unused) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_update_app);
        // Full screen width with height fitted to content makes the activity look like a dialog,
        // and touches outside it do not dismiss it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        ButterKnife.bind(this);
        contInst = this;
        String[] strArr;

        link_app = getIntent().getStringExtra("link_app");
        version_app = getIntent().getStringExtra("version_app");
        type = getIntent().getStringExtra("type");

        sharedPreferences = new ClsSharedPreference(contInst);
        updatetext = sharedPreferences.getVERSION_TEXT();
        // An entry containing the "ThisIsVideo" marker opens the video player with the marker
        // stripped from the name. Any other entry opens the picture viewer with a copy of the
        // whole list and the clicked index.
        tvUpdate.setRichText(updatetext, new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickedIndex) {
                ArrayList<String> arrayList = new ArrayList<>();
                int i = 0;
                while (i < imageUrls.size()) {
                    arrayList.add(imageUrls.get(i));
                    i++;
                }
                if (imageUrls.get(clickedIndex).contains("ThisIsVideo")) {
                    Intent  intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageUrls.get(clickedIndex).replace("ThisIsVideo", ""));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickedIndex);
                    intent.putStringArrayListExtra("img_url", arrayList);
                    startActivity(intent);
                }
            }
        });

        // Store builds hide both direct-download buttons, so INSTALL_PACKAGES is requested only in
        // the other branch. When Global reports that storage permissions are not needed, the store
        // list becomes empty and the other list keeps only INSTALL_PACKAGES.
        if ("product".equals(Global.cafebazaar)) {
            this.tvGetApp.setVisibility(View.GONE);
            this.tvGetApp_explorer.setVisibility(View.GONE);
            this.tvGetApp_cafebazaar.setVisibility(View.VISIBLE);
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WAKE_LOCK"};
            if (Global.checkNotNeedPermissionStorage()) {
                strArr = new String[0];
            }
        } else {
            this.tvGetApp.setVisibility(View.VISIBLE);
            this.tvGetApp_explorer.setVisibility(View.VISIBLE);
            this.tvGetApp_cafebazaar.setVisibility(View.GONE);
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WAKE_LOCK", "android.permission.INSTALL_PACKAGES"};
            if (Global.checkNotNeedPermissionStorage()) {
                strArr = new String[]{"android.permission.INSTALL_PACKAGES"};
            }
        }

        // Asks only when at least one listed permission is missing, using request code 1.
        if (!hasPermissions(this, strArr)) {
            ActivityCompat.requestPermissions(this, strArr, 1);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id != DIALOG_DOWNLOAD_PROGRESS) {
            return null;
        }
        // The horizontal style gives the 0 to 100 bar that onProgressUpdate fills. Because the
        // dialog is not cancelable, back cannot hide it while the download runs.
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage("در حال دانلود ...");
        this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.show();
        return this.mProgressDialog;
    }

    // Downloads the new APK into the Download folder and then opens the installer
    public class DownloadFileAsync extends AsyncTask {
        @Override
        public void onPostExecute(Object obj) {
            // doInBackground returns the folder path on success and null on any exception, and the
            // progress dialog is dismissed in both cases before the result is checked.
            String downloadPath = (String) obj;
            Dialog_NewVersion.this.dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (downloadPath == null) {
                Toast.makeText(contInst, "خطا در دانلود فایل", Toast.LENGTH_SHORT).show();
                return;
            }
            // Points at the same Download/schooldesign.apk under external storage that
            // doInBackground wrote.
            doInstall(Environment.getExternalStorageDirectory().toString() + "/Download", "/schooldesign.apk");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so onCreateDialog builds the bar before
            // any progress value arrives.
            Dialog_NewVersion.this.showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        public void onProgressUpdate(Object[] objArr) {
            // Each update carries one string holding a whole percentage computed in
            // doInBackground.
            String[] progress = (String[]) objArr;
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            String[] urls = (String[]) objArr;
            try {
                URLConnection connection = new URL(urls[0]).openConnection();
                connection.connect();
                // getContentLength gives the declared size in bytes, or -1 when the server sends
                // none.
                int contentLength = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + contentLength);
                String downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download";
                File downloadDir = new File(downloadPath);
                downloadDir.mkdirs();
                File apkFile = new File(downloadDir, "schooldesign.apk");
                // A file left by an earlier download under the same name is removed before
                // writing.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        total += read;
                        // The percentage is 100 * total / contentLength in long arithmetic, so
                        // large files do not overflow; for example, 512000 of 1024000 bytes gives
                        // 50. A zero length makes the division throw, and the catch below turns
                        // that into a null result.
                        publishProgress(new String[]{"" + (int) ((100 * total) / contentLength)});
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        // Returns the directory, not the file path; any non-null value tells
                        // onPostExecute to install.
                        return downloadPath;
                    }
                }
            } catch (Exception unused) {
                // Any failure, whether a bad link, a network error or a storage error, yields
                // null, which onPostExecute reports with a toast.
                return null;
            }
        }
    }

    private ProgressDialog mProgressDialog;

    @OnClick(R.id.tvGetApp_explorer)
    public void tvGetApp_explorer() {
        if (!link_app.startsWith("http://") && !link_app.startsWith("https://")){
            link_app = "http://" + link_app;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_app));
        startActivity(intent);
    }

    @OnClick(R.id.tvGetApp_cafebazaar)
    public void tvGetApp_cafebazaar() {
        // Opens this app's page in the store app only when that package is installed, and
        // setPackage keeps any other app from handling the intent. Otherwise a toast is shown
        // instead.
        if (appInstalledOrNot(contInst, "com.farsitel.bazaar")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("bazaar://details?id=garvidor.companyapp.schooldesign"));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
            return;
        }
        Toast.makeText(this.contInst, "برای نصب اپ نیاز به نصب کافه بازار می باشد.", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tvNotdl)
    public void tvNotdl() {
        // The decline button reuses onBackPressed, so on a forced update it also closes the
        // activities beneath it.
        onBackPressed();
    }



}
