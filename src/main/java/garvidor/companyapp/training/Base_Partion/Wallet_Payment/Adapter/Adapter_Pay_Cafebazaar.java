/*
 * Shows a list of Obj_Pay_Cafebazaar items as rows with a 1-based row number, a formatted price
 * and a title. Each row also has a pay area whose visibility is set for every row by one
 * adapter-wide flag. Each item's own loading flag swaps its pay button for a progress view. An
 * AdapterItemClickListener is attached to each pay button, and dispatchItemClick hands a row index
 * on to the Interface_T callback together with that row's item.
 */
package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.AdapterItemClickListener;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Obj_Pay_Cafebazaar;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Interface_T;

public class Adapter_Pay_Cafebazaar extends RecyclerView.Adapter<Adapter_Pay_Cafebazaar.ItemViewHolder> {

    /**
     * Held by reference: setData swaps a list in and getData hands the same list out, so edits
     * made through getData change what the rows show once the adapter is notified.
     */
    private List<Obj_Pay_Cafebazaar> listinfo;
    private Context continst;
    private Interface_T<Obj_Pay_Cafebazaar> interface_t;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Read on every bind, so a change made through setBuyAvailable reaches only rows bound
     * afterwards. Rows already on screen keep their old visibility until they are rebound.
     */
    private boolean isBuyAvailable=false;

    public List<Obj_Pay_Cafebazaar> getData() {
        return listinfo;
    }
    public void setBuyAvailable(boolean buyAvailable) {
        isBuyAvailable = buyAvailable;
    }
    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh for the new list to
     * appear. A null list would fail in getItemCount.
     */
    public void setData(List<Obj_Pay_Cafebazaar> obj) {
        this.listinfo = obj;
    }

    public void setClick(final Interface_T<Obj_Pay_Cafebazaar> interface_g) {
        this.interface_t = interface_g;
    }

    public Adapter_Pay_Cafebazaar(Context context) {
        this.continst = context;
        this.listinfo = new ArrayList<>();
        this.number_formater_aln = new Number_Formater_Aln();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_pay_cafebazaar, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.tv_price_table.setText(this.number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice()));
        // The row label is 1-based: position 0 shows "1" and position 4 shows "5".
        holder.tv_row_table.setText((position + 1) + "");
        holder.tvProduct.setText(listinfo.get(position).getTitle());
        if(isBuyAvailable)
        {
          holder.rlPay.setVisibility(View.VISIBLE);
        }else {
            holder.rlPay.setVisibility(View.GONE);
        }
      // A new listener is created on every bind, so a recycled view reports the position of the
      // row it now shows.
      holder.tvPay.setOnClickListener(new AdapterItemClickListener(this,position,12));
        if(listinfo.get(position).isLoading()) {
            holder.progress.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift while the progress view is visible.
            holder.tvPay.setVisibility(View.INVISIBLE);
        }else {
            holder.progress.setVisibility(View.INVISIBLE);
            holder.tvPay.setVisibility(View.VISIBLE);
        }
    }

    // Entry point used by the pay button's click listener
    public static void dispatchItemClick(Adapter_Pay_Cafebazaar adapter, int i, View view) {
        adapter.handleItemClick(i, view);
    }

    private void handleItemClick(int i, View view) {
        // interface_t stays null until setClick is called, so a tap that reaches this point before
        // then throws.
        interface_t.onClick(i, listinfo.get(i));
    }
    @Override
    public int getItemCount() {
        return listinfo.size();

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_price)
        public TextView tv_price_table;

        @BindView(R.id.tv_row_table)
        public TextView tv_row_table;
@BindView(R.id.rlPay)
        public View rlPay;
@BindView(R.id.progress)
public View progress;
@BindView(R.id.tvPay)
        public TextView tvPay;

@BindView(R.id.tvProduct)
        public TextView tvProduct;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
