/*
 * Renders a list of Obj_File items as tappable rows and drives PlayerService from them. Each row
 * shows a rounded image loaded from the stored file URL plus the item's image path, the name, a
 * duration line, and a play or pause icon chosen from getStatusPlay(). onBindViewHolder sets up
 * the row and updates posfile. The row's click listener reads posfile and the item's status, then
 * starts PlayerService with a startservicep, pause or init action. setData must be called before
 * the RecyclerView asks for the item count.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_List_PlayerFile extends RecyclerView.Adapter<Adapter_List_PlayerFile.ItemViewHolder> {


    /**
     * Held by reference from setData, so clear() and getData() act on the caller's own list
     * instance.
     */
    private List<Obj_File> listinfo;
    private Context continst;
    /**
     * Overwritten on every bind, so it holds the last position bound, which need not be the row
     * the user sees or tapped.
     */
    private int current_position;
    private boolean change = true;
    /**
     * Shared between binding and the click listeners: binding records which row holds the playing
     * or paused file, and a tap compares its own position against it.
     */
    private int posfile = -1;
    private ClsSharedPreference sharedPreference;

    public Adapter_List_PlayerFile(Context context) {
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
        // Reads listinfo directly, so it fails while setData has not been called yet.
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // Image size is a fifth of Global.getSizeScreen in both directions, using integer
        // division: a value of 1080 gives a 216 by 216 image.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.iv_img.getLayoutParams();
        marginLayoutParams.height = Global.getSizeScreen(continst) / 5;
        marginLayoutParams.width = Global.getSizeScreen(continst) / 5;
        holder.iv_img.setLayoutParams(marginLayoutParams);
        setCurrent_position(position);


        LinearLayout ll_Item = holder.ll_Item;
        Resources res = continst.getResources();
        // Both branches set the background, so a recycled row that was at position 0 loses the
        // rounded top shape when it is reused lower down.
        if (position == 0) {
            ll_Item.setBackground(res.getDrawable(R.drawable.shape_top_radius));
        } else {
            ll_Item.setBackgroundColor(res.getColor(R.color.gray_d5d5d5));
        }
        // The URL is the stored base URL from ClsSharedPreference with the item's image path
        // appended as a string. The placeholder shows until the load finishes, the 30 px corner
        // rounding is applied as a bitmap transform, and DiskCacheStrategy.ALL keeps both the
        // source and the transformed result on disk.
        Glide.with(continst)
                .load(sharedPreference.get_file_url() +listinfo.get(position).getImg())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_img);


        // the last item gets extra bottom space
        if (listinfo.size() - 1 == position) {
            // The bottom margin is a third of the screen height, so with a height of 1920 the last
            // row gets a 640 px gap below it.
            int sizes = Global.getSizeScreenHeight(continst);
            sizes = sizes / 3;
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) holder.
                            ll_Item.
                            getLayoutParams();

            lp.bottomMargin = sizes;
            holder.ll_Item.setLayoutParams(lp);
        } else {
            // The margin is reset to 0 so a recycled view that was once the last row does not
            // carry the large gap into the middle of the list.
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) holder.
                            ll_Item.
                            getLayoutParams();
            lp.bottomMargin = 0;
            holder.ll_Item.setLayoutParams(lp);
        }
        // Status 1 marks the playing file and 2 the paused one. posfile keeps the row of that file,
        // and -1 when no bound row holds it.
        if (listinfo.get(position).getStatusPlay() == 1) {
            holder.ivPlay.setImageResource(R.drawable.ic_pause_item);
            holder.tvTime.setCompoundDrawablePadding((int) continst.getResources().getDimension(R.dimen.padding_bit));
            posfile = position;


        } else {
            holder.ivPlay.setImageResource(R.drawable.ic_play_circular_gray_24dp);
            holder.tvTime.setCompoundDrawablePadding((int) continst.getResources().getDimension(R.dimen.padding_bit));
            if (listinfo.get(position).getStatusPlay() == 2) posfile = position;
            else if (posfile == position) posfile = -1;

        }
        holder.tvName.setText(listinfo.get(position).getName());

        // The duration text is a fixed prefix and suffix placed around getTime().
        holder.tvTime.setText("مدت: " + listinfo.get(position).getTime() + " دقیقه ");
        // The listener captures this bind's position but reads listinfo when tapped, so the status
        // it checks is the one current at tap time. For example, if posfile is 3 and the row at 3
        // has status 2, tapping it sends the pause action and shows the pause icon.
        holder.ll_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = null;

                // Any PlayerService entry among the running services counts as running. Only then
                // are pause or init sent; otherwise the service is started with startservicep.
                if (isMyServiceRunning(PlayerService.class)) {

                    if (listinfo.get(position).getStatusPlay() == 1) {
                        mIntent = new Intent(continst, PlayerService.class);
                        mIntent.setAction("garvidor.company.training.component.action.pause");
                        mIntent.putExtra("idfile", listinfo.get(position).getId());
                        mIntent.putExtra("course_id", listinfo.get(position).getId_course());
                        continst.startService(mIntent);
                        // The icon is swapped at once on this holder only. The item's status in
                        // listinfo is not changed here, so the next bind shows whatever status the
                        // data then carries.
                        holder.ivPlay.setImageResource(R.drawable.ic_play_circular_gray_24dp);

                    } else if (posfile == position) {
                        // same file as the last playing one: toggle pause/resume
                        mIntent = new Intent(continst, PlayerService.class);
                        mIntent.setAction("garvidor.company.training.component.action.pause");
                        mIntent.putExtra("idfile", listinfo.get(position).getId());
                        mIntent.putExtra("course_id", listinfo.get(position).getId_course());
                        continst.startService(mIntent);
                        holder.ivPlay.setImageResource(R.drawable.ic_pause_item);

                    } else {
                        // A row other than the playing or remembered one is sent init with its
                        // file id and course id. The icon is left for the next bind to update.
                        mIntent = new Intent(continst, PlayerService.class);
                        mIntent.setAction("garvidor.company.training.component.action.init");

                        mIntent.putExtra("idfile", listinfo.get(position).getId());
                        mIntent.putExtra("course_id", listinfo.get(position).getId_course());
                        continst.startService(mIntent);

                    }


                } else {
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
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View rootView = LayoutInflater.from(continst).inflate(R.layout.item_player, parent, false);
        ItemViewHolder vh = new ItemViewHolder(rootView);
        return vh;
    }


    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    /**
     * Only the reference is replaced. Nothing here notifies the RecyclerView, so the caller has to
     * trigger a refresh.
     */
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

        @BindView(R.id.ll_Item)
        public LinearLayout ll_Item;

        @BindView(R.id.ivPlay)
        public ImageView ivPlay;


        /**
         * If binding throws, the stack trace is printed and the fields stay null, which then fails
         * later in onBindViewHolder.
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
     * Scans every running service entry and compares class names, returning true at the first
     * match and false once the list is exhausted.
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


}
