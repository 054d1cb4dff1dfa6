/*
 * Opens namePdfFile.pdf from the pdf folder with Android's PdfRenderer and shows each page as a
 * full-width bitmap in a vertical RecyclerView under a page-count header. One renderer is created
 * in onCreate, shared by the adapter for counting and rendering, and closed in onDestroy; if
 * opening fails, a toast is shown and the activity finishes before any list is set up.
 */
package garvidor.companyapp.training.Base_Partion;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Built-in PDF reader: shows, page under page, the plain copy namePdfFile.pdf that the lists
 * decrypt into the pdf folder before they start it.
 */
public class Pdfact extends AppCompatActivity {

    private PdfRenderer renderer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pdf);

        File file = new File(Global.getProviderFindFile(this).getLocalDirFilePdf() + "/namePdfFile.pdf");
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            Toast.makeText(this, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not end onCreate, so without this return the page-count line would use
            // a null renderer.
            return;
        }

        ((TextView) findViewById(R.id.tvPageCount)).setText(renderer.getPageCount() + " صفحه");
        RecyclerView rvPages = findViewById(R.id.rvPages);
        rvPages.setLayoutManager(new LinearLayoutManager(this));
        rvPages.setAdapter(new PageAdapter());
    }

    @Override
    public void onDestroy() {
        // The check covers the failed-open path, where onDestroy still runs with renderer never
        // set.
        if (renderer != null)
            renderer.close();
        super.onDestroy();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(Pdfact.this);
            iv.setAdjustViewBounds(true);
            iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PdfRenderer.Page page = renderer.openPage(position);
            int width = Global.getSizeScreen(Pdfact.this);
            // Height keeps the page's aspect ratio: width 1080 with a 612 by 792 page gives
            // 1080*792/612 = 1397 after integer division.
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // render() draws over the bitmap without filling it, so the white base makes pages
            // with no background look like paper rather than transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // PdfRenderer allows one open page at a time, so the page must be closed before the
            // next bind opens another.
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return renderer.getPageCount();
        }
    }
}
