/*
 * Serves a fixed list of ready-made page views to a ViewPager, along with a matching list of tab
 * titles. The pager asks instantiateItem to attach a page's view and destroyItem to detach it.
 * Each page's view also serves as its key object, so isViewFromObject only compares the two
 * references.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager given as ready views, each with its title for the tab strip.
 */
public class ViewPager_Forum extends PagerAdapter {
    /**
     * pages and titles pair up by index, so titles needs an entry for every page; getPageTitle
     * reads titles at the same position.
     */
    private List<View> pages;
    private List<String> titles;

    public ViewPager_Forum(List<View> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
