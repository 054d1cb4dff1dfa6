package garvidor.companyapp.training.Component;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Network.AppModule;
import garvidor.companyapp.training.Network.ApplicationComponent;

/**
 * The application class: keeps the app context for the static helpers below and holds the
 * flavour switch, the two AES keys and the Dagger pieces the splash screen builds.
 */
public class Global extends Application {
    /**
     * "product" only in the store (Cafe Bazaar) build; this build is the direct one.
     */
    public static String cafebazaar = "direct";
    /**
     * Key of the stored media files (AES/CTR/NoPadding, IV "0000000000000000").
     */
    public static String key_file = "fK3q8ZmT1vR6wY2p";
    /**
     * Key of the file links the server sends (AES/CBC/PKCS5Padding, IV "0000000000000000", Base64).
     */
    public static String key_token = "tL9c4XnB7hJ2sD5e";
    public static boolean hideWallet = false;
    public static AppModule appModule;
    public static ApplicationComponent applicationComponent;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept, not an activity, so the static helpers outlive every
        // screen. NetworkConnection, getDeviceId_2 and getMacAddr's callers depend on it, and the
        // first two fail if called before onCreate.
        context = getApplicationContext();
        // applicationComponent is not built here, so getGitHubComponent returns null until
        // something assigns it.
        appModule = new AppModule(this);
    }

    public ApplicationComponent getGitHubComponent() {
        return applicationComponent;
    }

    public static boolean NetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, hence the null check.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * From Android 10 on the app keeps its files in its own folders and needs no storage permission.
     */
    public static boolean checkNotNeedPermissionStorage() {
        // Q is API 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static void clearCache(Context ctx) {
        Act_Setting.deleteDirectory(ctx.getCacheDir());
    }

    public static String getDeviceId_2() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Hardware address of wlan0, or "02:00:00:00:00:00" when the system does not give it.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; all others are skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = nif.getHardwareAddress();
                // An interface without an address ends the search, and the fallback value is
                // returned.
                if (mac == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(":");
                    // Each byte becomes two upper-case hex digits. Negative bytes print unsigned,
                    // so 10 gives "0A" and -1 gives "FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static int getSizeScreen(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSizeScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Size in bytes as text, e.g. 1536 gives "1.5 KB".
     */
    public static String getFileSize(long size) {
        // Zero and negative sizes give "0" with no unit, because log10 is undefined there.
        if (size <= 0) return "0";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The group picks the unit. For 1536, log10(1536)/log10(1024) ≈ 1.06, so group 1 (KB), and
        // 1536/1024 = 1.5. units covers groups 0-4, that is, sizes below 1024^5 bytes.
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * Local file name of a file token: the MD5 of the token in hex, so the same token always
     * finds the same file.
     */
    public static String namefileEncrtput(String token) {
        try {
            // MD5 gives 16 bytes, so the name is always 32 lower-case hex characters. A null token
            // ends in a RuntimeException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(token.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static ProviderFindFile getProviderFindFile(Context ctx) {
        return new ProviderFindFile(ctx);
    }

    /**
     * Decrypts the stored PDF of this token to the plain copy namePdfFile.pdf and hands it to an
     * external reader.
     */
    public static void openWithExternalPdfReaderGarvidor(String token, Context ctx) {
        ProviderFindFile provider = getProviderFindFile(ctx);
        // Type 3 is the pdf folder. The stored name is the token's hash, the same as
        // namefileEncrtput makes when the file is stored.
        File from = provider.getFileByType(namefileEncrtput(token), 3);
        // Every PDF is decrypted to this one name, so opening another replaces the previous plain
        // copy.
        File to = new File(provider.getLocalDirFilePdf() + "/namePdfFile.pdf");
        try {
            // CTR needs no padding, so the plain copy has exactly the stored file's length.
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key_file.getBytes(), "AES"), new IvParameterSpec("0000000000000000".getBytes()));
            InputStream is = new CipherInputStream(new FileInputStream(from), c);
            OutputStream os = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) os.write(buffer, 0, n);
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure nothing is opened; the error is only printed.
            return;
        }
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // pdf folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(ctx, "garvidor.companyapp.schooldesign.provider", to);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the reader open the content uri. NEW_TASK is needed because ctx may
        // be the application context rather than an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void goToWalletPayDialog(Context ctx, Intent intent) {
        // If ctx is not an activity, the intent must carry FLAG_ACTIVITY_NEW_TASK.
        ctx.startActivity(intent);
    }

    /**
     * Grid that lays out right to left, for the row of tags.
     */
    public static class RtlGridLayoutManager extends GridLayoutManager {
        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        protected boolean isLayoutRTL() {
            // Always true, so the grid fills from the right whatever the device's layout
            // direction.
            return true;
        }
    }
}
