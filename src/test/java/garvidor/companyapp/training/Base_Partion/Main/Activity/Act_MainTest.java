/*
 * Exercises the home screen Act_Main under Robolectric with user u-1001 signed in and a fresh
 * local backend for each test. launch starts the screen and waits for its progress bar to hide,
 * which marks the end of the home load. Tests then read the views the activity exposes as fields,
 * or press them through click, which idles the main looper and returns the next activity the app
 * asked to start. Backend switches such as failWith and setUserState, and edits to
 * Splash.ser_sortConfigs, are made before launch because the screen reads them while loading.
 * Cases that end the account are checked by waiting for a Splash start and a cleared session.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import static garvidor.companyapp.training.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_LastActivity;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Search.Act_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Dialog_Description;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestSupport;
import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class Act_MainTest {
    private StandInBackend backend;
    private Application app;
    private ClsSharedPreference pref;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        pref = new ClsSharedPreference(app);
        // Every test starts signed in; the user's state on the backend decides whether that
        // session survives the launch.
        pref.createLoginSession("u-1001", "tok-1001");
        TestSupport.bootstrap();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Waits on the first ProgressBar in the main layout, which hides once loading ends; it also
     * ends when the home call fails, as failedSectionStaysHiddenAndFailedHomeCallToasts relies on.
     */
    private Act_Main launch(Intent intent) throws InterruptedException {
        Act_Main main = Robolectric.buildActivity(Act_Main.class, intent).setup().get();
        ProgressBar wait = TestSupport.find(main.layout_main, ProgressBar.class);
        // assertTrue makes a load that never ends fail the test instead of letting it read
        // half-filled views.
        assertTrue(runUntil(() -> wait.getVisibility() == View.GONE));
        return main;
    }

    private Act_Main launch() throws InterruptedException {
        return launch(new Intent(app, Act_Main.class));
    }

    // Butter Knife's listeners take one click per main-looper turn: the looper runs after each click.
    private Intent click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing, which several tests assert; each call
        // consumes the intent it returns, so a second call sees only later starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private static int count(RecyclerView list) {
        // Assumes the list already has an adapter; without one this throws a NullPointerException.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void homeScreenShowsEverySectionFromTheBackend() throws Exception {
        Act_Main main = launch();

        // Every value below is what the backend returns for u-1001's home data.
        assertEquals("Sara Ahmadi", main.tv_name_user.getText().toString());
        assertEquals("2", main.tv_count_forum.getText().toString());
        assertEquals("1", main.tv_count_channel.getText().toString());
        assertEquals(2, main.viewPager_Slider.getAdapter().getCount());
        assertEquals(2, main.viewpagerOffer.getAdapter().getCount());
        assertEquals(2, count(main.rv_train));
        assertEquals(2, count(main.rv_shop));
        assertEquals(2, count(main.rv_category));
        assertEquals(3, count(main.rv_tags));
        assertEquals(2, count(main.rv_Blog));
        assertEquals(2, count(main.rv_story));
        assertEquals(2, count(main.rv_teachers));
        assertEquals(2, count(main.rv_Ads));
        // Each section that received data is made visible.
        for (View section : new View[]{main.fl_slider, main.ll_special_offer, main.ll_training, main.ll_shop, main.ll_category,
                main.rv_tags, main.ll_blog, main.ll_story, main.ll_teachers, main.rv_Ads, main.layout_buttons,
                main.iv_banner_top, main.iv_banner_c1, main.iv_banner_c2}) {
            assertEquals(View.VISIBLE, section.getVisibility());
        }
        // three banners for five places; the raychat button has no text, so three buttons of four
        assertEquals(View.GONE, main.iv_banner_c3.getVisibility());
        assertEquals(View.GONE, main.iv_banner_footer.getVisibility());
        assertEquals(3, main.layout_buttons.getChildCount());
        // the backend's version (27) is this app's
        assertEquals(View.GONE, main.rl_new_verion.getVisibility());
    }

    @Test
    public void failedSectionStaysHiddenAndFailedHomeCallToasts() throws Exception {
        // The teachers call and the home call are failed separately: teachers stays hidden while
        // training still shows from its own call, and the home failure produces the server error
        // toast.
        backend.failWith("teachers", 500);
        backend.failWith("home", 500);
        Act_Main main = launch();

        assertEquals(View.GONE, main.ll_teachers.getVisibility());
        assertEquals(View.VISIBLE, main.ll_training.getVisibility());
        assertEquals(app.getString(R.string.error_server_Failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockedUserGetsOneDialogWhoseButtonLogsOutToFreshSplash() throws Exception {
        backend.setUserState("u-1001", "blocked");
        launch();
        // One dialog in all, counted before the button is pressed.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog_Custom dialog = (Dialog_Custom) ShadowDialog.getLatestDialog();
        assertEquals("محدودیت دسترسی", dialog.tvTitle.getText().toString());

        dialog.btnOk.performClick();
        // Logout and restart happen after an asynchronous step, so the start of Splash is polled.
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags, so the restart clears the task's back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertFalse(pref.isLoggedIn());
    }

    @Test
    public void removedDeviceIsLoggedOutToFreshSplash() throws Exception {
        backend.setUserState("u-1001", "removed");
        // Built directly rather than through launch, which would wait on the progress bar; this
        // test only waits for Splash to start.
        Robolectric.buildActivity(Act_Main.class, new Intent(app, Act_Main.class)).setup();
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));

        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("دستگاه شما حذف شده است"));
        assertFalse(pref.isLoggedIn());
    }

    @Test
    public void deepLinkExtrasAndBannersOpenTheirScreens() throws Exception {
        // type_link and value_link make the screen open that content once loaded, passing the id
        // on as product_uuid.
        Intent deepLink = new Intent(app, Act_Main.class).putExtra("type_link", "blog").putExtra("value_link", "bl-1");
        Act_Main main = launch(deepLink);
        Intent blog = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_BlogSingle.class.getName(), blog.getComponent().getClassName());
        assertEquals("bl-1", blog.getStringExtra("product_uuid"));

        // config 25 (percent screen) is on in the backend
        Intent train = click(main.iv_banner_top);
        assertEquals(Act_Training_Single_Percent.class.getName(), train.getComponent().getClassName());
        assertEquals("t-1", train.getStringExtra("product_uuid"));
        Intent category = click(main.iv_banner_c1);
        assertEquals(Act_Category_Single.class.getName(), category.getComponent().getClassName());
        assertEquals("c-2", category.getStringExtra("product_uuid"));
        Intent link = click(main.iv_banner_c2);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // A banner holding a plain link opens it with ACTION_VIEW.
        assertEquals("http://127.0.0.1/", link.getDataString());
    }

    @Test
    public void screenButtonsOpenForumProfileChannelsAndContact() throws Exception {
        Act_Main main = launch();

        assertEquals(Act_Forum.class.getName(), click(main.cl_forum).getComponent().getClassName());
        // config 10 (profile with discussions) is on in the backend
        assertEquals(Act_Profile_with_fragment.class.getName(), click(main.cl_profile_main).getComponent().getClassName());
        assertEquals(Act_ChannelSingle.class.getName(), click(main.cl_channels).getComponent().getClassName());
        assertEquals(Act_contact.class.getName(), click(main.findViewById(R.id.support)).getComponent().getClassName());
    }

    /**
     * The tall screen qualifier lets the drawer lay out all seven rows, so
     * findViewHolderForAdapterPosition can reach the last one.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void drawerListsDownloadsAndLogsOut() throws Exception {
        Act_Main main = launch();
        // The navbar button opens the drawer rather than an activity, hence null.
        assertNull(click(main.findViewById(R.id.iv_navbar)));
        // Robolectric draws no frames, so the drawer's slide is run here
        for (int i = 0; i < 50 && !main.drawer.isDrawerOpen(GravityCompat.START); i++) {
            main.drawer.computeScroll();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));

        RecyclerView list = main.rv_navigation_drawer;
        // Row 0 opens the offline trainings; row 6, the last, logs out.
        assertEquals(7, count(list));
        assertEquals(Act_Offline_Train.class.getName(), click(list.findViewHolderForAdapterPosition(0).itemView).getComponent().getClassName());
        // Logout finishes later than one looper turn, so it is clicked directly and the Splash
        // start polled rather than read through click.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(pref.isLoggedIn());
    }

    @Test
    public void lastActivityOpensTheStoredScreenOrToasts() throws Exception {
        Act_Main main = launch();
        View last = main.findViewById(R.id.cl_last_activity);

        // With no stored last activity, nothing starts and a toast says so.
        assertNull(click(last));
        assertEquals("فعالیتی وجود ندارد", ShadowToast.getTextOfLatestToast());

        // Stores a blog as the last activity in the preferences, which the same view reads on its
        // next click.
        Obj_LastActivity.setLastActivity(Obj_LastActivity.LAST_ACTIVITY_BLOG, "bl-2", pref);
        Intent blog = click(last);
        assertEquals(Act_BlogSingle.class.getName(), blog.getComponent().getClassName());
        assertEquals("bl-2", blog.getStringExtra("product_uuid"));
    }

    @Test
    public void aboutUsAndQuestionShowTheirTexts() throws Exception {
        Act_Main main = launch();

        Intent about = click(main.findViewById(R.id.about_us));
        assertEquals(Dialog_Description.class.getName(), about.getComponent().getClassName());
        assertEquals("A training app.", about.getStringExtra("des"));
        // The first child of layout_buttons is the question button, and its text arrives as HTML.
        Intent question = click(main.layout_buttons.getChildAt(0));
        assertEquals("<p>Downloaded files play without the internet.</p>", question.getStringExtra("des"));
    }

    @Test
    public void rulesChatAndSocialIconsOpenTheirLinks() throws Exception {
        Act_Main main = launch();

        // Each link comes from the backend's settings; the site icon is checked only for its
        // action.
        assertEquals("http://127.0.0.1/rules", click(main.findViewById(R.id.rules)).getDataString());
        assertEquals("http://127.0.0.1/chat", click(main.rl_reyChat).getDataString());
        assertEquals("http://127.0.0.1/instagram/training_app", click(main.iv_insta).getDataString());
        assertEquals("http://127.0.0.1/aparat/training_app", click(main.iv_aparat).getDataString());
        assertEquals(Intent.ACTION_VIEW, click(main.findViewById(R.id.iv_site)).getAction());
    }

    @Test
    public void searchAndMoreButtonsOpenSearchOnTheirSection() throws Exception {
        Act_Main main = launch();

        Intent search = click(main.findViewById(R.id.ivSearch));
        assertEquals(Act_Search.class.getName(), search.getComponent().getClassName());
        // The plain search button passes no section, while each More button passes its own.
        assertNull(search.getStringExtra("section"));
        assertEquals("train", click(main.findViewById(R.id.tv_more_train)).getStringExtra("section"));
        assertEquals("teachers", click(main.findViewById(R.id.tv_more_teachers)).getStringExtra("section"));
    }

    @Test
    public void newerBackendVersionShowsForcedUpdate() throws Exception {
        // Edits the settings held statically by Splash before launch reads them, raising the
        // advertised version above this app's 27; update_status 1 reaches the dialog as type
        // force.
        Splash.ser_sortConfigs.getSettings().setVersion_app("28");
        Splash.ser_sortConfigs.getSettings().getGeneral().setUpdate_status(1);
        Act_Main main = launch();
        assertEquals(View.VISIBLE, main.rl_new_verion.getVisibility());

        Intent update = click(main.findViewById(R.id.tv_newverion));
        assertEquals(Dialog_NewVersion.class.getName(), update.getComponent().getClassName());
        // The apk link is the backend base URL with its api/ segment replaced by app/training.apk.
        assertEquals(backend.baseUrl().replace("api/", "app/training.apk"), update.getStringExtra("link_app"));
        assertEquals("28", update.getStringExtra("version_app"));
        assertEquals("force", update.getStringExtra("type"));
    }
}
