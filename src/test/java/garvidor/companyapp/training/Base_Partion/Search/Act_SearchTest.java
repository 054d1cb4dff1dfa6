/*
 * Robolectric tests for Act_Search against the backend TestSupport starts. launch opens the screen
 * with a section extra, records the pager's first page and waits for the first list to fill. query
 * types a text, presses search and waits until that list's row count changes. page lays the pager
 * out on one page and returns that page's list, which row and noItemShown build on. The tests
 * check per-page result counts, empty labels, which screens rows open, the tab set when the shop
 * config is off, and the online play button.
 */
package garvidor.companyapp.training.Base_Partion.Search;

import static garvidor.companyapp.training.TestSupport.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestSupport;
import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class Act_SearchTest {
    private StandInBackend backend;
    private Application app;
    private ClsSharedPreference pref;
    /**
     * The pager's current item right after launch, recorded before page moves the pager elsewhere.
     */
    private int shownFirst;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        pref = new ClsSharedPreference(app);
        TestSupport.bootstrap();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Act_Search launch(String section) throws InterruptedException {
        Act_Search search = Robolectric.buildActivity(Act_Search.class, new Intent(app, Act_Search.class).putExtra("section", section)).setup().get();
        shownFirst = pager(search).getCurrentItem();
        // runUntil polls until the condition holds; a filled first page means the first load
        // finished.
        assertTrue(runUntil(() -> page(search, 0).getAdapter().getItemCount() > 0));
        return search;
    }

    private void query(Act_Search search, String text) throws InterruptedException {
        RecyclerView train = page(search, 0);
        int before = train.getAdapter().getItemCount();
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.tv_search).performClick();
        // The wait ends only when the count changes, so a query that leaves page 0's count the
        // same fails here.
        assertTrue(runUntil(() -> train.getAdapter().getItemCount() != before));
    }

    private static ViewPager pager(Act_Search search) {
        return search.findViewById(R.id.vp_search);
    }

    /** The list of the page at this position: the pager is laid out on that page, which then lies at its scroll position. */
    private static RecyclerView page(Act_Search search, int position) {
        ViewPager pager = pager(search);
        // No smooth scroll, so the pager's scroll position jumps straight to the page.
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // The pager also keeps neighbouring pages as children; only the one whose left edge equals
        // scrollX is the page on display.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i).findViewById(R.id.rv_list);
        }
        throw new AssertionError("page " + position + " not laid out");
    }

    private static View row(Act_Search search, int page, int position) {
        // page lays the list out first, so the view holder at this position exists.
        return page(search, page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean noItemShown(Act_Search search, int position) {
        // The no-item label sits beside the list in the same page layout, so it is looked up from
        // the list's parent.
        return ((View) page(search, position).getParent()).findViewById(R.id.tv_noitem).getVisibility() == View.VISIBLE;
    }

    private Intent nextStarted() {
        // Takes the next recorded activity start off Robolectric's queue, or null when nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void queryFillsThePagesOfItsKindsAndResultsOpenTheirScreens() throws Exception {
        Act_Search search = launch("course");
        // Four pages, and the "course" section opens on page 1.
        assertEquals(4, pager(search).getAdapter().getCount());
        assertEquals(1, shownFirst);

        query(search, "IN");
        // "IN" gives one hit each on pages 0, 1 and 3, and none on page 2, whose no-item label
        // shows.
        assertEquals(1, page(search, 0).getAdapter().getItemCount());
        assertEquals(1, page(search, 1).getAdapter().getItemCount());
        assertEquals(0, page(search, 2).getAdapter().getItemCount());
        assertEquals(1, page(search, 3).getAdapter().getItemCount());
        assertTrue(noItemShown(search, 2));

        // config type 25 is on in the backend, so Splash set the percent flag
        row(search, 0, 0).performClick();
        assertEquals(Act_Training_Single_Percent.class.getName(), nextStarted().getComponent().getClassName());
        // With the percent flag off, the same train row opens Act_Training_Single and passes its
        // id as product_uuid.
        pref.set_Percent_Active(false);
        row(search, 0, 0).performClick();
        Intent training = nextStarted();
        assertEquals(Act_Training_Single.class.getName(), training.getComponent().getClassName());
        assertEquals("t-1", training.getStringExtra("product_uuid"));

        // A result on page 3 opens the course screen with both the course and the file ids.
        row(search, 3, 0).performClick();
        Intent file = nextStarted();
        assertEquals(Act_Course_Single_New.class.getName(), file.getComponent().getClassName());
        assertEquals("co-1", file.getStringExtra("product_uuid"));
        assertEquals("f-2", file.getStringExtra("file_uuid"));
    }

    @Test
    public void queryWithoutHitsSaysSoOnEveryPage() throws Exception {
        Act_Search search = launch(null);
        query(search, "zzz");
        // Every one of the four pages must be empty and show its no-item label.
        for (int i = 0; i < 4; i++) {
            assertEquals(0, page(search, i).getAdapter().getItemCount());
            assertTrue(noItemShown(search, i));
        }
    }

    @Test
    public void trainRowBoundAgainAfterAnUnsoldItemShowsItsPriceLabel() throws Exception {
        RecyclerView trains = page(launch(null), 0);
        Adapter_Search adapter = (Adapter_Search) trains.getAdapter();
        // The row is added without notifying the adapter, so the holder at position 0 still shows
        // the first item, whose price is "0".
        adapter.getData().add(new Gson().fromJson("{\"title\": \"Unsold\", \"price\": \"-1\", \"type\": \"product\"}", Obj_Search.class));
        Adapter_Search.ViewHolder holder = (Adapter_Search.ViewHolder) trains.findViewHolderForAdapterPosition(0);
        assertEquals("0", adapter.getData().get(0).getPrice());

        // Binding the price -1 row hides the price label; binding position 0 into the same holder
        // must make it visible again with its price text, so each bind sets the visibility itself.
        adapter.onBindViewHolder(holder, adapter.getData().size() - 1);
        assertEquals(View.INVISIBLE, holder.tv_price_item_trains_allTrains.getVisibility());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.tv_price_item_trains_allTrains.getVisibility());
        assertEquals("رایگان", holder.tv_price_item_trains_allTrains.getText().toString());
    }

    @Test
    public void shopTabIsLeftOutWhenTheShopIsOff() throws Exception {
        // Status 0 on config type 11 turns the shop off before the screen reads the configs.
        for (Obj_Configs config : Splash.CONFIGS) {
            if (config.getType() == 11)
                config.setStatus(0);
        }
        Act_Search search = launch("shop");
        // Without the shop, three pages remain and the "shop" section falls back to page 0.
        assertEquals(3, pager(search).getAdapter().getCount());
        assertEquals(0, shownFirst);
        RecyclerView tabs = search.findViewById(R.id.rtl_search);
        // The tab list needs a measure and layout before its view holders exist.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 144);
        assertEquals(3, tabs.getChildCount());
        assertEquals("فایل‌ها", ((TextView) tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title)).getText().toString());
        // Each tab is sized to a third of the screen width, with integer division.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 3, tabs.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void onlineButtonOfAFilePlaysVideoOrVoiceWhenLoggedIn() throws Exception {
        Act_Search search = launch("file");
        // Without a login session, the online button starts nothing.
        row(search, 3, 0).findViewById(R.id.tvOnline).performClick();
        assertNull(nextStarted());

        pref.createLoginSession("u-1001", "tok-1001");
        row(search, 3, 0).findViewById(R.id.tvOnline).performClick();
        Intent video = nextStarted();
        assertEquals(Act_VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertTrue(pref.get_file_url().startsWith("http://127.0.0.1:"));
        // The video link is the stored file URL, which points at the local backend, plus
        // "online/intro-1.mp4".
        assertEquals(pref.get_file_url() + "online/intro-1.mp4", video.getStringExtra("file_name"));
        assertEquals("f-1", video.getStringExtra("id_file"));
        assertEquals(1, video.getIntExtra("type", 0));
        Act_VideoPlayer player = Robolectric.buildActivity(Act_VideoPlayer.class, video).setup().get();
        // The player opened from that intent must have loaded the bytes the backend serves for
        // intro-1.mp4.
        assertArrayEquals(StandInBackend.content("intro-1.mp4", 5000), player.exoPlayer.getLastBytes());

        // The second row is a voice: it opens Dialog_Play_Voice and passes the link through the
        // stored comment voice link, not an extra.
        row(search, 3, 1).findViewById(R.id.tvOnline).performClick();
        Intent voice = nextStarted();
        assertEquals(Dialog_Play_Voice.class.getName(), voice.getComponent().getClassName());
        assertEquals(pref.get_file_url() + "online/sample-2.mp3", pref.getLinkVoiceComment());
        // The third row's online button is hidden.
        assertEquals(View.GONE, row(search, 3, 2).findViewById(R.id.tvOnline).getVisibility());
    }
}
