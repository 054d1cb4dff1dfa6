/*
 * Builds a three-tab pager over one course's stored files: each fragment is created up front and
 * configured with the course uuid plus either the last-activity file uuid or a file type, then a
 * FragmentPagerAdapter serves them in fixed order under fixed titles linked to the TabLayout. The
 * static helper narrows a list of file rows to those whose encrypted file is still in storage.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_All_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Image_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Pdf_Offline;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * The stored files of one course (extras uuid_course, course_name) in three tabs: all, images
 * (type 0) and pdf (type 3). With last_activity_file_uuid (the last-activity record) the all tab
 * opens that file as soon as its row is shown.
 */
public class Act_Offline_File extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_file);
        String uuid_course = getIntent().getStringExtra("uuid_course");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("course_name"));

        Frg_File_All_Offline frg_all = Frg_File_All_Offline.newInstance("");
        frg_all.setId_type_course(uuid_course, getIntent().getStringExtra("last_activity_file_uuid"), this);
        Frg_File_Image_Offline frg_image = new Frg_File_Image_Offline();
        frg_image.setId_type_course(uuid_course, 0, this);
        Frg_File_Pdf_Offline frg_pdf = new Frg_File_Pdf_Offline();
        frg_pdf.setId_type_course(uuid_course, 3, this);
        // pages and titles are indexed in parallel and must stay the same length, since getCount
        // uses pages while getPageTitle indexes titles.
        final Fragment[] pages = {frg_all, frg_image, frg_pdf};
        final String[] titles = {"همه", "تصاویر", "متن"};

        ViewPager view_pager = findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected tab's fragment reaches
        // RESUMED; the others stop at STARTED, so onResume work in a tab runs when that tab is
        // selected.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(view_pager);
    }

    /**
     * The rows whose encrypted file is still on storage; rows of deleted or lost files are left
     * out (the database keeps them).
     */
    public static List<Obj_File> checkAndRemoveNotExistFileInStorage(Context ctx, List<Obj_File> list) {
        // Keeps the input order and leaves the input list untouched; an empty list yields an empty
        // result, and three rows with the second file gone yield the first and third.
        List<Obj_File> exist = new ArrayList<>();
        for (Obj_File file : list) {
            // The stored name is derived from the row's token and looked up in the folder for the
            // row's type.
            if (Global.getProviderFindFile(ctx).getFileByType(Global.namefileEncrtput(file.getToken()), file.getType()).exists())
                exist.add(file);
        }
        return exist;
    }
}
