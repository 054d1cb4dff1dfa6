/*
 * Drives the login screen, the single-course screen and the download list under Robolectric
 * against a local HTTP backend that TestSupport starts before each test and stops after it. Each
 * test seeds state first, through a ClsSharedPreference session, backend purchases or files
 * written straight into app storage, and then opens Act_Course_Single_New for co-1. Rows of
 * Adapter_List_File_New are bound by hand so their views can be read or clicked. Download state is
 * checked both on disk, through the same name lookup the app uses, and in the DbAdapter file
 * table. The course screen fills its list asynchronously, so reads wait with runUntil instead of
 * asserting right after setup.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew;

import static android.os.Looper.getMainLooper;
import static garvidor.companyapp.training.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestSupport;
import standin.backend.StandInBackend;

/** Sign-in, the course page (co-1: f-1 free video, f-2 priced voice, f-3 locked pdf, f-4 priced image) and the download list. */
@RunWith(RobolectricTestRunner.class)
public class CourseNewTest {
    /**
     * View types the tests expect from Adapter_List_File_New.getItemViewType, named by what each
     * row shows; they are compared directly with the adapter's results, so they must match its own
     * values.
     */
    private static final int DOWNLOADED = 3, PAYED_OR_FREE = 2, LOCK = 1, BUY = 0;
    private StandInBackend backend;
    private Application app;
    private ClsSharedPreference pref;
    /**
     * Set by openCourse, or by a test that builds the course screen itself; shownAdapter and row
     * both read it, so one of those must run first.
     */
    private ActivityController<Act_Course_Single_New> course;

    @Before
    public void setUp() throws Exception {
        // A new backend per test means purchases, failures and user states added in one test do
        // not carry into the next; tearDown stops it.
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        pref = new ClsSharedPreference(app);
        // Granted before any screen starts, so code that posts notifications finds the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestSupport.bootstrap();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Fills the login form, taps login and waits until the screen either finishes or shows a
     * toast; the caller tells success from failure with isFinishing on the returned screen.
     */
    private Act_Login signIn(String mobile, String password) throws Exception {
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // The login request completes off the main thread, so the outcome is polled rather than
        // read right after the click.
        runUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void signInStoresTheSession() throws Exception {
        // The stored uuid and token come from the backend's reply for this mobile number and
        // password, not from the form.
        assertTrue(signIn("09120000001", "sara-pass").isFinishing());
        assertTrue(pref.isLoggedIn());
        assertEquals("u-1001", pref.get_uuid());
        assertEquals("tok-1001", pref.get_api_token());
    }

    @Test
    public void wrongSignInShowsTheServersMessageAndStays() throws Exception {
        // A wrong password leaves the screen open and shows the server's message text unchanged.
        assertFalse(signIn("09120000001", "wrong").isFinishing());
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(pref.isLoggedIn());
    }

    /**
     * Opens the course screen for co-1 and returns its first file adapter; passing null to
     * shownAdapter lets any adapter count.
     */
    private Adapter_List_File_New openCourse() throws Exception {
        course = Robolectric.buildActivity(Act_Course_Single_New.class,
                new Intent(app, Act_Course_Single_New.class).putExtra("product_uuid", "co-1")).setup();
        return shownAdapter(null);
    }

    /**
     * Waits until the list holds an adapter other than before, because the screen installs a new
     * adapter each time it reloads; a test that reloads passes the old one so the stale adapter is
     * not returned. assertTrue fails the test if nothing arrives within runUntil's wait.
     */
    private Adapter_List_File_New shownAdapter(RecyclerView.Adapter<?> before) throws Exception {
        RecyclerView rv = course.get().findViewById(R.id.rv_files);
        assertTrue(runUntil(() -> rv.getAdapter() != null && rv.getAdapter() != before));
        return (Adapter_List_File_New) rv.getAdapter();
    }

    /**
     * Creates and binds a fresh holder outside the RecyclerView's own layout, so row views can be
     * read or clicked without measuring the list. Binding also runs the adapter's per-row logic,
     * which is why some tests call this only for that effect.
     */
    private RecyclerView.ViewHolder row(Adapter_List_File_New adapter, int position) {
        RecyclerView rv = course.get().findViewById(R.id.rv_files);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Resolves where the app keeps a downloaded file: the token is turned into its stored name by
     * Global.namefileEncrtput and looked up under the given type, the same place the app checks to
     * decide a file is downloaded.
     */
    private File stored(String token, int type) {
        return Global.getProviderFindFile(app).getFileByType(Global.namefileEncrtput(token), type);
    }

    /**
     * Writes 5000 zero bytes where f-1's video (token intro-1.mp4, type 1) is kept, so its row
     * counts as downloaded.
     */
    private void storeFirstFile() throws Exception {
        try (FileOutputStream out = new FileOutputStream(stored("intro-1.mp4", 1))) {
            out.write(new byte[5000]);
        }
    }

    /**
     * Reads u-1001's stored file rows for co-1, opening and closing the database around the one
     * query.
     */
    private List<Obj_File> storedRows() {
        DbAdapter db = new DbAdapter(app);
        db.open();
        List<Obj_File> rows = db.SELECT_LISTFile("co-1", "u-1001", false);
        db.close();
        return rows;
    }

    @Test
    public void coursePageShowsTheFourRowKinds() throws Exception {
        // f-1 counts as downloaded only because its file is written below, and f-2 counts as paid
        // only through the purchase added here; the other two rows need no setup.
        pref.createLoginSession("u-1001", "tok-1001");
        backend.addPurchase("u-1001", "f-2");
        storeFirstFile();
        Adapter_List_File_New adapter = openCourse();

        assertEquals(4, adapter.getItemCount());
        assertEquals(DOWNLOADED, adapter.getItemViewType(0));
        assertEquals(PAYED_OR_FREE, adapter.getItemViewType(1));
        assertEquals(LOCK, adapter.getItemViewType(2));
        assertEquals(BUY, adapter.getItemViewType(3));
        assertEquals("دانلود شده", ((TextView) row(adapter, 0).itemView.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("پرداخت شده", ((TextView) row(adapter, 1).itemView.findViewById(R.id.tv_price)).getText().toString());
        // A locked row carries its own nested list, which here holds two entries.
        assertEquals(2, ((RecyclerView) row(adapter, 2).itemView.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(((TextView) row(adapter, 3).itemView.findViewById(R.id.tv_price)).getText().toString().endsWith("تومان"));
    }

    @Test
    public void queuedFileIsDownloadedAndItsRowTurnsDownloaded() throws Exception {
        pref.createLoginSession("u-1001", "tok-1001");
        Adapter_List_File_New adapter = openCourse();
        // With nothing on disk, free f-1 shows as paid-or-free, the row that offers a download
        // button.
        assertEquals(PAYED_OR_FREE, adapter.getItemViewType(0));
        row(adapter, 0).itemView.findViewById(R.id.tv_download).performClick();
        // The click records the file with status 0 before any bytes arrive; the download list
        // later moves it to 2 once the file is saved.
        assertEquals(0, storedRows().get(0).getStatus());

        Intent queued = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_ListDownload.class.getName(), queued.getComponent().getClassName());
        assertEquals("f-1", queued.getStringExtra("id_file"));
        // Robolectric only records started activities, so the queued download screen is built here
        // from that intent.
        ActivityController<Act_ListDownload> list = Robolectric.buildActivity(Act_ListDownload.class, queued).setup();
        assertTrue(runUntil(() -> storedRows().get(0).getStatus() == 2));
        // The saved file is exactly as long as the bytes the backend serves for intro-1.mp4.
        assertEquals(5000, stored("intro-1.mp4", 1).length());
        list.pause().stop().destroy();

        // Pausing and resuming makes the course screen reload its list into a new adapter;
        // shownAdapter(adapter) waits for that replacement before the type is read.
        course.pause().resume();
        assertEquals(DOWNLOADED, shownAdapter(adapter).getItemViewType(0));
    }

    @Test
    public void deletingADownloadedFileRemovesItAndItsRow() throws Exception {
        pref.createLoginSession("u-1001", "tok-1001");
        storeFirstFile();
        Adapter_List_File_New adapter = openCourse();
        // Delete asks first through a Dialog_Custom; the file and its table row are removed only
        // after its OK button.
        row(adapter, 0).itemView.findViewById(R.id.iv_delete).performClick();
        ((Dialog_Custom) ShadowDialog.getLatestDialog()).btnOk.performClick();

        assertFalse(stored("intro-1.mp4", 1).exists());
        assertTrue(storedRows().isEmpty());
        // The same adapter switches the row back to paid-or-free in place, without reloading the
        // screen.
        assertEquals(PAYED_OR_FREE, adapter.getItemViewType(0));
        assertEquals("فایل حذف شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastActivityPdfOffersItsReadersOnTheCoursePage() throws Exception {
        pref.createLoginSession("u-1001", "tok-1001");
        // Buying f-3 and putting its pdf on disk lets the screen act on last_activity_file_uuid.
        // Binding f-3's row is what brings up the reader choice as a BottomSheetDialog, while the
        // course screen stays open.
        backend.addPurchase("u-1001", "f-3");
        try (FileOutputStream out = new FileOutputStream(stored("lesson-3.pdf", 3))) {
            out.write(new byte[2000]);
        }
        course = Robolectric.buildActivity(Act_Course_Single_New.class, new Intent(app, Act_Course_Single_New.class)
                .putExtra("product_uuid", "co-1").putExtra("last_activity_file_uuid", "f-3")).setup();
        row(shownAdapter(null), 2);

        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertFalse(course.get().isFinishing());
    }

    @Test
    public void saveThatCannotReadTheStoredFileReportsTheFailureDespiteAnEarlierCopy() throws Exception {
        // Runs AsyncTask work on the calling thread, so the save finishes within the click and its
        // toast is already posted when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pref.createLoginSession("u-1001", "tok-1001");
        storeFirstFile();
        Adapter_List_File_New adapter = openCourse();
        row(adapter, 0);
        // the row stays downloaded once its stored file is gone; an earlier saved copy is in Downloads
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        new FileOutputStream(new File(downloads, "Welcome.mp4")).close();
        stored("intro-1.mp4", 1).delete();

        // The save reads the stored file, which is now missing, so the failure toast is expected
        // even though a file of that name already sits in Downloads.
        row(adapter, 0).itemView.findViewById(R.id.fl_save).performClick();
        // Idling the main looper delivers the toast posted when the save ends.
        shadowOf(getMainLooper()).idle();
        assertEquals("اشکال در اجرای فایل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedFileOnlyToasts() throws Exception {
        pref.createLoginSession("u-1001", "tok-1001");
        Adapter_List_File_New adapter = openCourse();
        // Cleared so the null check below sees only activities started by this click.
        shadowOf(app).clearNextStartedActivities();
        row(adapter, 2).itemView.findViewById(R.id.rl_item).performClick();

        assertEquals("فایل به صورت تکی قابل خرید نیست", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No download record is written for a locked file.
        assertTrue(storedRows().isEmpty());
    }

    @Test
    public void loggedOutClickAsksToSignIn() throws Exception {
        // setUp creates no session in this class, so clicking a free row asks for an account
        // first.
        Adapter_List_File_New adapter = openCourse();
        shadowOf(app).clearNextStartedActivities();
        row(adapter, 0).itemView.findViewById(R.id.rl_item).performClick();
        Dialog_Custom dialog = (Dialog_Custom) ShadowDialog.getLatestDialog();
        assertEquals("حساب کاربری", dialog.tvTitle.getText().toString());

        dialog.btnOk.performClick();
        assertEquals(Act_Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Confirming opens the login screen and finishes the course screen in the same step.
        assertTrue(course.get().isFinishing());
    }
}
