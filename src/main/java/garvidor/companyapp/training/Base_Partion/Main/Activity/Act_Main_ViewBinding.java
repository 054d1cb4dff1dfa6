/*
 * Connects the main activity to its layout. Each view is looked up by resource id under a root
 * view, stored as a typed view in the matching activity field, and, where a handler exists, given
 * a click listener that calls that activity method. All binding happens in the constructor, on the
 * UI thread, after the activity's content exists; every lookup is required, so a missing id or a
 * wrong view type throws. The binder keeps the activity and each clickable view until unbind
 * clears the activity's fields and removes the listeners, which may be done only once.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import me.relex.circleindicator.CircleIndicator;

import garvidor.companyapp.training.R;

public class Act_Main_ViewBinding implements Unbinder {
    /**
     * The activity being bound: set in the constructor and nulled by unbind, so a null value marks
     * a binder whose bindings are already cleared.
     */
    private Act_Main target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener. For click-only
     * views such as tv_newverion or about_us, the activity has no field, so this is the binder's
     * sole reference to them.
     */
    private View viewRlReyChat;
    private View viewClForum;
    private View viewClProfileMain;
    private View viewClChannels;
    private View viewIvUser;
    private View viewIvInsta;
    private View viewIvTelegram;
    private View viewIvBale;
    private View viewIvAparat;
    private View viewTvNewverion;
    private View viewClLastActivity;
    private View viewTvMoreCategory;
    private View viewTvMoreBlog;
    private View viewTvMoreTrain;
    private View viewTvMoreShop;
    private View viewTvMoreTeachers;
    private View viewIvSearch;
    private View viewAboutUs;
    private View viewRules;
    private View viewSupport;
    private View viewQuestion;
    private View viewIvNavbar;
    private View viewIvSite;

    /**
     * Uses the window's decor view as the search root, so the activity must have set its content
     * view before this runs, or the first required lookup throws.
     */
    @UiThread
    public Act_Main_ViewBinding(Act_Main target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Searches for every id under source, so a caller can bind against a subtree instead of the
     * whole window; all lookups and listener setup finish before the constructor returns.
     */
    @UiThread
    public Act_Main_ViewBinding(final Act_Main target, View source) {
        // Stored before any lookup; unbind reads it back and treats null as already unbound.
        this.target = target;

        // Reused for each view that gets a listener: found untyped, cast into the activity field
        // if there is one, remembered in its private field, then given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent under source or the view is not of the given class, so a layout mismatch shows
        // up here rather than as a later null dereference.
        target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", RelativeLayout.class);
        target.sv_Main = Utils.findRequiredViewAsType(source, R.id.sv_Main, "field 'sv_Main'", ScrollView.class);
        // Two-step form for a view that is both a field and a click target: findRequiredView
        // returns the untyped view, castView then narrows it, and the description names both the
        // field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.rl_reyChat, "field 'rl_reyChat' and method 'Rey_Chat'");
        target.rl_reyChat = Utils.castView(view, R.id.rl_reyChat, "field 'rl_reyChat'", RelativeLayout.class);
        viewRlReyChat = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable it posted after the previous accepted click, so a quick double tap calls
        // Rey_Chat only once. The anonymous listener captures target, which is why unbind must
        // clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Rey_Chat();
            }
        });
        target.ll_base = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
        target.ll_blog = Utils.findRequiredViewAsType(source, R.id.ll_blog, "field 'll_blog'", LinearLayout.class);
        // Field name and id differ here: viewPager_Slider takes the view with id viewpagerTop, and
        // cl_right_options_main takes cl_right_main. Renaming only one side breaks the lookup.
        target.viewPager_Slider = Utils.findRequiredViewAsType(source, R.id.viewpagerTop, "field 'viewPager_Slider'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.cl_right_options_main = Utils.findRequiredViewAsType(source, R.id.cl_right_main, "field 'cl_right_options_main'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_forum, "field 'cl_forum' and method 'cl_forum'");
        target.cl_forum = Utils.castView(view, R.id.cl_forum, "field 'cl_forum'", ConstraintLayout.class);
        viewClForum = view;
        // Same field-plus-listener pattern as rl_reyChat, with the handler named after its view;
        // cl_profile_main and cl_channels below repeat it exactly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cl_forum();
            }
        });
        target.tv_count_forum = Utils.findRequiredViewAsType(source, R.id.tv_count_forum, "field 'tv_count_forum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_profile_main, "field 'cl_profile_main' and method 'cl_profile_main'");
        target.cl_profile_main = Utils.castView(view, R.id.cl_profile_main, "field 'cl_profile_main'", ConstraintLayout.class);
        viewClProfileMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cl_profile_main();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_channels, "field 'cl_channels' and method 'cl_channels'");
        target.cl_channels = Utils.castView(view, R.id.cl_channels, "field 'cl_channels'", ConstraintLayout.class);
        viewClChannels = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cl_channels();
            }
        });
        target.parent_forume_channel = Utils.findRequiredViewAsType(source, R.id.parent_forume_channel, "field 'parent_forume_channel'", ConstraintLayout.class);
        target.cl_forume_channel = Utils.findRequiredViewAsType(source, R.id.cl_forume_channel, "field 'cl_forume_channel'", ConstraintLayout.class);
        target.tv_count_channel = Utils.findRequiredViewAsType(source, R.id.tv_count_channel, "field 'tv_count_channel'", TextView.class);
        target.rl_train = Utils.findRequiredViewAsType(source, R.id.rl_train, "field 'rl_train'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.h_line_stories = Utils.findRequiredView(source, R.id.h_line_stories, "field 'h_line_stories'");
        target.rl_blog = Utils.findRequiredViewAsType(source, R.id.rl_blog, "field 'rl_blog'", RelativeLayout.class);
        target.rv_train = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'rv_train'", RecyclerView.class);
        target.rv_story = Utils.findRequiredViewAsType(source, R.id.rv_story, "field 'rv_story'", RecyclerView.class);
        target.rv_Ads = Utils.findRequiredViewAsType(source, R.id.rv_Ads, "field 'rv_Ads'", RecyclerView.class);
        target.iv_banner_top = Utils.findRequiredViewAsType(source, R.id.iv_banner_top, "field 'iv_banner_top'", ImageView.class);
        target.rl_best_offers = Utils.findRequiredViewAsType(source, R.id.rl_best_offers, "field 'rl_best_offers'", RelativeLayout.class);
        target.viewpagerOffer = Utils.findRequiredViewAsType(source, R.id.viewpagerOffer, "field 'viewpagerOffer'", ViewPager.class);
        target.fl_slider = Utils.findRequiredViewAsType(source, R.id.fl_slider, "field 'fl_slider'", FrameLayout.class);
        target.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
        target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
        target.rv_navigation_drawer = Utils.findRequiredViewAsType(source, R.id.rv_navigation_drawer, "field 'rv_navigation_drawer'", RecyclerView.class);
        target.iv_banner_footer = Utils.findRequiredViewAsType(source, R.id.iv_banner_footer, "field 'iv_banner_footer'", ImageView.class);
        target.iv_banner_c1 = Utils.findRequiredViewAsType(source, R.id.iv_banner_c1, "field 'iv_banner_c1'", ImageView.class);
        target.iv_banner_c2 = Utils.findRequiredViewAsType(source, R.id.iv_banner_c2, "field 'iv_banner_c2'", ImageView.class);
        target.iv_banner_c3 = Utils.findRequiredViewAsType(source, R.id.iv_banner_c3, "field 'iv_banner_c3'", ImageView.class);
        target.rl_teachers = Utils.findRequiredViewAsType(source, R.id.rl_teachers, "field 'rl_teachers'", RelativeLayout.class);
        target.rv_teachers = Utils.findRequiredViewAsType(source, R.id.rv_teachers, "field 'rv_teachers'", RecyclerView.class);
        target.rl_shop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rl_shop'", RelativeLayout.class);
        target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
        target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
        target.rv_Blog = Utils.findRequiredViewAsType(source, R.id.rv_Blog, "field 'rv_Blog'", RecyclerView.class);
        // The drawer_layout id fills the field drawer, and the view must be an AdvanceDrawerLayout
        // from the drawerbehavior library, or the cast check throws.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", AdvanceDrawerLayout.class);
        target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
        target.ll_teachers = Utils.findRequiredViewAsType(source, R.id.ll_teachers, "field 'll_teachers'", LinearLayout.class);
        target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
        target.ll_special_offer = Utils.findRequiredViewAsType(source, R.id.ll_special_offer, "field 'll_special_offer'", LinearLayout.class);
        target.ll_training = Utils.findRequiredViewAsType(source, R.id.ll_training, "field 'll_training'", LinearLayout.class);
        target.ll_story = Utils.findRequiredViewAsType(source, R.id.ll_story, "field 'll_story'", LinearLayout.class);
        target.tv_name_user = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tv_name_user'", TextView.class);
        // iv_user's click calls clickImg, a handler not named after its view, unlike the four icon
        // views below, whose handlers share the view's name.
        view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'clickImg'");
        target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
        viewIvUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImg();
            }
        });
        target.tv_channel_main = Utils.findRequiredViewAsType(source, R.id.tv_channel_main, "field 'tv_channel_main'", TextView.class);
        target.tv_profile_main = Utils.findRequiredViewAsType(source, R.id.tv_profile_main, "field 'tv_profile_main'", TextView.class);
        target.rl_new_verion = Utils.findRequiredViewAsType(source, R.id.rl_new_verion, "field 'rl_new_verion'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_insta, "field 'iv_insta' and method 'iv_insta'");
        target.iv_insta = Utils.castView(view, R.id.iv_insta, "field 'iv_insta'", ImageView.class);
        viewIvInsta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_insta();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_telegram, "field 'iv_telegram' and method 'iv_telegram'");
        target.iv_telegram = Utils.castView(view, R.id.iv_telegram, "field 'iv_telegram'", ImageView.class);
        viewIvTelegram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_telegram();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bale, "field 'iv_bale' and method 'iv_bale'");
        target.iv_bale = Utils.castView(view, R.id.iv_bale, "field 'iv_bale'", ImageView.class);
        viewIvBale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_bale();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_aparat, "field 'iv_aparat' and method 'iv_aparat'");
        target.iv_aparat = Utils.castView(view, R.id.iv_aparat, "field 'iv_aparat'", ImageView.class);
        viewIvAparat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_aparat();
            }
        });
        target.layout_buttons = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'layout_buttons'", LinearLayout.class);
        // From here on, views are bound only for clicks: no activity field receives them, the
        // description names just the method, and the private field is the only reference kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_newverion, "method 'new_version'");
        viewTvNewverion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.new_version();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_last_activity, "method 'cl_last_activity'");
        viewClLastActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cl_last_activity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_category, "method 'tv_more_category'");
        viewTvMoreCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_more_category();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_blog, "method 'tv_more_blog'");
        viewTvMoreBlog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_more_blog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_train, "method 'tv_more_train'");
        viewTvMoreTrain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_more_train();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_shop, "method 'tv_more_shop'");
        viewTvMoreShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_more_shop();
            }
        });
        // The five tv_more_ views follow one pattern, each forwarding to the activity method with
        // the same name as its id.
        view = Utils.findRequiredView(source, R.id.tv_more_teachers, "method 'tv_more_teachers'");
        viewTvMoreTeachers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_more_teachers();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivSearch();
            }
        });
        // about_us, rules, support and question follow the same click-only pattern, each calling
        // the activity method named after its id.
        view = Utils.findRequiredView(source, R.id.about_us, "method 'about_us'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about_us();
            }
        });
        view = Utils.findRequiredView(source, R.id.rules, "method 'rules'");
        viewRules = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rules();
            }
        });
        view = Utils.findRequiredView(source, R.id.support, "method 'support'");
        viewSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.support();
            }
        });
        view = Utils.findRequiredView(source, R.id.question, "method 'question'");
        viewQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.question();
            }
        });
        // onClickNavigationIcon is the only handler given the clicked view, receiving p0, which is
        // the iv_navbar view itself; every other handler here takes no argument.
        view = Utils.findRequiredView(source, R.id.iv_navbar, "method 'onClickNavigationIcon'");
        viewIvNavbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigationIcon(p0);
            }
        });
        // Last binding. If any earlier required lookup threw, the remaining listeners are never
        // set and no binder is returned, so unbind cannot run on a partial binding.
        view = Utils.findRequiredView(source, R.id.iv_site, "method 'iv_site'");
        viewIvSite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_site();
            }
        });
    }

    /**
     * Releases in a fixed order: take and null target first so a repeated call fails fast, then
     * null each view field on the activity, then detach each stored listener and drop the view
     * reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        Act_Main target = this.target;
        // Guards against unbinding twice. After the first call, target and every stored view field
        // are null, so clearing again would otherwise dereference null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each activity field the constructor assigned, so the activity no longer
        // references its views after unbind; the click-only views never had fields and do not
        // appear here.
        target.layout_main = null;
        target.sv_Main = null;
        target.rl_reyChat = null;
        target.ll_base = null;
        target.ll_blog = null;
        target.viewPager_Slider = null;
        target.indicator = null;
        target.cl_right_options_main = null;
        target.cl_forum = null;
        target.tv_count_forum = null;
        target.cl_profile_main = null;
        target.cl_channels = null;
        target.parent_forume_channel = null;
        target.cl_forume_channel = null;
        target.tv_count_channel = null;
        target.rl_train = null;
        target.h_line_stories = null;
        target.rl_blog = null;
        target.rv_train = null;
        target.rv_story = null;
        target.rv_Ads = null;
        target.iv_banner_top = null;
        target.rl_best_offers = null;
        target.viewpagerOffer = null;
        target.fl_slider = null;
        target.rl_category = null;
        target.rv_category = null;
        target.rv_navigation_drawer = null;
        target.iv_banner_footer = null;
        target.iv_banner_c1 = null;
        target.iv_banner_c2 = null;
        target.iv_banner_c3 = null;
        target.rl_teachers = null;
        target.rv_teachers = null;
        target.rl_shop = null;
        target.rv_shop = null;
        target.rv_tags = null;
        target.rv_Blog = null;
        target.drawer = null;
        target.ll_shop = null;
        target.ll_teachers = null;
        target.ll_category = null;
        target.ll_special_offer = null;
        target.ll_training = null;
        target.ll_story = null;
        target.tv_name_user = null;
        target.iv_user = null;
        target.tv_channel_main = null;
        target.tv_profile_main = null;
        target.rl_new_verion = null;
        target.iv_insta = null;
        target.iv_telegram = null;
        target.iv_bale = null;
        target.iv_aparat = null;
        target.layout_buttons = null;

        // Removing each listener drops the anonymous instance that captured the activity, so a
        // view that outlives this binder can no longer call into the activity. The 23 views
        // cleared here match the 23 listeners set in the constructor.
        viewRlReyChat.setOnClickListener(null);
        viewRlReyChat = null;
        viewClForum.setOnClickListener(null);
        viewClForum = null;
        viewClProfileMain.setOnClickListener(null);
        viewClProfileMain = null;
        viewClChannels.setOnClickListener(null);
        viewClChannels = null;
        viewIvUser.setOnClickListener(null);
        viewIvUser = null;
        viewIvInsta.setOnClickListener(null);
        viewIvInsta = null;
        viewIvTelegram.setOnClickListener(null);
        viewIvTelegram = null;
        viewIvBale.setOnClickListener(null);
        viewIvBale = null;
        viewIvAparat.setOnClickListener(null);
        viewIvAparat = null;
        viewTvNewverion.setOnClickListener(null);
        viewTvNewverion = null;
        viewClLastActivity.setOnClickListener(null);
        viewClLastActivity = null;
        viewTvMoreCategory.setOnClickListener(null);
        viewTvMoreCategory = null;
        viewTvMoreBlog.setOnClickListener(null);
        viewTvMoreBlog = null;
        viewTvMoreTrain.setOnClickListener(null);
        viewTvMoreTrain = null;
        viewTvMoreShop.setOnClickListener(null);
        viewTvMoreShop = null;
        viewTvMoreTeachers.setOnClickListener(null);
        viewTvMoreTeachers = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewRules.setOnClickListener(null);
        viewRules = null;
        viewSupport.setOnClickListener(null);
        viewSupport = null;
        viewQuestion.setOnClickListener(null);
        viewQuestion = null;
        viewIvNavbar.setOnClickListener(null);
        viewIvNavbar = null;
        viewIvSite.setOnClickListener(null);
        viewIvSite = null;
    }
}
