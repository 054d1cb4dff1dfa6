/*
 * Checks the offline screens that list downloaded content with no backend: trainings, then their
 * courses, then one course's files in a tabbed pager, plus the actions a file row starts. setUp
 * writes rows straight into the DbAdapter file table and, for most of them, an encrypted file
 * under the name the app derives from the token, giving the screens the state a finished download
 * leaves. Tests open Act_Offline_File through openCourse, reach pager pages through page, and lay
 * out lists through item so view holders exist. Started activities and services are read back from
 * the Robolectric shadows rather than run.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_LastActivity;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_All_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Image_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Pdf_Offline;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Dialog_Description;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

@RunWith(RobolectricTestRunner.class)
public class OfflineScreensTest {
    private Context ctx;
    private ClsSharedPreference sp;

    /**
     * User u1 has in training T1 course C1 a video, a voice, a pdf and an image on storage plus a
     * video whose file is gone, a video in course C2, and in training T2 one video; user u2 has
     * training T9.
     */
    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        sp = new ClsSharedPreference(ctx);
        // The signed-in user decides which rows the screens show; noDownloadsSaysSo switches to
        // u3, who has none.
        sp.createLoginSession("u1", "api1");
        store("v1", 1, "C1", "T1", "u1", true);
        store("a1", 2, "C1", "T1", "u1", true);
        store("p1", 3, "C1", "T1", "u1", true);
        store("i1", 0, "C1", "T1", "u1", true);
        // A table row with no file on storage, which the file list leaves out.
        store("gone", 1, "C1", "T1", "u1", false);
        store("v2", 1, "C2", "T1", "u1", true);
        store("v3", 1, "C3", "T2", "u1", true);
        // Another user's row, there to show that lists filter by the signed-in user.
        store("x1", 1, "C9", "T9", "u2", true);
    }

    @Test
    public void trainingsThenCoursesThenFilesOfTheUser() {
        Act_Offline_Train train = Robolectric.buildActivity(Act_Offline_Train.class,
                new Intent().putExtra("type", "train")).setup().get();
        RecyclerView rv = train.findViewById(R.id.rv_list);
        // u1's trainings T1 and T2; u2's T9 is not listed.
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = item(rv, 0);
        assertEquals("train T1", text(row, R.id.tv_title));
        // T1 holds downloads in two courses, C1 and C2.
        assertEquals("تعداد فصل دانلود شده : 2", text(row, R.id.tv_count));
        row.performClick();

        Act_Offline_Course course = Robolectric.buildActivity(Act_Offline_Course.class,
                shadowOf(train).getNextStartedActivity()).setup().get();
        assertEquals("train T1", text(course.getWindow().getDecorView(), R.id.tv_title));
        rv = course.findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        row = item(rv, 0);
        // Five rows counting the one whose file is gone: the course count reads the table, while
        // the file list below checks storage.
        assertEquals("تعداد فایل دانلود شده : 5 فایل", text(row, R.id.tv_count));
        row.performClick();

        Intent intent = shadowOf(course).getNextStartedActivity();
        assertEquals("C1", intent.getStringExtra("uuid_course"));
        assertEquals("course C1", intent.getStringExtra("course_name"));
        Act_Offline_File files = Robolectric.buildActivity(Act_Offline_File.class, intent).setup().get();
        // the row whose file is gone is left out
        assertEquals(4, ((Frg_File_All_Offline) page(files, 0)).rvList.getAdapter().getItemCount());
        // Page 1 shows images only, and i1 is the one image.
        assertEquals("name i1", text(item(((Frg_File_Image_Offline) page(files, 1)).rvList, 0), R.id.tv_title));
        ((ViewPager) files.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pdf = ((Frg_File_Pdf_Offline) page(files, 2)).rvList;
        assertEquals(1, pdf.getAdapter().getItemCount());
        assertEquals("name p1", text(item(pdf, 0), R.id.tv_title));
    }

    @Test
    public void noDownloadsSaysSo() {
        sp.createLoginSession("u3", "api3");
        Act_Offline_Train train = Robolectric.buildActivity(Act_Offline_Train.class).setup().get();
        assertEquals(0, ((RecyclerView) train.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        TextView empty = train.findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("دوره‌ای دانلود نشده است", empty.getText().toString());
    }

    @Test
    public void deleteRemovesFileRowAndItem() {
        RecyclerView rv = ((Frg_File_All_Offline) page(openCourse(null), 0)).rvList;
        // Row 0 is v1, the first row inserted for C1.
        item(rv, 0).findViewById(R.id.iv_delete).performClick();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).btnOk.performClick();
        assertFalse(storedFile("v1", 1).exists());
        DbAdapter db = new DbAdapter(ctx);
        db.open();
        // Five rows before, four after: v1's row goes with its file, while the row with no file
        // stays.
        assertEquals(4, db.SELECT_LISTFile("C1", "u1", false).size());
        db.close();
        assertEquals(3, rv.getAdapter().getItemCount());
        // The adapter removes the item in place, so a1 moves up to position 0.
        assertEquals("name a1", text(item(rv, 0), R.id.tv_title));
    }

    @Test
    public void rowBoundAgainFromAPdfToAVideoShowsPlayAndDuration() {
        RecyclerView rv = ((Frg_File_All_Offline) page(openCourse(null), 0)).rvList;
        Adapter_Offline_Files adapter = (Adapter_Offline_Files) rv.getAdapter();
        // Binds one holder to position 2, the pdf, and then to 0, a video, so the play icon and
        // duration must come back after the pdf binding.
        Adapter_Offline_Files.ItemViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.iv_play.getVisibility());
        assertEquals(View.VISIBLE, holder.tv_time.getVisibility());
    }

    @Test
    public void eachActionOpensItsScreen() throws Exception {
        // AsyncTasks run on the calling thread, so the pdf's decryption finishes within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Act_Offline_File act = openCourse(null);
        RecyclerView rv = ((Frg_File_All_Offline) page(act, 0)).rvList;

        item(rv, 0).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), i.getComponent().getClassName());
        // The player receives the token as file_name, plus the ids and training image from the
        // row.
        assertEquals("tok-v1", i.getStringExtra("file_name"));
        assertEquals("v1", i.getStringExtra("id_file"));
        assertEquals("C1", i.getStringExtra("id_course"));
        assertEquals("img-T1", i.getStringExtra("train_img"));

        // A voice row both starts PlayerService and opens the player screen.
        item(rv, 1).performClick();
        Intent s = shadowOf(act).getNextStartedService();
        assertEquals(PlayerService.class.getName(), s.getComponent().getClassName());
        assertEquals("garvidor.company.training.component.action.startservicep", s.getAction());
        assertEquals("a1", s.getStringExtra("idfile"));
        assertEquals("C1", s.getStringExtra("course_id"));
        i = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_PlayFilePro.class.getName(), i.getComponent().getClassName());
        assertEquals("img-C1", i.getStringExtra("course_img"));

        item(rv, 3).performClick();
        i = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_ShowPic_adpter.class.getName(), i.getComponent().getClassName());
        // The image viewer receives the single image token in a list.
        assertEquals(Arrays.asList("tok-i1"), i.getStringArrayListExtra("img_url"));
        assertEquals(1, i.getIntExtra("type", 0));

        item(rv, 2).performClick();
        // A pdf row first offers readers in a dialog; tvLocal picks the in-app reader.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLocal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        i = shadowOf(act).getNextStartedActivity();
        assertEquals(Pdfact.class.getName(), i.getComponent().getClassName());
        // The pdf is decrypted to a fixed name, and its contents equal the plain text store
        // encrypted.
        assertEquals("plain p1", new String(Files.readAllBytes(
                Global.getProviderFindFile(ctx).getFileByType("namePdfFile.pdf", 3).toPath())));

        item(rv, 0).findViewById(R.id.tv_more_desc).performClick();
        i = shadowOf(act).getNextStartedActivity();
        assertEquals(Dialog_Description.class.getName(), i.getComponent().getClassName());
        assertEquals("about v1", i.getStringExtra("des"));

        // the last-activity list goes to the course page instead of playing
        Frg_File_All_Offline last = Frg_File_All_Offline.newInstance("last_activity");
        // Hands the list course C1 and the activity it starts from; the middle argument is left
        // null.
        last.setId_type_course("C1", null, act);
        // commitNow adds the fragment at once so its list exists before it is read.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, last).commitNow();
        item(last.rvList, 0).performClick();
        i = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_Course_Single_New.class.getName(), i.getComponent().getClassName());
        assertEquals("C1", i.getStringExtra("product_uuid"));
    }

    @Test
    public void lastActivityRecordReopensTheFile() {
        Act_Offline_File act = openCourse(null);
        // Opening i1 records it as the last activity; the viewer intent it starts is discarded.
        item(((Frg_File_All_Offline) page(act, 0)).rvList, 3).performClick();
        shadowOf(act).getNextStartedActivity();
        // Replaying the stored record reopens the file screen rather than the image viewer.
        Obj_LastActivity.goToLastActivity(sp.getLastActivity(), act);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Act_Offline_File.class.getName(), i.getComponent().getClassName());

        Act_Offline_File again = Robolectric.buildActivity(Act_Offline_File.class, i).setup().get();
        // Laying the row out is enough here, with no click: the screen rebuilt from the record
        // opens the image viewer for i1 by itself.
        item(((Frg_File_All_Offline) page(again, 0)).rvList, 3);
        i = shadowOf(again).getNextStartedActivity();
        assertEquals(Act_ShowPic_adpter.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList("tok-i1"), i.getStringArrayListExtra("img_url"));
    }

    /**
     * lastFile goes in as last_activity_file_uuid; every call here passes null.
     */
    private Act_Offline_File openCourse(String lastFile) {
        return Robolectric.buildActivity(Act_Offline_File.class, new Intent(ctx, Act_Offline_File.class)
                .putExtra("uuid_course", "C1").putExtra("course_name", "course C1")
                .putExtra("last_activity_file_uuid", lastFile)).setup().get();
    }

    private static androidx.fragment.app.Fragment page(Act_Offline_File act, int n) {
        return ((FragmentPagerAdapter) ((ViewPager) act.findViewById(R.id.view_pager)).getAdapter()).getItem(n);
    }

    /**
     * Measures the list at 1080 by 8000 px, tall enough for every row in these tests to get a
     * holder, then returns the item at pos; a position not laid out throws a NullPointerException.
     */
    private static View item(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private File storedFile(String id, int type) {
        // Same name derivation the app uses: tok- plus the id, passed through
        // Global.namefileEncrtput.
        return Global.getProviderFindFile(ctx).getFileByType(Global.namefileEncrtput("tok-" + id), type);
    }

    private void store(String id, int type, String course, String train, String user, boolean onStorage) throws Exception {
        Obj_File f = new Obj_File();
        f.setId(id);
        f.setName("name " + id);
        f.setToken("tok-" + id);
        f.setType(type);
        // Status 2 is the value the course screen's download writes once a file is saved.
        f.setStatus(2);
        f.setDescription("about " + id);
        f.setId_course(course);
        f.setName_course("course " + course);
        f.setCourse_img("img-" + course);
        f.setId_train(train);
        f.setName_train("train " + train);
        f.setImg_train("img-" + train);
        f.setUser_id(user);
        DbAdapter db = new DbAdapter(ctx);
        db.open();
        db.INSERT_Files(f);
        db.close();
        // With onStorage false only the table row exists, with no file behind it.
        if (!onStorage) return;
        // Encrypts with Global.key_file in AES/CTR and a fixed IV so the app's reader can decrypt
        // the file; the pdf check in eachActionOpensItsScreen reads back plain p1.
        Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Global.key_file.getBytes(), "AES"),
                new IvParameterSpec("0000000000000000".getBytes()));
        try (FileOutputStream out = new FileOutputStream(storedFile(id, type))) {
            out.write(c.doFinal(("plain " + id).getBytes()));
        }
    }
}
