package garvidor.companyapp.training.Base_Partion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A 30x20 PNG stored encrypted under its token, as the download queue stores a picture. */
    private byte[] storeEncryptedPicture(String token) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff1565c0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.key_file.getBytes(), "AES"),
                new IvParameterSpec("0000000000000000".getBytes()));
        try (FileOutputStream out = new FileOutputStream(
                Global.getProviderFindFile(ctx).getFileByType(Global.namefileEncrtput(token), 0))) {
            out.write(c.doFinal(png.toByteArray()));
        }
        return png.toByteArray();
    }

    private Act_ShowPic_adpter showPicture(String token, int downloadable) {
        // as Adapter_List_File_New.intentToPic: one entry, the list position as img_position
        Intent intent = new Intent(ctx, Act_ShowPic_adpter.class)
                .putStringArrayListExtra("img_url", new ArrayList<>(Arrays.asList(token)))
                .putExtra("img_position", 3)
                .putExtra("file_name", "Lesson 1")
                .putExtra("token", token)
                .putExtra("downloadable", downloadable)
                .putExtra("type", 1);
        return Robolectric.buildActivity(Act_ShowPic_adpter.class, intent).setup().get();
    }

    @Test
    public void encryptedPictureIsShownDecrypted() throws Exception {
        storeEncryptedPicture("pic-token-1");
        Act_ShowPic_adpter act = showPicture("pic-token-1", 0);

        ImageView iv = (ImageView) ((ViewPager) act.findViewById(R.id.vpPic)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(View.GONE, act.findViewById(R.id.tvSave).getVisibility());
    }

    @Test
    public void downloadablePictureIsSavedDecryptedToDownloads() throws Exception {
        byte[] plain = storeEncryptedPicture("pic-token-2");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Act_ShowPic_adpter act = showPicture("pic-token-2", 1);

        act.findViewById(R.id.tvSave).performClick();

        assertArrayEquals(plain, Files.readAllBytes(new File(downloads, "Lesson 1.jpeg").toPath()));
        assertEquals(ctx.getString(R.string.download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfReaderWithoutTheDecryptedCopyReportsAndCloses() {
        // the lists' fragments delete namePdfFile.pdf when they resume
        new File(Global.getProviderFindFile(ctx).getLocalDirFilePdf() + "/namePdfFile.pdf").delete();
        Pdfact act = Robolectric.buildActivity(Pdfact.class).setup().get();

        assertEquals("اشکال در اجرای فایل", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }
}
