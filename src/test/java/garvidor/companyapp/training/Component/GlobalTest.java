/*
 * Checks Global's file helpers. These are the folder each file type maps to under the app's files
 * directory, the stable local name derived from a token, size formatting, and handing a decrypted
 * PDF copy to an external reader through a content URI.
 */
package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachFileTypeHasItsOwnFolder() {
        ProviderFindFile provider = Global.getProviderFindFile(app);
        String root = provider.getLocalDirFiles();
        // -1 maps to the root, 0 to Image, 1 to Video, 2 to Voice and 3 to Pdf; the viewer tests
        // use the same numbers.
        assertEquals(new File(root, "x"), provider.getFileByType("x", -1));
        assertEquals(new File(root, "Image/x"), provider.getFileByType("x", 0));
        assertEquals(new File(root, "Video/x"), provider.getFileByType("x", 1));
        assertEquals(new File(root, "Voice/x"), provider.getFileByType("x", 2));
        assertEquals(new File(root, "Pdf/x"), provider.getFileByType("x", 3));
        assertEquals(provider.getFileByType("namePdfFile.pdf", 3).getPath(), provider.getLocalDirFilePdf() + "/namePdfFile.pdf");
        // The Pdf folder already exists after getProviderFindFile, without the test creating it.
        assertTrue(new File(root, "Pdf").isDirectory());
        assertTrue(root.startsWith(app.getFilesDir().getPath()));
    }

    @Test
    public void localNameOfATokenIsStable() {
        // The same token gives the same name and different tokens give different names, so a
        // stored file can be found again from its token.
        assertEquals(Global.namefileEncrtput("https://127.0.0.1/f/1.mp4"), Global.namefileEncrtput("https://127.0.0.1/f/1.mp4"));
        assertNotEquals(Global.namefileEncrtput("https://127.0.0.1/f/1.mp4"), Global.namefileEncrtput("https://127.0.0.1/f/2.mp4"));
        // 1536 bytes is 1536 / 1024 = 1.5 KB.
        assertEquals("1.5 KB", Global.getFileSize(1536));
    }

    @Test
    public void externalPdfReaderGetsTheDecryptedCopy() throws Exception {
        byte[] pdf = "%PDF-1.4 stand-in page".getBytes();
        // Encrypted with the same AES/CTR scheme under Global.key_file and written to the Pdf
        // folder, as the stored downloads are.
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.key_file.getBytes(), "AES"), new IvParameterSpec("0000000000000000".getBytes()));
        File stored = Global.getProviderFindFile(app).getFileByType(Global.namefileEncrtput("tok"), 3);
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write(c.doFinal(pdf));
        }

        Global.openWithExternalPdfReaderGarvidor("tok", app);

        // The reader is started with ACTION_VIEW on a PDF content URI from the app's provider
        // authority, and the decrypted bytes land in namePdfFile.pdf.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/pdf", started.getType());
        assertEquals("garvidor.companyapp.schooldesign.provider", started.getData().getAuthority());
        // Checked with a mask, so other flags on the intent are allowed.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(pdf, Files.readAllBytes(new File(Global.getProviderFindFile(app).getLocalDirFilePdf(), "namePdfFile.pdf").toPath()));
    }
}
