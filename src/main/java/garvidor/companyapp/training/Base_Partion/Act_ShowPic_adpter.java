/*
 * Shows a paging viewer of pictures and can save the shown picture to Downloads. Both paging and
 * saving read encrypted stored files through openDecrypted, which decrypts as it streams, so no
 * plain copy is written except the one saved. The adapter builds one ImageView per page and uses
 * that view as the page object. The list of entries is fixed once onCreate has read the intent.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Shows the pictures of "img_url" from "img_position", one per page. With "type" 1 each entry is
 * a file token whose encrypted picture is on storage; otherwise the entries are web addresses.
 * With "downloadable" 1 a button saves the shown picture, decrypted, to Downloads.
 */
public class Act_ShowPic_adpter extends AppCompatActivity {

    /**
     * Read once in onCreate. getCount returns its size, so the img_url extra must be present.
     */
    private ArrayList<String> img_url;
    /**
     * 1 makes pages decrypt stored files. Any other value loads each entry with Glide.
     */
    private int type;
    private ViewPager vpPic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_pic);

        Intent intent = getIntent();
        img_url = intent.getStringArrayListExtra("img_url");
        type = intent.getIntExtra("type", 0);

        vpPic = findViewById(R.id.vpPic);
        vpPic.setAdapter(new PicAdapter());
        // Set after the adapter is attached so that the page at that index exists. With no extra
        // the viewer opens on page 0.
        vpPic.setCurrentItem(intent.getIntExtra("img_position", 0));

        if (intent.getIntExtra("downloadable", 0) == 1) {
            View tvSave = findViewById(R.id.tvSave);
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setOnClickListener(v -> savePic());
        }
    }

    private InputStream openDecrypted(String token) throws Exception {
        // Type 0 is passed to getFileByType, so the file is looked up where type-0 files are
        // stored.
        File fileEnc = Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(token), 0);
        // CTR mode with no padding decrypts byte for byte, so the plain stream is exactly as long
        // as the stored file and can be read in chunks of any size.
        Cipher decipher = Cipher.getInstance("AES/CTR/NoPadding");
        decipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Global.key_file.getBytes(), "AES"),
                new IvParameterSpec("0000000000000000".getBytes()));
        return new CipherInputStream(new FileInputStream(fileEnc), decipher);
    }

    private void savePic() {
        // String.valueOf turns a missing file_name extra into the text null. Replacing both slash
        // kinds keeps the name inside Downloads, because it cannot name a subfolder.
        String name = String.valueOf(getIntent().getStringExtra("file_name")).replace('/', '_').replace('\\', '_');
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name + ".jpeg");
        try {
            // Saves the page on screen, not the one the viewer opened with, because it reads
            // getCurrentItem() at click time.
            InputStream input = openDecrypted(img_url.get(vpPic.getCurrentItem()));
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[64 * 1024];
            int count;
            // The finally block closes both streams even when a read or write throws. The outer
            // catch then shows the failure message.
            try {
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            } finally {
                input.close();
                output.close();
            }
            Toast.makeText(this, R.string.download, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "اشکال در ذخیره فایل", Toast.LENGTH_SHORT).show();
        }
    }

    private class PicAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView iv = new ImageView(Act_ShowPic_adpter.this);
            // A file that fails to decrypt or decode is only logged, so its page stays blank
            // instead of closing the viewer.
            if (type == 1) {
                try {
                    InputStream input = openDecrypted(img_url.get(position));
                    iv.setImageBitmap(BitmapFactory.decodeStream(input));
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(Act_ShowPic_adpter.this).load(img_url.get(position)).into(iv);
            }
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView that instantiateItem returned, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return img_url.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
