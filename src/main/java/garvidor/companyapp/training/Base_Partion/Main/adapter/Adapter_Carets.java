/*
 * Binds a list of tag objects to a RecyclerView, one inflated adapter_carets_item row per tag with
 * its title behind a '#'; setData replaces the whole list and redraws every row.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.R;

/**
 * A row of tags, each shown as "#title". type names the list the tags belong to ("file" for a
 * file's tags); they look the same in every list.
 */
public class Adapter_Carets extends RecyclerView.Adapter<Adapter_Carets.ItemViewHolder> {
    private final Context context;
    /**
     * Starts empty so the adapter shows no rows before setData; setData stores the caller's list
     * itself, so later changes to it show only after another notify.
     */
    private List<Obj_Carets> listinfo = new ArrayList<>();

    public Adapter_Carets(Context context, String type) {
        this.context = context;
    }

    public void setData(List<Obj_Carets> listinfo) {
        // The list must be non-null, since getItemCount calls size() on it without a check.
        this.listinfo = listinfo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_carets_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A null title renders as "#null" through string concatenation.
        holder.tv_title.setText("#" + listinfo.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
