/*
 * Shows one row per training from the list given to setData, with the training's title, its image
 * and the number of downloaded chapters stored for it. The chapter count comes from
 * SELECT_LISTCourse, called with the training uuid and the user uuid from ClsSharedPreference. The
 * DbAdapter is opened and closed around each call, so the count is read again whenever a row is
 * bound. Tapping a row opens Act_Offline_Course with uuid_training and train_name extras, one
 * level above the course adapter, which uses the same item layout.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Course;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_Offline_Train extends RecyclerView.Adapter<Adapter_Offline_Train.ItemViewHolder> {

    private List<Obj_Data> listinfo;
    private Context continst;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    /**
     * Holds only the courses read by the latest bind; each bind overwrites it.
     */
    private List<Obj_Data> obj_courses;

    public Adapter_Offline_Train(Context cont, int focusfile) {
        this.continst = cont;
        dbAdapter = new DbAdapter(continst);
        sharedPreference = new ClsSharedPreference(cont);
    }

    /**
     * Clears the caller's list in place and leaves the notify call to the caller.
     */
    public void clear() {
        listinfo.clear();
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_count)
        public TextView tv_count;
        @BindView(R.id.iv_image)
        public ImageView iv_image;
        @BindView(R.id.rl_Item)
        public RelativeLayout rl_Item;


        public ItemViewHolder(View itemView) {
            super(itemView);
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_offline_favfile, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Keeps the given list by reference; it must be set before the RecyclerView asks for
     * getItemCount, because listinfo starts out null.
     */
    public void setData(List<Obj_Data> dta) {
        this.listinfo = dta;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Sizes the image view first, so the Glide request below targets the final dimensions.
        setSize(holder);
        obj_courses = new ArrayList<>();
        dbAdapter.open();
        // Reads the stored courses for this training and user; only their count is used.
        obj_courses = dbAdapter.SELECT_LISTCourse(listinfo.get(position).getUuid(),sharedPreference.get_uuid());
        dbAdapter.close();
        holder.tv_title.setText(listinfo.get(position).getTitle());
        // Builds the image URL from the file base URL in preferences plus the item's path, caches
        // on disk, rounds corners by 30, and shows ic_placholder until loading ends.
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.iv_image);
        // Unlike the course adapter, the count is set after the image request, and no unit text
        // follows the number.
        holder.tv_count.setText("تعداد فصل دانلود شده : " +obj_courses.size());
        // The click handler reads listinfo at the position captured at bind time.
        holder.rl_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(continst, Act_Offline_Course.class);
                intent.putExtra("uuid_training", listinfo.get(position).getUuid());
                intent.putExtra("train_name", listinfo.get(position).getTitle());
                continst.startActivity(intent);
            }
        });
    }

    /**
     * Height is a quarter and width a third of Global.getSizeScreen; a value of 720 gives 180 by
     * 240.
     */
    public void setSize(ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.iv_image.getLayoutParams();
        params.height = Global.getSizeScreen(continst) / 4;
        params.width = Global.getSizeScreen(continst) / 3;
        holder.iv_image.setLayoutParams(params);
    }

}
