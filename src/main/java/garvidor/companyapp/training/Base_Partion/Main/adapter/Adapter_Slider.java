/*
 * Builds each pager page in code as a center-cropped ImageView for one Obj_Slider, loaded by Glide
 * from the stored file-url prefix plus the item's image path. The ImageView itself serves as the
 * page key: instantiateItem adds and returns it, destroyItem removes it, and isViewFromObject
 * matches by identity.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.MultiTargetClickListener;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Pages of the home screen's slider and special offers: one picture per item; a tap opens the
 * item's link (MultiTargetClickListener hands banners to Act_Main.onBannerClick).
 */
public class Adapter_Slider extends PagerAdapter {
    private Act_Main act_main;
    private List<Obj_Slider> listinfo;
    private ClsSharedPreference sharedPreference;

    public Adapter_Slider(Act_Main act_main, List<Obj_Slider> listinfo) {
        this.act_main = act_main;
        this.listinfo = listinfo;
        sharedPreference = new ClsSharedPreference(act_main);
    }

    @Override
    public int getCount() {
        // The list is fixed at construction and must be non-null; the page count follows its size.
        return listinfo.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Obj_Slider item = listinfo.get(position);
        ImageView imageView = new ImageView(act_main);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The title becomes the content description, so screen readers announce the banner.
        imageView.setContentDescription(item.getTitle());
        Glide.with(act_main).load(sharedPreference.get_file_url() + item.getImage())
                .placeholder(R.drawable.ic_placholder_large).into(imageView);
        // The activity, the item and the constant 2 go to the listener, which decides what the tap
        // opens.
        imageView.setOnClickListener(new MultiTargetClickListener(act_main, item, 2));
        // ViewPager expects instantiateItem to attach the page itself; destroyItem removes the
        // same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
