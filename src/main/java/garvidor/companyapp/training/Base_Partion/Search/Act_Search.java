/*
 * Builds a tabbed pager with one list page per kind of hit and fills every page from one search
 * request. addPage keeps three parallel lists (pages, titles, sections), and showPage and the
 * "section" extra find a page by its name in that list. search() sends the trimmed query and hands
 * each returned list to its adapter on the main thread. Whether the shop page exists is fixed
 * once, from the config flags, before any page is built.
 */
package garvidor.companyapp.training.Base_Partion.Search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_Search;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_Search_File;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The search screen: a query field and one page per kind of hit (trainings, courses, shop products
 * while the shop is on, files) under a tab strip. The extra "section" names the page shown first;
 * opening runs the query of the empty field, so each page starts with everything of its kind.
 */
public class Act_Search extends AppCompatActivity {
    private EditText et_search;
    private ViewPager vp_search;
    private RecyclerTabLayout rtl_search;

    private RetrofitApiInterface injectedApi;
    private CompositeDisposable disposable;

    private Adapter_Search adapter_train;
    private Adapter_Search adapter_course;
    private Adapter_Search adapter_shop;
    private Adapter_Search_File adapter_file;

    /**
     * Parallel lists filled only by addPage, so index i of each list describes the same tab.
     */
    private List<View> pages = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> sections = new ArrayList<>();
    /**
     * Starts true and is only ever switched off, by the config loop below.
     */
    private boolean shop_active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        et_search = findViewById(R.id.et_search);
        vp_search = findViewById(R.id.vp_search);
        rtl_search = findViewById(R.id.rtl_search);
        injectedApi = ((Global) getApplication()).getGitHubComponent().api();
        disposable = new CompositeDisposable();

        // As Adapter_SearchTab reads it: the shop is off only when config type 11 says status 0.
        for (Obj_Configs config : Splash.CONFIGS) {
            // A matching entry with any other status leaves the flag unchanged, and with no type
            // 11 entry at all the shop stays on.
            if (config.getType() == 11 && config.getStatus() == 0)
                shop_active = false;
        }

        // Each adapter starts with an empty list, so the pages can be built before any result
        // arrives. The second argument is handed to Adapter_Search unchanged.
        adapter_train = new Adapter_Search(this, 1);
        adapter_train.setData(new ArrayList<>());
        addPage("train", "آموزش‌ها", adapter_train);
        adapter_course = new Adapter_Search(this, 2);
        adapter_course.setData(new ArrayList<>());
        addPage("course", "دوره‌ها", adapter_course);
        // With the shop off, no shop page, title or section is added and the later indexes shift:
        // the files page becomes index 2 instead of 3.
        if (shop_active) {
            adapter_shop = new Adapter_Search(this, 3);
            adapter_shop.setData(new ArrayList<>());
            addPage("shop", "فروشگاه", adapter_shop);
        }
        adapter_file = new Adapter_Search_File(this);
        // hits of many courses share this page, so it has no one course header (the adapter only keeps it)
        adapter_file.setData(new ArrayList<>(), null);
        addPage("file", "فایل‌ها", adapter_file);

        vp_search.setAdapter(new ViewPager_Forum(pages, titles));
        // The extra is matched against the section names, not the titles. With the shop on, "file"
        // gives index 3, and that page opens without animation. An absent or unknown value gives
        // -1, and the pager stays on the first page.
        int section = sections.indexOf(getIntent().getStringExtra("section"));
        if (section >= 0)
            vp_search.setCurrentItem(section, false);
        // Built after the pager has its adapter, because the tab adapter is created from the
        // pager.
        rtl_search.setUpWithAdapter(new Adapter_SearchTab(this, vp_search));

        findViewById(R.id.tv_search).setOnClickListener(view -> search());
        et_search.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action runs a query; returning false for other actions
            // leaves them to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return false;
            search();
            return true;
        });
        // The empty query runs once on opening, so every page is filled before the user types.
        search();
    }

    /**
     * Inflates one page_search layout without attaching it (the pager adapter adds it) and stores
     * its page, tab title and section name at the same index.
     */
    private void addPage(String section, String title, RecyclerView.Adapter<?> adapter) {
        View page = LayoutInflater.from(this).inflate(R.layout.page_search, vp_search, false);
        RecyclerView rv_list = page.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_list.setAdapter(adapter);
        pages.add(page);
        titles.add(title);
        sections.add(section);
    }

    private void search() {
        // Each call starts a new request. The network work runs on an io thread and onNext runs on
        // the main thread, where the adapters and views are changed.
        injectedApi.Get_Search(et_search.getText().toString().trim(), 0, 27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Search>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so that onDestroy can cancel the request.
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Search> response) {
                // On a non-200 answer every page keeps the results it already had.
                if (response.code() != 200) {
                    Toast.makeText(Act_Search.this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each list goes to its adapter first, then showPage redraws the list and sets the
                // empty text. The shop list is read only while the shop page exists.
                adapter_train.setData(response.body().getTrains());
                showPage("train", adapter_train, response.body().getTrains());
                adapter_course.setData(response.body().getCourses());
                showPage("course", adapter_course, response.body().getCourses());
                if (shop_active) {
                    adapter_shop.setData(response.body().getShop_products());
                    showPage("shop", adapter_shop, response.body().getShop_products());
                }
                adapter_file.setData(response.body().getFiles(), null);
                showPage("file", adapter_file, response.body().getFiles());
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(Act_Search.this, R.string.errorserver, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showPage(String section, RecyclerView.Adapter<?> adapter, List<Obj_Search> list) {
        // The name must be one that addPage added, since the page is found by its index in
        // sections. An empty list shows the page's no-item text and any other list hides it.
        TextView tv_noitem = pages.get(sections.indexOf(section)).findViewById(R.id.tv_noitem);
        tv_noitem.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels any search still in flight before the screen is destroyed.
        disposable.clear();
        super.onDestroy();
    }
}
