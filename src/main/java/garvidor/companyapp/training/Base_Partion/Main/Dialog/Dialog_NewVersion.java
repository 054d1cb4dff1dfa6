package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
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

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    @BindView(R.id.tvGetApp)
    public View tvGetApp;
    @BindView(R.id.tvGetApp_explorer)
    public View tvGetApp_explorer;
    @BindView(R.id.tvUpdate)
    public RichText tvUpdate;
    @BindView(R.id.tvGetApp_cafebazaar)
    public View tvGetApp_cafebazaar;

    private String link_app, version_app, type, updatetext;
    private Context contInst;
    private ClsSharedPreference sharedPreferences;

    public static Context getContInst(Dialog_NewVersion dialog_newVersion) {
        return dialog_newVersion.contInst;
    }

    public static ProgressDialog getProgressDialog(Dialog_NewVersion dialog_newVersion) {
        return dialog_newVersion.mProgressDialog;
    }

    @OnClick(R.id.tvGetApp)
    public void tvGetApp() {
        new DownloadFileAsync().execute(new String[]{link_app});
    }

    public static void installApk(Dialog_NewVersion dialog_newVersion, String str, String str2) {
        dialog_newVersion.doInstall(str, str2);
    }

    public static boolean hasPermissions(Context context, String... strArr) {
        if (!(context == null || strArr == null)) {
            int length = strArr.length;
            int i = 0;
            while (i < length) {
                if (ContextCompat.checkSelfPermission(context, strArr[i]) == 0) {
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

    private void doInstall(String str, String str2) {

        Intent intent = null;
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriForFile = FileProvider.getUriForFile(contInst, "garvidor.companyapp.schooldesign.provider", new File(str + "/" + str2));
        } else {
            intent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uriForFile = Uri.fromFile(new File(str + "/" + str2));
        }
        contInst.startActivity(intent.setDataAndType(uriForFile, "application/vnd.android.package-archive"));
    }

    public boolean appInstalledOrNot(Context context, String str) {
        boolean z;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
            z = true;
        } catch (PackageManager.NameNotFoundException unused) {
            z = false;
        }
        return z;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_update_app);
        getWindow().setLayout(-1, -2);
        setFinishOnTouchOutside(false);
        ButterKnife.bind(this);
        contInst = this;
        String[] strArr;

        link_app = getIntent().getStringExtra("link_app");
        version_app = getIntent().getStringExtra("version_app");
        type = getIntent().getStringExtra("type");

        sharedPreferences = new ClsSharedPreference(contInst);
        updatetext = sharedPreferences.getVERSION_TEXT();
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
                    Intent  intent = new Intent(getContInst(Dialog_NewVersion.this), Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageUrls.get(clickedIndex).replace("ThisIsVideo", ""));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContInst(Dialog_NewVersion.this), Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickedIndex);
                    intent.putStringArrayListExtra("img_url", arrayList);
                    startActivity(intent);
                }
            }
        });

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

        if (!hasPermissions(this, strArr)) {
            ActivityCompat.requestPermissions(this, strArr, 1);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(1);
        }
    }

    @Override
    public Dialog onCreateDialog(int i) {
        if (i != 0) {
            return null;
        }
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage("در حال دانلود ...");
        this.mProgressDialog.setProgressStyle(1);
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.show();
        return this.mProgressDialog;
    }

    // Downloads the new APK into the Download folder and then opens the installer
    public class DownloadFileAsync extends AsyncTask {
        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;
            Dialog_NewVersion.this.dismissDialog(0);
            if (str == null) {
                Toast.makeText(Dialog_NewVersion.getContInst(Dialog_NewVersion.this), "خطا در دانلود فایل", Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog_NewVersion dialog_NewVersion = Dialog_NewVersion.this;
            String str2 = Environment.getExternalStorageDirectory().toString() + "/Download";
            Dialog_NewVersion.installApk(dialog_NewVersion, str2, "/schooldesign.apk");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Dialog_NewVersion.this.showDialog(0);
        }

        @Override
        public void onProgressUpdate(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            Log.d("ANDRO_ASYNC", strArr[0]);
            Dialog_NewVersion.getProgressDialog(Dialog_NewVersion.this).setProgress(Integer.parseInt(strArr[0]));
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            try {
                URLConnection openConnection = new URL(strArr[0]).openConnection();
                openConnection.connect();
                int contentLength = openConnection.getContentLength();
                StringBuilder sb = new StringBuilder();
                sb.append("Lenght of file: ");
                sb.append(contentLength);
                Log.d("ANDRO_ASYNC", sb.toString());
                String str = Environment.getExternalStorageDirectory().toString() + "/Download";
                File file = new File(str);
                file.mkdirs();
                File file2 = new File(file, "schooldesign.apk");
                if (file2.exists()) {
                    file2.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                InputStream inputStream = openConnection.getInputStream();
                byte[] bArr = new byte[1024];
                long j = 0;
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read != -1) {
                        j += (long) read;
                        publishProgress(new String[]{"" + (int) ((100 * j) / ((long) contentLength))});
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        return str;
                    }
                }
            } catch (Exception unused) {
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
        if (appInstalledOrNot(contInst, "com.farsitel.bazaar")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("bazaar://details?id=garvidor.companyapp.schooldesign"));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
            return;
        }
        Toast.makeText(this.contInst, "برای نصب اپ نیاز به نصب کافه بازار می باشد.", 0).show();
    }

    @OnClick(R.id.tvNotdl)
    public void tvNotdl() {
        onBackPressed();
    }



}
