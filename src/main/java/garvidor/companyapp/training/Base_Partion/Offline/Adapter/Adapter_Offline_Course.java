/*
 * Shows one row per training course from the list handed to setData, with the course's title, its
 * image and the number of downloaded files stored for it. setData keeps the caller's list, so
 * clear and getData work on that same list. Each bind opens the DbAdapter, reads the files for the
 * row's uuid and the user uuid from ClsSharedPreference, and closes it again, so the count is read
 * fresh on every bind. Tapping a row opens Act_Offline_File with the course uuid and title as
 * extras.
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
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_Offline_Course extends RecyclerView.Adapter<Adapter_Offline_Course.ItemViewHolder> {

    private Context continst;
    private List<Obj_Data> listinfo;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    /**
     * Holds only the query result of the most recent bind and is replaced for every row.
     */
    private List<Obj_File> obj_file;

    /**
     * listinfo is still null after construction, so setData has to run before the RecyclerView
     * calls getItemCount, which calls size() on it.
     */
    public Adapter_Offline_Course(Context cont) {
        this.continst = cont;
        dbAdapter = new DbAdapter(continst);
        sharedPreference = new ClsSharedPreference(cont);
    }

    /**
     * Empties the caller's list in place; nothing here notifies the RecyclerView, so the caller
     * must do that for the rows to disappear.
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
     * Stores the reference as given, with no copy and no notify call.
     */
    public void setData(List<Obj_Data> dta) {
        this.listinfo = dta;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // Resizes the image view before content is loaded, so Glide decodes for the final size.
        setSize(holder);
        // The empty list is replaced straight away by the query result; the false argument turns
        // off the last-activity mode that Frg_File_All_Offline can turn on.
        obj_file = new ArrayList<>();
        // The open/close pair brackets the single query, so no connection stays open between
        // binds.
        dbAdapter.open();
        obj_file = dbAdapter.SELECT_LISTFile(listinfo.get(position).getUuid(), sharedPreference.get_uuid(), false);
        dbAdapter.close();
        holder.tv_title.setText(listinfo.get(position).getTitle());
        // The label shows the number of entries SELECT_LISTFile returned; zero still shows, with a
        // count of 0.
        holder.tv_count.setText("تعداد فایل دانلود شده : " + obj_file.size()+" فایل");
        // The URL is the file base URL from preferences followed by the item's image path; Glide
        // caches on disk, rounds corners with radius 30, and shows ic_placholder until loading
        // ends.
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.iv_image);
        // The listener captures the position given to this bind and reads listinfo at that index
        // when clicked.
        holder.rl_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(continst, Act_Offline_File.class);
                intent.putExtra("uuid_course", listinfo.get(position).getUuid());
                intent.putExtra("course_name", listinfo.get(position).getTitle());
                continst.startActivity(intent);
            }
        });
    }

    /**
     * With a screen size of 1080 from Global.getSizeScreen, the image becomes 270 high and 360
     * wide; integer division drops any remainder.
     */
    public void setSize(ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.iv_image.getLayoutParams();
        params.height = Global.getSizeScreen(continst) / 4;
        params.width = Global.getSizeScreen(continst) / 3;
        holder.iv_image.setLayoutParams(params);
    }

}
