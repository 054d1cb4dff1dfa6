/*
 * Lists file search hits with a thumbnail, title, parent title and size, and opens the parent
 * course screen when a row is tapped. setData must supply the list before the RecyclerView asks
 * for rows. An extra online control appears only for files that have an online path and type 1 or
 * 2. Its tap calls playOnlineFile, which acts only for a logged-in user. That method decrypts the
 * online path with decrypte_link and joins the plain text to the stored file base URL. Type 1 then
 * opens the video player; type 2 stores the URL in shared preferences and opens the voice dialog
 * activity.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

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

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Search_File extends RecyclerView.Adapter<Adapter_Search_File.ViewHolder> {
    private Context continst;


    private List<Obj_Search> listinfo;
    private Obj_Model model_course;


    private ClsSharedPreference sharedPreference;


    public Adapter_Search_File(Context continst) {
        this.continst = continst;
        sharedPreference = new ClsSharedPreference(continst);

    }


    @Override
    public int getItemCount() {
        // listinfo is only assigned by setData, so it must be called before the adapter is
        // attached or counted.
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_title.setText(listinfo.get(position).getTitle());
        holder.tv_category.setText(listinfo.get(position).getParentTitle());
        // The size string is parsed with Integer.valueOf, so an empty, null or non-numeric size
        // throws NumberFormatException during bind; the parsed number is then passed to
        // Global.getFileSize after a fixed caption.
        holder.tv_time.setText(" حجم:" +Global.getFileSize( Integer.valueOf(listinfo.get(position).getSize())));

        ViewGroup.LayoutParams params_item_train = holder.iv_file.getLayoutParams();
        // Same 4:3 box as in the other search list: with a size of 1080 the image is 360 by 270.
        params_item_train.width = (Global.getSizeScreen(continst) / 3);
        params_item_train.height = (Global.getSizeScreen(continst) / 4);

        holder.iv_file.setLayoutParams(params_item_train);
        Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .transform(new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.iv_file);


        // The show label and the whole row start the same screen, passing the parent uuid as the
        // product and the row's own uuid as the file.
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent singlecourse = new Intent(continst, Act_Course_Single_New.class);
                singlecourse.putExtra("product_uuid", listinfo.get(position).getParent_uuid());
                singlecourse.putExtra("file_uuid", listinfo.get(position).getUuid());
                continst.startActivity(singlecourse);
            }
        });

        holder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent singlecourse = new Intent(continst, Act_Course_Single_New.class);
                singlecourse.putExtra("product_uuid", listinfo.get(position).getParent_uuid());
                singlecourse.putExtra("file_uuid", listinfo.get(position).getUuid());
                continst.startActivity(singlecourse);
            }
        });

        // getFile() is used without a check here, so every row must carry a file object; types 1
        // and 2 are the only ones playOnlineFile handles.
        if (listinfo.get(position).getFile().getOnline_path() != null && (listinfo.get(position).getFile().getType() == 1 || listinfo.get(position).getFile().getType() == 2)) {
            holder.tvOnline.setVisibility(View.VISIBLE);
        } else
            holder.tvOnline.setVisibility(View.GONE);

        // Set on every row, but a GONE view receives no taps, so only rows that pass the check
        // above can reach playOnlineFile.
        holder.tvOnline.setOnClickListener(view -> playOnlineFile(position));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_file_search, parent, false);
        return new ViewHolder(v);
    }

    public void setData(List<Obj_Search> listinfo, Obj_Model model_course) {
        this.listinfo = listinfo;
        this.model_course = model_course;
    }

    public List<Obj_Search> getData() {
        return listinfo;
    }

    private void playOnlineFile(int position) {
        // Logged-out users get no reaction from the tap.
        if (sharedPreference.isLoggedIn()) {
            // If decrypte_link throws, the stack trace is printed and token keeps this empty
            // value.
            String token = "";
            try {
                token = decrypte_link(listinfo.get(position).getFile().getOnline_path());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }

            if (listinfo.get(position).getFile().getType() == 1) {
                Intent intent = new Intent(continst, Act_VideoPlayer.class);
                // The player gets the full URL, the file uuid, type 1 and a flag hiding the
                // favourite control.
                intent.putExtra("file_name", sharedPreference.get_file_url() + token);
                intent.putExtra("id_file", listinfo.get(position).getUuid());

                intent.putExtra("type", 1);
                intent.putExtra("favVisibility", false);

                continst.startActivity(intent);
            } else if (listinfo.get(position).getFile().getType() == 2) {
                Intent intent = new Intent(continst, Dialog_Play_Voice.class);
                // The voice dialog gets its URL through shared preferences rather than an extra,
                // so it is stored before the activity starts.
                sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + token);
                continst.startActivity(intent);
            }
        }
    }

    public String decrypte_link(String token) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The input is Base64 text of the ciphertext; getBytes uses the platform default charset.
        byte[] encrypt = token.getBytes();

        // AES accepts only 16, 24 or 32 key bytes; any other length makes cipher.init throw
        // InvalidKeyException.
        byte[] keyb = Global.key_token.getBytes();
        // CBC needs an IV of one 16-byte block; the same fixed IV is used for every link.
        IvParameterSpec ivSpec = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(keyb, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // Base64 is decoded first, then decrypted; doFinal strips the PKCS5 padding and throws
        // BadPaddingException when the key or data don't match.
        byte[] results = cipher.doFinal(android.util.Base64.decode(encrypt, android.util.Base64.DEFAULT));
        // remove padding zero
        if (results.length > 0) {
            int numberZero = 0;
            for (int i = results.length - 1; i >= 0; i--) {
                if (results[i] == 0)
                    numberZero++;
            }
            if (numberZero > 0) {
                byte[] trimmed = new byte[results.length - numberZero];
                System.arraycopy(results, 0, trimmed, 0, results.length - numberZero);// System.arraycopy(sourceArray,sourcePosition,resultArray,destPosition,sizetocopy)
                results = trimmed;
            }
        }
        // end remove padding zero

        return new String(results, "UTF-8");
    }

    /**
     * Row views for item_file_search, filled by ButterKnife in the constructor before any bind
     * reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_file)
        public ImageView iv_file;

        @BindView(R.id.tv_title)
        public TextView tv_title;

        @BindView(R.id.tv_time)
        public TextView tv_time;

        @BindView(R.id.tv_category)
        public TextView tv_category;

        @BindView(R.id.tv_show)
        public TextView tv_show;

        @BindView(R.id.tvOnline)
        public TextView tvOnline;


        @BindView(R.id.click_item)
        public RelativeLayout click_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
