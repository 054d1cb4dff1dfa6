/*
 * Shows parallel title and image-path lists as adapter_items rows, loading each picture with Glide
 * from the stored file-url prefix joined to its path, and reports taps through the optional
 * callback with the tapped row's position and title.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Interface_T;

/**
 * A list of the home screen (stories, teachers, categories, blogs, ads) or of the drawer: each item
 * is a title under an optional picture (images null: titles only). A tap hands the position to
 * onClick, when one is given.
 */
public class Adapter_Items extends RecyclerView.Adapter<Adapter_Items.ItemViewHolder> {
    private Context continst;
    private Interface_T<String> onClick;
    private List<String> titles;
    private List<String> images;
    /**
     * Created once here and reused on every bind for the file-url prefix.
     */
    private ClsSharedPreference sharedPreference;

    public Adapter_Items(Context continst, Interface_T<String> onClick) {
        this.continst = continst;
        this.onClick = onClick;
        sharedPreference = new ClsSharedPreference(continst);
    }

    /**
     * When images is non-null it must be at least as long as titles, since bind reads images at
     * each title's index.
     */
    public void setData(List<String> titles, List<String> images) {
        this.titles = titles;
        this.images = images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(continst).inflate(R.layout.adapter_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.tv_item.setText(titles.get(position));
        // images is null for a whole setData or not at all, so one list has pictures either on
        // every row or on none.
        if (images == null) {
            holder.iv_item.setVisibility(View.GONE);
        } else {
            // No separator is added: a prefix P and path a.jpg load Pa.jpg, so the slash must come
            // from one of them.
            Glide.with(continst).load(sharedPreference.get_file_url() + images.get(position))
                    .placeholder(R.drawable.ic_placholder).into(holder.iv_item);
        }
        if (onClick != null) {
            // The position is read when tapped, not when bound, so a row that moved since binding
            // reports its current place.
            holder.itemView.setOnClickListener(v -> onClick.onClick(holder.getAdapterPosition(), titles.get(holder.getAdapterPosition())));
        }
    }

    @Override
    public int getItemCount() {
        // A null titles list counts as zero rows, so the adapter can be attached before setData.
        return titles == null ? 0 : titles.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_item;
        public TextView tv_item;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_item = itemView.findViewById(R.id.iv_item);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }
}
