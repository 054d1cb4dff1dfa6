/*
 * Lists Obj_File items as tappable rows in the larger item_player_pro layout, with the course
 * name, an optional rich-text description and a playing indicator. Binding sizes the image, loads
 * it with Glide, adds space under the last row and sets the indicator and background from
 * getStatusPlay(). Binding also records posfile, which the row's click listener reads to choose
 * the PlayerService action: startservicep, pause or init. Tapping the "more" view opens
 * Dialog_Description with the item's description. setData must supply the list before the adapter
 * is used.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Description;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Indicator;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_List_PlayerFilePro extends RecyclerView.Adapter<Adapter_List_PlayerFilePro.ItemViewHolder> {


    /**
     * Held by reference from setData, so clear() and getData() act on the caller's own list.
     */
    private List<Obj_File> listinfo;
    private Context continst;
    private int current_position;
    private boolean change = true;
    /**
     * Written while binding and read by each row's click listener to decide between the pause and
     * init actions.
     */
    private int posfile = -1;
    private ClsSharedPreference sharedPreference;

    public Adapter_List_PlayerFilePro(Context context) {
        continst = context;
        sharedPreference = new ClsSharedPreference(context);

    }


    public void clear() {
        listinfo.clear();
    }

    public int getCurrent_position() {
        return current_position;
    }

    public List<Obj_File> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        // listinfo is null until setData runs, so this call needs setData first.
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // Height is a fifth and width a quarter of Global.getSizeScreen, using integer division: a
        // value of 1080 gives 216 by 270.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.iv_img.getLayoutParams();
        marginLayoutParams.height = Global.getSizeScreen(continst) / 5;
        marginLayoutParams.width = Global.getSizeScreen(continst) / 4;
        holder.iv_img.setLayoutParams(marginLayoutParams);
        setCurrent_position(position);


        // The stored base URL plus the item's image path forms the request URL. The image is
        // rounded by 30 px and cached on disk in both source and transformed form.
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_img);


        // the last item gets extra bottom space
        if (listinfo.size() - 1 == position) {
            // With a screen height of 1920, the last row gets a bottom margin of 640.
            int sizes = Global.getSizeScreenHeight(continst);
            sizes = sizes / 3;
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) holder.
                            ll_Item.
                            getLayoutParams();

            lp.bottomMargin = sizes;
            holder.ll_Item.setLayoutParams(lp);
        } else {
            // Resetting the margin to 0 keeps a recycled former last row from carrying the large
            // gap.
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) holder.
                            ll_Item.
                            getLayoutParams();
            lp.bottomMargin = 0;
            holder.ll_Item.setLayoutParams(lp);
        }
        // Both the indicator and the background depend on status 1, so both are set in each branch
        // for recycled rows. posfile keeps the row of the playing (1) or paused (2) file, and -1
        // when no bound row holds it.
        if (listinfo.get(position).getStatusPlay() == 1) {
            // The indicator is only made visible or invisible, never gone, so the row keeps the
            // same width whether or not the file is playing.
            holder.indicator.setVisibility(View.VISIBLE);
            holder.ll_Item.setBackgroundColor(continst.getResources().getColor(R.color.gray_e8e8e8));
            posfile = position;
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
            holder.ll_Item.setBackgroundColor(continst.getResources().getColor(R.color.gray_f7f7f7));
            if (listinfo.get(position).getStatusPlay() == 2) posfile = position;
            else if (posfile == position) posfile = -1;
        }
        holder.tvName.setText(listinfo.get(position).getName());

        // The description is passed to RichText along with the context. The row shown below
        // depends on whether this text is empty.
        holder.tv_desc.setRichText(listinfo.get(position).getDescription(), continst);
        // The lambda captures this bind's position, so it opens the description of the item that
        // sat at that index when the row was bound.
        holder.tv_more_desc.setOnClickListener(v -> openDescription(position, v));

        // The row is hidden first and then shown only for a non-null, non-empty description, so a
        // recycled row never keeps an earlier item's visible state.
        holder.llDes.setVisibility(View.GONE);
        if (listinfo.get(position).getDescription() != null && listinfo.get(position).getDescription().length() > 0)
            holder.llDes.setVisibility(View.VISIBLE);

        holder.tvtrain_name.setText(listinfo.get(position).getName_course());
        // The duration text is getTime() followed by a fixed suffix, with no prefix unlike the
        // simpler list.
        holder.tvTime.setText(listinfo.get(position).getTime() + " دقیقه ");
        // The listener is set again on every bind. It reads the item's status at tap time and
        // compares the captured position with posfile, as in the example: with posfile 2 and
        // status 2 at row 2, a tap sends pause and shows the indicator.
        holder.ll_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = null;

                if (isMyServiceRunning(PlayerService.class)) {

                    if (listinfo.get(position).getStatusPlay() == 1) {
                        mIntent = new Intent(continst, PlayerService.class);
                        mIntent.setAction("garvidor.company.training.component.action.pause");
                        mIntent.putExtra("idfile", listinfo.get(position).getId());
                        mIntent.putExtra("course_id", listinfo.get(position).getId_course());
                        continst.startService(mIntent);
                        // Only the indicator on this holder changes here. The item's status in
                        // listinfo stays as it was until the data is updated and the row is
                        // rebound.
                        holder.indicator.setVisibility(View.INVISIBLE);

                    } else if (posfile == position) {
                        // same file as the last playing one: toggle pause/resume
                        mIntent = new Intent(continst, PlayerService.class);
                        mIntent.setAction("garvidor.company.training.component.action.pause");
                        mIntent.putExtra("idfile", listinfo.get(position).getId());
                        mIntent.putExtra("course_id", listinfo.get(position).getId_course());
                        continst.startService(mIntent);
                        holder.indicator.setVisibility(View.VISIBLE);

                    } else {
                        // Any other row is sent init with its file id and course id, and its
                        // indicator is left for the next bind to set.
                        mIntent = new Intent(continst, PlayerService.class);
                        mIntent.setAction("garvidor.company.training.component.action.init");

                        mIntent.putExtra("idfile", listinfo.get(position).getId());
                        mIntent.putExtra("course_id", listinfo.get(position).getId_course());
                        continst.startService(mIntent);

                    }


                } else {
                    // When no PlayerService is found running, every tap takes this path regardless
                    // of the item's status.
                    mIntent = new Intent(continst, PlayerService.class);
                    mIntent.setAction("garvidor.company.training.component.action.startservicep");

                    mIntent.putExtra("idfile", listinfo.get(position).getId());
                    mIntent.putExtra("course_id", listinfo.get(position).getId_course());
                    continst.startService(mIntent);

                }


            }


        });


    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_player_pro, which must contain every id bound in ItemViewHolder.
        View rootView = LayoutInflater.from(continst).inflate(R.layout.item_player_pro, parent, false);
        ItemViewHolder vh = new ItemViewHolder(rootView);
        return vh;
    }


    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    public void setData(List<Obj_File> listinfo) {
        this.listinfo = listinfo;

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        public ImageView iv_img;
        @BindView(R.id.view)
        public View h_line;
        @BindView(R.id.tvTime)
        public TextView tvTime;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvtrain_name)
        public TextView tvtrain_name;

        @BindView(R.id.ll_Item)
        public LinearLayout ll_Item;

        @BindView(R.id.indicator)
        public Indicator indicator;
        @BindView(R.id.tv_desc)
        public RichText tv_desc;
        @BindView(R.id.tv_more_desc)
        public CustomTextView tv_more_desc;
        @BindView(R.id.llDes)
        public View llDes;


        /**
         * If ButterKnife.bind throws, the error is only printed, and the null fields then fail on
         * first use in onBindViewHolder.
         */
        public ItemViewHolder(View view) {
            super(view);
            try {
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the running services reported by ActivityManager and matches on the full class name,
     * stopping at the first hit.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) continst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The description is passed under the extra key "des". A null description is passed as it is,
     * even though its row is hidden for null or empty text.
     */
    private void openDescription(int position, View v) {
        continst.startActivity(new Intent(continst, Dialog_Description.class)
                .putExtra("des", listinfo.get(position).getDescription()));
    }


}
