/*
 * Builds the home screen. onCreate hides every section and sets up the lists and the drawer. It
 * then starts thirteen presenter requests back to back, plus a push-token call, and finally
 * follows any link passed in the starting intent. Answers come back through MainView callbacks,
 * one group per section: a wait pair that shares one spinner counter, a response that fills and
 * shows the section, and failure calls that hide it. blockUser and blockDevice both lead to the
 * logout request, and every outcome of that request goes through logoutToSplash. Taps on banners,
 * the drawer, the support buttons and the views go through openLink, openUrl, openSearch or
 * openDescription.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.BaseModel.Obj_Item;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.MultiTargetClickListener;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_LastActivity;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Settings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_button_support;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Items;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Search.Act_Search;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Dialog_Description;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The home screen: every section loads on its own through MainPresenter and shows once its answer
 * arrives; a section whose call fails stays hidden. Views and clicks are bound by
 * Act_Main_ViewBinding.
 */
public class Act_Main extends AppCompatActivity implements MainView, UnauthorizedView {

    // The app's build number, which every call sends as well.
    private static final int VERSION_APP = 27;

    /**
     * View fields filled by ButterKnife.bind in onCreate; they are null until that call, so
     * nothing may touch them earlier.
     */
    RelativeLayout layout_main;
    ScrollView sv_Main;
    RelativeLayout rl_reyChat;
    LinearLayout ll_base;
    LinearLayout ll_blog;
    ViewPager viewPager_Slider;
    CircleIndicator indicator;
    LinearLayout cl_right_options_main;
    ConstraintLayout cl_forum;
    TextView tv_count_forum;
    ConstraintLayout cl_profile_main;
    ConstraintLayout cl_channels;
    ConstraintLayout parent_forume_channel;
    ConstraintLayout cl_forume_channel;
    TextView tv_count_channel;
    RelativeLayout rl_train;
    View h_line_stories;
    RelativeLayout rl_blog;
    RecyclerView rv_train;
    RecyclerView rv_story;
    RecyclerView rv_Ads;
    ImageView iv_banner_top;
    RelativeLayout rl_best_offers;
    ViewPager viewpagerOffer;
    FrameLayout fl_slider;
    RelativeLayout rl_category;
    RecyclerView rv_category;
    RecyclerView rv_navigation_drawer;
    ImageView iv_banner_footer;
    ImageView iv_banner_c1;
    ImageView iv_banner_c2;
    ImageView iv_banner_c3;
    RelativeLayout rl_teachers;
    RecyclerView rv_teachers;
    RelativeLayout rl_shop;
    RecyclerView rv_shop;
    RecyclerView rv_tags;
    RecyclerView rv_Blog;
    AdvanceDrawerLayout drawer;
    LinearLayout ll_shop;
    LinearLayout ll_teachers;
    LinearLayout ll_category;
    LinearLayout ll_special_offer;
    LinearLayout ll_training;
    LinearLayout ll_story;
    TextView tv_name_user;
    ImageView iv_user;
    TextView tv_channel_main;
    TextView tv_profile_main;
    RelativeLayout rl_new_verion;
    ImageView iv_insta;
    ImageView iv_telegram;
    ImageView iv_bale;
    ImageView iv_aparat;
    LinearLayout layout_buttons;

    /**
     * Created in onCreate with this activity as both its MainView and its UnauthorizedView, so
     * every request answer and every logout answer comes back to this class.
     */
    private MainPresenter mainPresenter;
    private ClsSharedPreference sharedPreference;
    /**
     * Read once from Splash's static config. Every chat, social, about-us and version value used
     * later comes from this object, so Splash must have loaded its config before this screen
     * starts.
     */
    private Obj_Settings settings;
    /**
     * Stays null until the support-buttons answer arrives; question() checks for that before
     * reading it.
     */
    private Ser_button_support.ser_button buttons;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private ProgressBar pb_wait;
    /**
     * Number of requests whose wait has started but not yet ended. The spinner stays visible while
     * this is above zero.
     */
    private int waits;
    /**
     * Set by the first blockUser or blockDevice. The requests run side by side, so several can
     * report a block, and this flag makes the later ones return without starting another logout.
     */
    private boolean blocked;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it, so views inflated for
        // this screen go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because the binding looks its views up in the layout
        // just set.
        ButterKnife.bind(this);
        sharedPreference = new ClsSharedPreference(this);
        settings = Splash.ser_sortConfigs.getSettings();

        // The spinner is created in code and centred over layout_main. It starts hidden, and only
        // showLoading and hideLoading change it.
        pb_wait = new ProgressBar(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_main.addView(pb_wait, params);
        pb_wait.setVisibility(View.GONE);

        // Every section starts hidden, so each one appears only when its own answer arrives. A
        // section whose request fails never appears at all.
        for (View section : new View[]{fl_slider, ll_special_offer, iv_banner_top, iv_banner_c1, iv_banner_c2, iv_banner_c3, iv_banner_footer,
                rv_tags, ll_category, ll_blog, ll_shop, layout_buttons, ll_story, ll_teachers, rv_Ads, ll_training}) {
            section.setVisibility(View.GONE);
        }
        // All content lists scroll sideways.
        for (RecyclerView list : new RecyclerView[]{rv_train, rv_shop, rv_category, rv_story, rv_teachers, rv_Ads, rv_Blog}) {
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        // Tags use Global's grid manager with span count 1, laid out horizontally.
        rv_tags.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, LinearLayout.HORIZONTAL, false));
        rv_navigation_drawer.setLayoutManager(new LinearLayoutManager(this));
        // Shows the update row only when the server's version is higher than this build's. For
        // example, "28" shows the row, while "27" or "20" hide it. A version string that is not a
        // number makes parseInt throw here.
        rl_new_verion.setVisibility(Integer.parseInt(settings.getVersion_app()) > VERSION_APP ? View.VISIBLE : View.GONE);
        initDrawer();

        // Its results arrive through the MainView callbacks below, in whatever order the server
        // answers.
        mainPresenter = new MainPresenter(Global.applicationComponent.api(), this, this);
        // VERSION_APP goes out as a string with the home request, alongside the stored uuid, token
        // and device id.
        mainPresenter.getDataHome(sharedPreference.get_uuid(), "", sharedPreference.get_api_token(), Global.getDeviceId_2(), 0, "", "", "", 1, String.valueOf(VERSION_APP));
        // These calls do not wait for one another. Because any order of answers is possible, each
        // section sets its own visibility, and the spinner relies on the waits counter rather than
        // a single flag.
        mainPresenter.getBanner();
        mainPresenter.getHashtags();
        mainPresenter.getCategories();
        mainPresenter.getBlogs();
        mainPresenter.getShopProducts();
        mainPresenter.getSupportButtons();
        mainPresenter.getSliders();
        mainPresenter.getStories();
        mainPresenter.getSpecialOffer();
        mainPresenter.getTeachers();
        mainPresenter.getAd();
        mainPresenter.getTrains();
        // No push service in this build: the device id stands for the push token.
        mainPresenter.Send_PushToken(sharedPreference.get_uuid(), "user", Global.getDeviceId_2(), "android", sharedPreference.get_api_token(), 1);

        // Runs after the requests start. When the intent has no "type_link" extra, getStringExtra
        // returns null and openLink does nothing.
        openLink(getIntent().getStringExtra("type_link"), getIntent().getStringExtra("value_link"));
    }

    @Override
    protected void onDestroy() {
        // The presenter is notified before super.onDestroy, while this view still exists.
        mainPresenter.onDestroy();
        super.onDestroy();
    }

    // The drawer's destinations, in the order of its list.
    private void initDrawer() {
        // Every drawer tap closes the drawer first and then acts on the tapped position.
        Adapter_Items adapter = new Adapter_Items(this, (position, title) -> {
            drawer.closeDrawer(GravityCompat.START);
            // Positions follow the title list passed to setData below: 0 is offline trainings, 1
            // profile, 2 forum, 3 contact, 4 rules and 5 about. The last title (6) and any other
            // position fall through to logout, so reordering that list means reordering these
            // cases.
            switch (position) {
                case 0:
                    startActivity(new Intent(this, Act_Offline_Train.class));
                    break;
                case 1:
                    cl_profile_main();
                    break;
                case 2:
                    cl_forum();
                    break;
                case 3:
                    support();
                    break;
                case 4:
                    rules();
                    break;
                case 5:
                    about_us();
                    break;
                default:
                    logout();
            }
        });
        // The drawer gets titles only; no image list is passed.
        adapter.setData(Arrays.asList("دانلودهای من", "پروفایل", "انجمن", "تماس با ما", "قوانین", "درباره ما", "خروج"), null);
        rv_navigation_drawer.setAdapter(adapter);
    }

    /**
     * Opens what a banner points at, the same way as the "type_link" / "value_link" extras Splash
     * passes on: a training, course, blog or category by its uuid, or a web link.
     */
    public static void onBannerClick(Act_Main target, Obj_Slider item, View view) {
        target.openLink(item.getType(), item.getLink());
    }

    private void openLink(String type, String value) {
        // Nothing to open when there is no type, whether from a missing extra or from a banner
        // without one.
        if (type == null) {
            return;
        }
        Intent i;
        switch (type) {
            case "train":
                // The stored percent flag picks which training screen opens.
                i = new Intent(this, sharedPreference.get_Percent_Active() ? Act_Training_Single_Percent.class : Act_Training_Single.class);
                break;
            case "course":
                i = new Intent(this, Act_Course_Single_New.class);
                break;
            case "blog":
                i = new Intent(this, Act_BlogSingle.class);
                break;
            case "category":
                i = new Intent(this, Act_Category_Single.class);
                break;
            // A web link uses the value as the URL itself, and no product_uuid extra is added.
            case "link":
                openUrl(value);
                return;
            // Any type not listed here is ignored.
            default:
                return;
        }
        // In every screen case the value is the item's uuid. For example, type "blog" with value X
        // opens Act_BlogSingle with product_uuid X.
        startActivity(i.putExtra("product_uuid", value));
    }

    private void openUrl(String url) {
        // ACTION_VIEW hands the parsed URL to whichever app on the device handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void openSearch(String section) {
        // The section key tells the search screen which list to show: "category", "blog", "train",
        // "shop" or "teachers".
        startActivity(new Intent(this, Act_Search.class).putExtra("section", section));
    }

    private void openDescription(String text) {
        // The text is passed under the "des" extra.
        startActivity(new Intent(this, Dialog_Description.class).putExtra("des", text));
    }

    private void logout() {
        // Only starts the request; nothing is cleared here. The session is dropped when one of the
        // UnauthorizedView callbacks calls logoutToSplash.
        mainPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId_2(), Global.getMacAddr(), 0);
    }

    // Every end of the logout request (201, 401, other answer, no answer) ends here, as in Splash.
    private void logoutToSplash() {
        // The stored user is cleared before Splash starts, so Splash opens in a logged-out state.
        sharedPreference.logoutUser();
        Intent i = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // this home screen once the user is logged out.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        Toast.makeText(this, "خارج شدید", Toast.LENGTH_SHORT).show();
        finish();
    }

    // ---- clicks (bound in Act_Main_ViewBinding) ----

    void Rey_Chat() {
        // The chat link comes from the server config's general block.
        openUrl(settings.getGeneral().getRaychat_link());
    }

    void cl_forum() {
        startActivity(new Intent(this, Act_Forum.class));
    }

    void cl_profile_main() {
        // Opens the profile through the same route as the last-activity shortcut, with no extra
        // payload.
        Obj_LastActivity.goToLastActivity(new Obj_LastActivity(Obj_LastActivity.LAST_ACTIVITY_PROFILE, null), this);
    }

    void cl_channels() {
        startActivity(new Intent(this, Act_ChannelSingle.class));
    }

    void clickImg() {
        // Tapping the user's picture does the same as tapping the profile item.
        cl_profile_main();
    }

    void iv_insta() {
        // Each social icon opens its URL from the config's social_networks block.
        openUrl(settings.getSocial_networks().getInstagram());
    }

    void iv_telegram() {
        openUrl(settings.getSocial_networks().getTelegram());
    }

    void iv_bale() {
        openUrl(settings.getSocial_networks().getBale());
    }

    void iv_aparat() {
        openUrl(settings.getSocial_networks().getAparat());
    }

    void iv_site() {
        openUrl(settings.getSocial_networks().getSite());
    }

    void new_version() {
        Intent i = new Intent(this, Dialog_NewVersion.class);
        i.putExtra("link_app", settings.getNew_app_url());
        i.putExtra("version_app", settings.getVersion_app());
        // An update_status of 1 asks the dialog for a forced update; any other value gives a
        // normal one.
        i.putExtra("type", settings.getGeneral().getUpdate_status() == 1 ? "force" : "normal");
        startActivity(i);
    }

    void cl_last_activity() {
        // Reopens whichever screen was last saved in preferences.
        Obj_LastActivity.goToLastActivity(sharedPreference.getLastActivity(), this);
    }

    void tv_more_category() {
        openSearch("category");
    }

    void tv_more_blog() {
        openSearch("blog");
    }

    void tv_more_train() {
        openSearch("train");
    }

    void tv_more_shop() {
        openSearch("shop");
    }

    void tv_more_teachers() {
        openSearch("teachers");
    }

    void ivSearch() {
        // Opens search with no "section" extra, unlike the more-links above.
        startActivity(new Intent(this, Act_Search.class));
    }

    void about_us() {
        openDescription(settings.getAbout_us());
    }

    void rules() {
        // The rules URL comes from preferences, not from the server settings object.
        openUrl(sharedPreference.getRuleUrl());
    }

    void support() {
        startActivity(new Intent(this, Act_contact.class));
    }

    void question() {
        // Does nothing if tapped before the support-buttons answer arrives.
        if (buttons != null) {
            openDescription(buttons.getFirstpageFrequentlyQuestion());
        }
    }

    void onClickNavigationIcon(View view) {
        drawer.openDrawer(GravityCompat.START);
    }

    // ---- MainView ----

    private void showLoading() {
        // Example: three requests start, so waits becomes 3 and the spinner shows; it hides only
        // when the third removeWait brings the count back to 0.
        waits++;
        pb_wait.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // The test is <= rather than == so that an extra removeWait still hides the spinner.
        waits--;
        if (waits <= 0) {
            pb_wait.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWait() {
        showLoading();
    }

    @Override
    public void removeWait() {
        hideLoading();
    }

    @Override
    public void Responce(Ser_First_Page body) {
        // The home request fills the user's name and the forum and channel counters.
        tv_name_user.setText(body.getName());
        tv_count_forum.setText(String.valueOf(body.getCount_forum()));
        tv_count_channel.setText(String.valueOf(body.getCount_channel()));
    }

    @Override
    public void onServerFailure(Ser_First_Page body) {
        // Unlike the other sections, a failed home request hides nothing; it only shows a toast.
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_banner() {
        showLoading();
    }

    @Override
    public void removeWait_banner() {
        hideLoading();
    }

    // The banners fill the five banner places in order; places without a banner stay hidden.
    @Override
    public void Responce_banner(Ser_Sliders body) {
        // Example: with three banners, top, c1 and c2 are filled and shown, while c3 and the
        // footer keep the hidden state set in onCreate. Any banners beyond five are dropped.
        ImageView[] places = {iv_banner_top, iv_banner_c1, iv_banner_c2, iv_banner_c3, iv_banner_footer};
        for (int i = 0; i < places.length && i < body.getData().size(); i++) {
            final Obj_Slider item = body.getData().get(i);
            // Image paths are relative, so the stored file URL is placed in front of each one.
            Glide.with(this).load(sharedPreference.get_file_url() + item.getImage()).placeholder(R.drawable.ic_placholder_large).into(places[i]);
            places[i].setContentDescription(item.getTitle());
            // The banner item goes to the listener as kind 2.
            places[i].setOnClickListener(new MultiTargetClickListener(this, item, 2));
            places[i].setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServerFailure_banner(Ser_Sliders body) {
        // A failed server answer is treated the same as a failed call: all five places are hidden.
        onFailure_banner(null);
    }

    @Override
    public void onFailure_banner(String message) {
        // Hides all five places, including any filled by an earlier answer.
        for (View place : new View[]{iv_banner_top, iv_banner_c1, iv_banner_c2, iv_banner_c3, iv_banner_footer}) {
            place.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWait_tag() {
        showLoading();
    }

    @Override
    public void removeWait_tag() {
        hideLoading();
    }

    @Override
    public void Responce_tag(Ser_Carets body) {
        // The carets adapter is created with the "main" context key.
        Adapter_Carets adapter = new Adapter_Carets(this, "main");
        adapter.setData(body.getData());
        rv_tags.setAdapter(adapter);
        rv_tags.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_tag(Ser_Carets body) {
        // With no tags to show, the tag row stays hidden.
        rv_tags.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_tag(String message) {
        rv_tags.setVisibility(View.GONE);
    }

    @Override
    public void showWait_category() {
        showLoading();
    }

    @Override
    public void removeWait_category() {
        hideLoading();
    }

    @Override
    public void Responce_category(Ser_Category body) {
        // Category items open Act_Category_Single with their uuid.
        showItems(body.getData(), rv_category, ll_category, Act_Category_Single.class);
    }

    @Override
    public void onServerFailure_category(Ser_Category body) {
        ll_category.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_category(String message) {
        ll_category.setVisibility(View.GONE);
    }

    @Override
    public void showWait_blog() {
        showLoading();
    }

    @Override
    public void removeWait_blog() {
        hideLoading();
    }

    @Override
    public void Responce_blog(Ser_Blogs body) {
        // Blog items open Act_BlogSingle with their uuid.
        showItems(body.getData(), rv_Blog, ll_blog, Act_BlogSingle.class);
    }

    @Override
    public void onServerFailure_blog(Ser_Blogs body) {
        ll_blog.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_blog(String message) {
        ll_blog.setVisibility(View.GONE);
    }

    @Override
    public void showWait_shop_product() {
        showLoading();
    }

    @Override
    public void removeWait_shop_product() {
        hideLoading();
    }

    @Override
    public void Responce_shop_product(Ser_Trainings body) {
        // The shop and training rows share Adapter_Search created with kind 1.
        Adapter_Search adapter = new Adapter_Search(this, 1);
        adapter.setData(body.getData());
        rv_shop.setAdapter(adapter);
        ll_shop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_shop_product(Ser_Trainings body) {
        ll_shop.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_shop_product(String message) {
        ll_shop.setVisibility(View.GONE);
    }

    @Override
    public void showWait_button_support() {
        showLoading();
    }

    @Override
    public void removeWait_button_support() {
        hideLoading();
    }

    // One button per text the server sends; each does what the drawer's item of the same name does.
    @Override
    public void Responce_button_support(Ser_button_support body) {
        // Kept for question(), which reads the frequent-questions text from it.
        buttons = body.getData();
        // Clears earlier buttons so that a repeated answer does not add duplicates.
        layout_buttons.removeAllViews();
        addButton(buttons.getFirstpageFrequentlyQuestion(), "سوالات متداول", v -> question());
        addButton(buttons.getFirstpageAboutus(), "درباره ما", v -> about_us());
        addButton(buttons.getFirstpage_raychat(), "گفتگو", v -> Rey_Chat());
        addButton(buttons.getFirstpage_rule(), "قوانین", v -> rules());
        // The row is shown even when every text is empty and no button was added.
        layout_buttons.setVisibility(View.VISIBLE);
    }

    private void addButton(String value, String title, View.OnClickListener onClick) {
        // A missing or empty text means the server left that button out, so none is created.
        if (value == null || value.isEmpty()) {
            return;
        }
        TextView button = new TextView(this);
        button.setText(title);
        // Padding is in raw pixels, so the buttons' actual size varies with screen density.
        button.setPadding(24, 24, 24, 24);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
        button.setOnClickListener(onClick);
        layout_buttons.addView(button);
    }

    @Override
    public void onServerFailure_button_support(Ser_button_support body) {
        layout_buttons.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_button_support(String message) {
        layout_buttons.setVisibility(View.GONE);
    }

    @Override
    public void showWait_slider() {
        showLoading();
    }

    @Override
    public void removeWait_slider() {
        hideLoading();
    }

    @Override
    public void Responce_slider(Ser_Sliders body) {
        // The adapter is set before the indicator is attached, so the indicator finds the pages it
        // draws dots for.
        viewPager_Slider.setAdapter(new Adapter_Slider(this, body.getData()));
        indicator.setViewPager(viewPager_Slider);
        fl_slider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_slider(Ser_Sliders body) {
        fl_slider.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_slider(String message) {
        fl_slider.setVisibility(View.GONE);
    }

    @Override
    public void showWait_Stories() {
        showLoading();
    }

    @Override
    public void removeWait_Stories() {
        hideLoading();
    }

    @Override
    public void Responce_Stories(Ser_Stories body) {
        // Stories pass no target screen, so their items have no tap action.
        showItems(body.getData(), rv_story, ll_story, null);
    }

    @Override
    public void onServerFailure_Stories(Ser_Stories body) {
        ll_story.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_Stories(String message) {
        ll_story.setVisibility(View.GONE);
    }

    @Override
    public void showWait_special_offer() {
        showLoading();
    }

    @Override
    public void removeWait_special_offer() {
        hideLoading();
    }

    @Override
    public void Responce_special_offer(Ser_Sliders body) {
        // Special offers use the same slider adapter but have no indicator.
        viewpagerOffer.setAdapter(new Adapter_Slider(this, body.getData()));
        ll_special_offer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_special_offer(Ser_Sliders body) {
        ll_special_offer.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_special_offer(String message) {
        ll_special_offer.setVisibility(View.GONE);
    }

    @Override
    public void showWait_teacher() {
        showLoading();
    }

    @Override
    public void removeWait_teacher() {
        hideLoading();
    }

    @Override
    public void Responce_teacher(Ser_Teacher body) {
        // Teachers, like stories, have no target screen to open.
        showItems(body.getData(), rv_teachers, ll_teachers, null);
    }

    /**
     * Shows a section's items (title and picture) in its list and the section itself; a tap opens
     * the item's screen when the section has one.
     */
    private void showItems(final List<Obj_Item> list, RecyclerView rv, View section, final Class<?> screen) {
        // Titles and images are built in list order, so an adapter position maps straight back to
        // the same item in list.
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (Obj_Item item : list) {
            titles.add(item.getTitle());
            images.add(item.getImage());
        }
        // A null screen gives a null listener, which leaves the items without a tap action.
        Adapter_Items adapter = new Adapter_Items(this, screen == null ? null : (position, title) ->
                startActivity(new Intent(this, screen).putExtra("product_uuid", list.get(position).getUuid())));
        adapter.setData(titles, images);
        rv.setAdapter(adapter);
        section.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_teacher(Ser_Teacher body) {
        ll_teachers.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_teacher(String message) {
        ll_teachers.setVisibility(View.GONE);
    }

    @Override
    public void showWait_ad() {
        showLoading();
    }

    @Override
    public void removeWait_ad() {
        hideLoading();
    }

    @Override
    public void Responce_ad(Ser_Sliders body) {
        final List<Obj_Slider> list = body.getData();
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (Obj_Slider item : list) {
            titles.add(item.getTitle());
            images.add(item.getImage());
        }
        // An ad tap goes through onBannerClick with that ad's type and link, just like a banner
        // tap.
        Adapter_Items adapter = new Adapter_Items(this, (position, title) -> onBannerClick(this, list.get(position), rv_Ads));
        adapter.setData(titles, images);
        rv_Ads.setAdapter(adapter);
        // Here the list itself is the section, with no wrapping layout.
        rv_Ads.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_ad(Ser_Sliders body) {
        rv_Ads.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_ad(String message) {
        rv_Ads.setVisibility(View.GONE);
    }

    @Override
    public void showWait_training() {
        showLoading();
    }

    @Override
    public void removeWait_training() {
        hideLoading();
    }

    @Override
    public void Responce_training(Ser_Trainings body) {
        // Uses the same adapter and kind as the shop row.
        Adapter_Search adapter = new Adapter_Search(this, 1);
        adapter.setData(body.getData());
        rv_train.setAdapter(adapter);
        ll_training.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_training(Ser_Trainings body) {
        ll_training.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_training(String message) {
        ll_training.setVisibility(View.GONE);
    }

    // A 401 on any call: the blocked-account dialog of Splash, whose button logs out. The calls
    // answer together, so only the first 401 or 409 acts.
    @Override
    public void blockUser() {
        // Only the first block report acts; later ones return here.
        if (blocked) {
            return;
        }
        blocked = true;
        // The dialog's only button dismisses it and starts the logout request.
        Dialog_CustomeInst = new Dialog_Custom(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                logout();
            }
        }, Dialog_Custom.ICON_WARNING_RED);
        Dialog_CustomeInst.setMessag("حساب کاربری شما مسدود شده است");
        Dialog_CustomeInst.setOkText("\u062e\u064c\u0628");
        Dialog_CustomeInst.setTitle("محدودیت دسترسی");
        // Not cancelable, so the only way out is the button and the logout that follows.
        Dialog_CustomeInst.setCancelable(false);
        Dialog_CustomeInst.show();
    }

    // A 409 on any call: this device was removed from the account.
    @Override
    public void blockDevice() {
        if (blocked) {
            return;
        }
        blocked = true;
        // No dialog is shown for a removed device; logout starts at once and the toast explains
        // why.
        logout();
        Toast.makeText(this, "دستگاه شما حذف شده است", Toast.LENGTH_SHORT).show();
    }

    // ---- UnauthorizedView (the logout request) ----

    @Override
    public void showWait_logout() {
        // The logout wait shares the same counter as the section requests.
        showLoading();
    }

    @Override
    public void removeWait_logout() {
        hideLoading();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        // Success ends in the same place as every other logout outcome.
        logoutToSplash();
    }

    @Override
    public void SetLogOut() {
        // The server-requested logout also goes straight to Splash.
        logoutToSplash();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        // Even a failed logout clears the local session and returns to Splash.
        logoutToSplash();
    }

    @Override
    public void onFailure_logout(String message) {
        // With no answer at all, the user is still logged out locally.
        logoutToSplash();
    }
}
