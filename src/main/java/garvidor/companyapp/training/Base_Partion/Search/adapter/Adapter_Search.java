/*
 * Shows search results as cards with a title, a parent title, a price and a rounded thumbnail, and
 * opens a detail screen when a card is tapped. The caller builds it with a context and a mode
 * number, then hands over the list through setData before the RecyclerView asks for rows; getData
 * returns that same list. Each bind picks the price label from the price string, loads the image
 * from the stored file base URL plus the item's image path, and sets a click handler. The handler
 * picks the target activity from the item's type string and the mode, then passes the item's uuid
 * under "product_uuid".
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.util.List;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Search extends RecyclerView.Adapter<Adapter_Search.ViewHolder> {
    private Context continst;
    /**
     * Mode fixed at construction and read only for "product" items: 1 opens one of two training
     * screens, 2 opens the course screen, and any other value makes the tap do nothing.
     */
    private int type;

    private List<Obj_Search> listinfo;
    /**
     * Holds the price of the row being bound; each bind overwrites it.
     */
    private String price;

    private Number_Formater_Aln number_formater_aln;
    private ClsSharedPreference sharedPreference;
    private FrameLayout.LayoutParams layoutParams;


    public Adapter_Search(Context continst, int type) {
        this.continst = continst;
        this.type = type;
        number_formater_aln = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(continst);
    }


    @Override
    public int getItemCount() {
        // listinfo is only assigned by setData, so setData must run before the adapter is attached
        // or counted.
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_title.setText(listinfo.get(position).getTitle());
        holder.tv_category.setText(listinfo.get(position).getParentTitle());

        // The price string selects one of three displays: "0" shows a fixed label in place of an
        // amount, "-1" hides the price, and any other value is money-formatted with a currency
        // suffix.
        price = listinfo.get(position).getPrice();
        // Reset on every bind because a recycled holder may still be INVISIBLE from an earlier
        // "-1" row; INVISIBLE rather than GONE keeps the row layout stable.
        holder.tv_price_item_trains_allTrains.setVisibility(View.VISIBLE);

        switch (price) {
            case "0":
                holder.tv_price_item_trains_allTrains.setText( "رایگان");
                break;
            case "-1":
                holder.tv_price_item_trains_allTrains.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.tv_price_item_trains_allTrains.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
        }


        // Shows the placeholder until the image loads, rounds the corners by 15 pixels and caches
        // both source and transformed images on disk; dontAnimate skips the fade so recycled rows
        // don't flicker.
        Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder).transform(new RoundedCorners(15)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.iv_train);

        ViewGroup.LayoutParams params_item_train = holder.iv_train.getLayoutParams();
        // Thumbnail box follows Global.getSizeScreen: if it returned 1080, the image would be 360
        // wide and 270 tall, a 4:3 box.
        params_item_train.width = (Global.getSizeScreen(continst) / 3);
        params_item_train.height = (Global.getSizeScreen(continst) / 4);

        holder.iv_train.setLayoutParams(params_item_train);

        holder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // "shopProduct" goes to the shop product screen in any mode; "product" depends on
                // the mode; every other type returns before intent is used, so a null intent never
                // reaches putExtra.
                if (listinfo.get(position).getType().equals("shopProduct"))
                    intent = new Intent(continst, Act_ShopProductSingle.class);
                else if (listinfo.get(position).getType().equals("product")) {
                    // In mode 1 the percent flag in shared preferences chooses between the percent
                    // and the plain training screen.
                    if (type == 1)
                        intent = sharedPreference.get_Percent_Active() ? new Intent(continst, Act_Training_Single_Percent.class) :
                                new Intent(continst, Act_Training_Single.class);
                    else if (type == 2)
                        intent = new Intent(continst, Act_Course_Single_New.class);
                    else
                        return;
                } else {
                    return;
                }

                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                continst.startActivity(intent);

            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached, since
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(continst).inflate(R.layout.item_trains_alltrains, parent, false);
        return new ViewHolder(v);
    }

    public void setData(List<Obj_Search> listinfo) {
        this.listinfo = listinfo;

    }

    public List<Obj_Search> getData() {
        return listinfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_trains_AllTrains)
        public ImageView iv_train;

        @BindView(R.id.tv_title_item_trains_allTrains)
        public TextView tv_title;

        @BindView(R.id.tv_parentTitle_item_trains_allTrains)
        public TextView tv_category;

        @BindView(R.id.tv_price_item_trains_allTrains)
        public TextView tv_price_item_trains_allTrains;

        @BindView(R.id.click_item)
        public RelativeLayout click_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the five @BindView fields from the row view; this must happen here, before
            // onBindViewHolder reads any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
