/*
 * Checks the picture viewer and the PDF reader against files stored on disk the way the app stores
 * downloads. Each file is encrypted with AES in CTR mode without padding under Global.key_file,
 * then written into the per-type folder given by getFileByType under the name namefileEncrtput
 * derives from a token. The picture tests encrypt a generated PNG and open Act_ShowPic_adpter. The
 * PDF tests either remove or prepare namePdfFile.pdf, the decrypted copy that Pdfact reads. Native
 * graphics mode makes Bitmap encoding and decoding produce real pixels, so the size of the shown
 * image can be checked.
 */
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.ShadowPdfProcessor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A 30x20 PNG stored encrypted under its token, as the download queue stores a picture. */
    private byte[] storeEncryptedPicture(String token) throws Exception {
        // A single-colour 30x20 bitmap; its size is what the viewer test checks after decoding.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff1565c0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // CTR without padding keeps the ciphertext the same length as the PNG. The plain PNG bytes
        // are returned so a saved copy can be compared with them.
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.key_file.getBytes(), "AES"),
                new IvParameterSpec("0000000000000000".getBytes()));
        try (FileOutputStream out = new FileOutputStream(
                Global.getProviderFindFile(ctx).getFileByType(Global.namefileEncrtput(token), 0))) {
            out.write(c.doFinal(png.toByteArray()));
        }
        return png.toByteArray();
    }

    /**
     * downloadable 1 shows the save button and 0 hides it, as the tests below check.
     */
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

        // The first ViewPager page is the ImageView; a 30x20 bitmap there shows that the stored
        // bytes were decrypted and decoded.
        ImageView iv = (ImageView) ((ViewPager) act.findViewById(R.id.vpPic)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(View.GONE, act.findViewById(R.id.tvSave).getVisibility());
    }

    @Test
    public void downloadablePictureIsSavedDecryptedToDownloads() throws Exception {
        byte[] plain = storeEncryptedPicture("pic-token-2");
        // The Downloads folder is created up front so the save has a directory to write into.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Act_ShowPic_adpter act = showPicture("pic-token-2", 1);

        act.findViewById(R.id.tvSave).performClick();

        // The saved file is named from file_name plus .jpeg and holds exactly the decrypted PNG
        // bytes, so the viewer writes the plain data without re-encoding it.
        assertArrayEquals(plain, Files.readAllBytes(new File(downloads, "Lesson 1.jpeg").toPath()));
        assertEquals(ctx.getString(R.string.download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfReaderWithoutTheDecryptedCopyReportsAndCloses() {
        // the lists' fragments delete namePdfFile.pdf when they resume
        new File(Global.getProviderFindFile(ctx).getLocalDirFilePdf() + "/namePdfFile.pdf").delete();
        Pdfact act = Robolectric.buildActivity(Pdfact.class).setup().get();

        // Without the copy, the reader shows its error toast and finishes.
        assertEquals("اشکال در اجرای فایل", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    /** A two-page PDF, written by hand with its cross-reference table. */
    private static byte[] twoPagePdf() {
        // A catalog, a page tree with Count 2 and a 200x300 MediaBox, and two pages pointing back
        // to it; objects are numbered from 1 in array order.
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 200 300] >>",
                "<< /Type /Page /Parent 2 0 R >>", "<< /Type/Page /Parent 2 0 R >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The table has 5 entries: the free entry 0 and one per object, matching /Size 5 in the
        // trailer.
        StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            // Each entry records the offset where its object begins, taken before the object is
            // appended. The format gives every entry exactly 20 bytes: 10 offset digits, a space,
            // a 5-digit generation, a space, n, a space and a newline.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        // startxref must point at the xref keyword, which starts right after the last object.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        // ISO-8859-1 maps each char to one byte, so offsets counted in chars are also valid byte
        // offsets.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    @Config(shadows = ShadowPdfProcessor.class)
    public void decryptedPdfShowsItsPages() throws Exception {
        // Type 3 is the Pdf folder.
        File stored = Global.getProviderFindFile(ctx).getFileByType(Global.namefileEncrtput("pdf-token-1"), 3);
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write(pdfCipher(Cipher.ENCRYPT_MODE).doFinal(twoPagePdf()));
        }
        // the copy to namePdfFile.pdf that the lists make before they start Pdfact (OfflineScreensTest checks
        // Adapter_Offline_Files' own copy)
        try (InputStream in = new CipherInputStream(new FileInputStream(stored), pdfCipher(Cipher.DECRYPT_MODE));
             FileOutputStream out = new FileOutputStream(Global.getProviderFindFile(ctx).getLocalDirFilePdf() + "/namePdfFile.pdf")) {
            in.transferTo(out);
        }
        Pdfact act = Robolectric.buildActivity(Pdfact.class, new Intent(ctx, Pdfact.class)).setup().get();

        // The two pages of the hand-built PDF give a page count of 2 and two list items.
        assertEquals("2 صفحه", ((TextView) act.findViewById(R.id.tvPageCount)).getText().toString());
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rvPages)).getAdapter().getItemCount());
    }

    /**
     * A fresh cipher per call, since each stream needs its own counter state. The key and IV match
     * storeEncryptedPicture, so stored files round-trip.
     */
    private static Cipher pdfCipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(mode, new SecretKeySpec(Global.key_file.getBytes(), "AES"), new IvParameterSpec("0000000000000000".getBytes()));
        return c;
    }
}
