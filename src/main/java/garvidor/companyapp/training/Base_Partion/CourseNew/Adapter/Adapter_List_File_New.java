/*
 * Drives a RecyclerView of course files. Each row gets one of four layouts: buy, locked,
 * paid-or-free or downloaded. The choice comes from the sign-in state, the row's price code and
 * status, its local encrypted copy and flags in a shared config list. Stored paths are decrypted
 * into tokens that name the local copy, key its database record and are handed to the player
 * service, viewers and download screen. Row taps pass sign-in and price checks, then play, open or
 * queue the file, or hand payment to the listener. setListener must run before binding, because it
 * creates the helpers that binding reads.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_LastActivity;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Carets;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Dialog_Description;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.ListItemHelper;
import garvidor.companyapp.training.utils.TYPE_DECRYPT;

public class Adapter_List_File_New extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder;
     * onBindViewHolder tells the layouts apart by holder class, not by these numbers.
     */
    private final int VIEWTYPE_BUY = 0;
    private final int VIEWTYPE_LOCK = 1;
    private final int VIEWTYPE_PAYED_OR_FREE = 2;
    private final int VIEWTYPE_DOWNLOADED = 3;
    /**
     * Must be an Activity: setListener casts it, and insertFile and the auto-open step in
     * onBindViewHolder cast it again to call overridePendingTransition and finish.
     */
    private Context context;
    /**
     * Replaced with a fresh instance on every bind of every layout, so after binding it only
     * refers to the tag adapter of the row bound last; carets works the same way.
     */
    private Adapter_Carets adapter_carets;

    private List<Obj_Data> listinfo = new ArrayList<> ();
    private List<Obj_Carets> carets;
    private DbAdapter dbAdapter;
    /**
     * Shares the list Splash.CONFIGS held at construction; rows read entries 0, 2, 3 and 23, each
     * as a type and status pair, so the list must reach index 23 before the first bind.
     */
    private List<Obj_Configs> configs;
    /**
     * Uuid of the file recorded as last opened; when a downloaded row with this uuid binds, the
     * field is cleared and the row is opened as if its download button were tapped.
     */
    private String last_activity_file_uuid;
    private String id_current_play_file = "";
    private Obj_Model model_course, model_train;
    /**
     * One dialog slot shared by the sign-in, buy, delete and stop-playback dialogs; each listener
     * dismisses whatever this field holds when it runs, so a new dialog replaces the reference to
     * an earlier one.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private ClsSharedPreference sharedPreference;
    /**
     * The context cast to Activity in setListener; onLoginClick finishes it after starting the
     * login screen.
     */
    private Activity act_inst;
    /**
     * Holds the pdf reader chooser or the payment sheet, whichever was built last;
     * onBindViewHolder checks it before finishing the activity, and onPostExecute dismisses it
     * after a public save.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Receives payment and favourite callbacks; only setListener sets it, so the price checks that
     * call Payment need that call first.
     */
    private OnclickListener listener;
    /**
     * Selects the price rules the tap handlers apply: false checks the file's "-1" together with
     * the course model's price, true checks only the file's own "-1" and "-3".
     */
    private boolean Active_price;
    /**
     * When false, the favourite icon is hidden on downloaded rows.
     */
    private boolean Active_favFile;
    /**
     * Progress shown while DownloadFileAsync runs; it is created in onPreExecute and dismissed in
     * onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The task currently running, if any; each new decrypt request cancels it before replacing it,
     * and cancel_asyntask cancels it from outside.
     */
    public DownloadFileAsync downloadTask;
    /**
     * Token of the file that DownloadFileAsync decrypts and that the external pdf reader opens;
     * onVoiceClick also stores the token of non-pdf files here.
     */
    public String pdfPath;
    /**
     * Read by DownloadFileAsync: 0 writes a private pdf copy and opens Pdfact, while any other
     * value writes to the public Downloads folder and shows a toast.
     */
    public int downloadMode;
    /**
     * Base of the public copy's file name, built by publicDownloadFile.
     */
    public String fileTitle;
    /**
     * Media type passed to the stored-file lookup and compared with TYPE_DECRYPT values to choose
     * the copy's extension; it stays -1 until a decrypt request sets it.
     */
    public int mediaType = -1;
    /**
     * Type captured by dialog_stopservice and read by its confirm lambda once the user answers.
     */
    public int fileType;
    private Number_Formater_Aln number_formater_aln;


    /**
     * Stores only the flags and the config list; the file list and models come from setData and
     * the helpers from setListener, and both are needed before the RecyclerView binds rows.
     */
    public Adapter_List_File_New(Context context, boolean Active_price, boolean Active_favFile, String last_activity_file_uuid) {
        this.context = context;
        this.Active_price = Active_price;
        this.Active_favFile = Active_favFile;
        this.last_activity_file_uuid = last_activity_file_uuid;

        setConfigs();
    }


    /**
     * Row taps and button taps on a buy row both open the same payment choice in dialogForBuy.
     */
    private void onBuyRowTap(int position, View view) {
        dialogForBuy(position);

    }

    private void onBuyButtonTap(int position, View view) {
        dialogForBuy(position);
    }

    /**
     * Shown when a file is opened while PlayerService runs and play_file_whenservicerun does not
     * handle that type itself, such as video; cancelling only closes the dialog, so nothing is
     * opened.
     */
    private void dialog_stopservice(final int position, int media_type, final String pathfile) {
        // Kept in a field because the confirm lambda reads it later; another call before the user
        // answers overwrites it.
        fileType = media_type;
        Dialog_CustomeInst = new Dialog_Custom(context, v -> {
            Dialog_CustomeInst.dismiss();
            // Checked again at confirm time because the service may have stopped while the dialog
            // was open; the stop request uses the same action as onDeleteClick.
            if (isMyServiceRunning(PlayerService.class)) {
                Intent stopIntent = new Intent(context, PlayerService.class);
                stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
                context.startService(stopIntent);
            }
            // Type 1 opens the video player with the same extras play_file sends, 3 opens the pdf
            // chooser and 0 the picture viewer; any other type is only stopped.
            if (fileType == 1) {
                Intent intent = new Intent(context, Act_VideoPlayer.class);
                intent.putExtra("file_name", pathfile);
                intent.putExtra("name_course", model_course.get_title());
                intent.putExtra("name_train", model_train.get_title());
                intent.putExtra("name_file", listinfo.get(position).getTitle());
                intent.putExtra("id_file", listinfo.get(position).getUuid());
                intent.putExtra("id_train", model_train.get_uuid());
                intent.putExtra("id_course", model_course.get_uuid());
                intent.putExtra("train_img", model_train.get_image_path());
                intent.putExtra("course_img", model_course.get_image_path());
                intent.putExtra("img_file", listinfo.get(position).getImagePath());
                intent.putExtra("downloadable", listinfo.get(position).getFile().getDownloadable());
                intent.putExtra("favVisibility", true);
                context.startActivity(intent);
            } else if (fileType == 3) {
                show_pdffile(pathfile, listinfo, position);
            } else if (fileType == 0) {
                intentToPic(pathfile, position);
            }
        }, v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("توقف پخش");
        Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setCancelText("نه،ادامه بده");
        Dialog_CustomeInst.show();
    }

    /**
     * Wraps the single path in a one-element list, so img_count is 1; the row position and title
     * go along, and the path is also sent as the token extra.
     */
    private void intentToPic(String pic_path, int position) {
        ArrayList<String> img_list = new ArrayList<> ();
        img_list.add(pic_path);
        Intent intent = new Intent(context, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", img_list.size());
        intent.putExtra("img_position", position);
        intent.putExtra("file_name", listinfo.get(position).getTitle());
        intent.putExtra("token", pic_path);
        intent.putExtra("downloadable", listinfo.get(position).getFile().getDownloadable());
        intent.putStringArrayListExtra("img_url", img_list);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Compares the class name of each running service with the given class and returns true on the
     * first match, false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a stored path string into a plain token in three steps. The text is Base64-decoded,
     * then AES/CBC/PKCS5 decrypted with the bytes of Global.key_token and a fixed IV, then trimmed
     * and read as UTF-8. Crypto failures leave as one of the declared exceptions. Every caller
     * here catches each one, prints it and keeps the token it started with.
     */
    public String decrypte_link(String token) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] encrypted = token.getBytes();
        byte[] key = Global.key_token.getBytes();
        IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        // drop as many bytes from the end as there are zero bytes in the result
        if (decrypted.length > 0) {
            // Worked example: decrypted bytes 97 98 0 0 give zeroCount 2, a trimmed length of 2
            // and the string "ab"; with no zero bytes the array is used unchanged.
            int zeroCount = 0;
            for (int i = decrypted.length - 1; i >= 0; i--) {
                if (decrypted[i] == 0) {
                    zeroCount++;
                }
            }
            if (zeroCount > 0) {
                byte[] trimmed = new byte[decrypted.length - zeroCount];
                System.arraycopy(decrypted, 0, trimmed, 0, decrypted.length - zeroCount);
                decrypted = trimmed;
            }
        }
        // The charset is named explicitly, so the result does not depend on the device default.
        return new String(decrypted, "UTF-8");
    }


    /**
     * Holder for item_file_buy; ButterKnife.bind fills the annotated fields from the row view, so
     * the layout must contain every bound id or binding fails.
     */
    public class ViewHolderBuy extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more_desc)
        public CustomTextView tv_more_desc;
        @BindView(R.id.tv_desc)
        public RichText tv_desc;
        @BindView(R.id.tv_price)
        public CustomTextView tvPrice;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.tvBuy)
        public CustomTextView tvBuy;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.ll_notPay)
        public LinearLayout llNotPay;
        @BindView(R.id.rl)
        public RelativeLayout rl;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.rl_click_buy)
        public RelativeLayout rlClickBuy;
        @BindView(R.id.view_middle)
        public View viewMiddle;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;

        @BindView(R.id.llDes)
        public View llDes;

        public ViewHolderBuy(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for item_file_lock; it has no favourite or delete controls, and its tv_download sends
     * taps through the same price checks as other rows.
     */
    public class ViewHolderLock extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more_desc)
        public CustomTextView tv_more_desc;
        @BindView(R.id.tv_desc)
        public RichText tv_desc;
        @BindView(R.id.tv_price)
        public CustomTextView tvPrice;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.tv_download)
        public CustomTextView tv_download;
        @BindView(R.id.rl_download)
        public RelativeLayout rl_download;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.view_middle)
        public View viewMiddle;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;

        @BindView(R.id.llDes)
        public View llDes;

        public ViewHolderLock(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for item_file_payed_and_free, the layout for free or paid files without a complete
     * local copy; rl_online holds the stream button and tv_download the download or play button.
     */
    public class ViewHolderPayedOrFree extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more_desc)
        public CustomTextView tv_more_desc;
        @BindView(R.id.tv_desc)
        public RichText tv_desc;
        @BindView(R.id.tv_price)
        public CustomTextView tvPrice;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.tv_download)
        public CustomTextView tv_download;
        @BindView(R.id.rl_online)
        public RelativeLayout rl_online;
        @BindView(R.id.tv_online)
        public CustomTextView tv_online;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.view_middle)
        public View viewMiddle;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;

        @BindView(R.id.llDes)
        public View llDes;

        public ViewHolderPayedOrFree(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holder for item_file_downloaded; it adds a save control (fl_save), a favourite with its
     * loading indicator, and a delete with its own indicator to the paid-or-free controls.
     */
    public class ViewHolderDownloaded extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more_desc)
        public CustomTextView tv_more_desc;
        @BindView(R.id.tv_desc)
        public RichText tv_desc;
        @BindView(R.id.fl_save)
        public View fl_save;
        @BindView(R.id.tv_title)
        public CustomTextView tvTitle;
        @BindView(R.id.tv_time)
        public CustomTextView tvTime;
        @BindView(R.id.tv_type_file)
        public CustomTextView tv_type_file;
        @BindView(R.id.iv_file)
        public ImageView ivFile;
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.ll_text)
        public LinearLayout llText;
        @BindView(R.id.tv_download)
        public CustomTextView tv_download;
        @BindView(R.id.rl_online)
        public RelativeLayout rl_online;
        @BindView(R.id.tv_online)
        public CustomTextView tv_online;
        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.view_middle)
        public View viewMiddle;
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem;
        @BindView(R.id.iv_fav)
        public ImageView ivFav;
        @BindView(R.id.pb_fav)
        public AVLoadingIndicatorView pbFav;
        @BindView(R.id.rl_fav)
        public RelativeLayout rlFav;
        @BindView(R.id.rl_delete)
        public RelativeLayout rlDelete;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.pb_delete)
        public AVLoadingIndicatorView pbDelete;
        @BindView(R.id.llDes)
        public View llDes;

        public ViewHolderDownloaded(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Picks the layout in order. Signed in with price "-2" or "0" gives downloaded if the list
     * status is 2 or the local copy has the expected size, and paid-or-free otherwise. Failing
     * that, price "-1" or "-3", or config entry 2 with type 3 and status 0, gives locked. Then
     * "-2" or "0" gives paid-or-free, and any other price gives buy. Example: signed out, price
     * "15000" and config entry 2 not matching give VIEWTYPE_BUY.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Because && binds tighter than ||, this reads as signed in and price "-2" or "0".
        if (sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2")
                || sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0")) {
            // If decryption throws, the exception is printed and the lookup below still runs with
            // the token as initialised.
            String file_token = "";
            try {
                file_token = decrypte_link(listinfo.get(position).getFile().getPath());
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
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_token), listinfo.get(position).getFile().getType());
            // A partial copy whose length differs from ListItemHelper.fileSize does not count as
            // downloaded unless the status already says 2.
            if ((listinfo.get(position).getStatus() == 2) ||
                    (file.exists() && file.length() == ListItemHelper.fileSize(listinfo.get(position)))) {
                viewType = VIEWTYPE_DOWNLOADED;
            } else {
                viewType = VIEWTYPE_PAYED_OR_FREE;
            }
        } else if (listinfo.get(position).getPrice().equals("-1") || listinfo.get(position).getPrice().equals("-3") ||

                (configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0)) {
            viewType = VIEWTYPE_LOCK;
        } else if ((listinfo.get(position).getPrice().equals("-2")) ||

                listinfo.get(position).getPrice().equals("0")) {
            viewType = VIEWTYPE_PAYED_OR_FREE;
        } else {
            viewType = VIEWTYPE_BUY;
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEWTYPE_BUY) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_buy, parent, false);
            return new ViewHolderBuy(view);
        } else if (viewType == VIEWTYPE_DOWNLOADED) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_downloaded, parent, false);
            return new ViewHolderDownloaded(view);
        } else if (viewType == VIEWTYPE_LOCK) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_lock, parent, false);
            return new ViewHolderLock(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_payed_and_free, parent, false);
            return new ViewHolderPayedOrFree(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderLock) {
            ViewHolderLock viewHolderLock = (ViewHolderLock) holder;

            setDes(viewHolderLock.tv_desc, viewHolderLock.tv_more_desc, viewHolderLock.llDes, listinfo.get(position));


            // File type codes used for the badge: 1 video, 2 voice, 0 image; any other value is
            // shown with the pdf badge.
            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderLock.tv_type_file.setText(R.string.video_type);
                viewHolderLock.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderLock.tv_type_file.setText(R.string.voice);
                viewHolderLock.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                viewHolderLock.tv_type_file.setText(R.string.image);
                viewHolderLock.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                viewHolderLock.tv_type_file.setText(R.string.pdf);
                viewHolderLock.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }


            // A locked row never shows a price.
            viewHolderLock.tvPrice.setVisibility(View.GONE);
            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderLock.rvList.setVisibility(View.VISIBLE);
                viewHolderLock.viewMiddle.setVisibility(View.VISIBLE);
            } else {
                viewHolderLock.rvList.setVisibility(View.GONE);
                viewHolderLock.viewMiddle.setVisibility(View.GONE);
            }
            // A new tag adapter and list are built per bind; the row's tags are copied one by one
            // into the new list before setData.
            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<> ();
            viewHolderLock.rvList.setHasFixedSize(true);
            viewHolderLock.rvList.setNestedScrollingEnabled(true);
            // Tags are laid out as a one-row horizontal grid through Global.RtlGridLayoutManager.
            viewHolderLock.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, LinearLayout.HORIZONTAL, false));
            for (int j = 0; j < listinfo.get(position).getTags().size(); j++) {
                carets.add(listinfo.get(position).getTags().get(j));
            }
            adapter_carets.setData(carets);
            viewHolderLock.rvList.setAdapter(adapter_carets);

            // The thumbnail is sized from Global.getSizeScreen with integer division; for example,
            // 1080 gives 360 wide and 270 high.
            ViewGroup.LayoutParams params = viewHolderLock.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderLock.ivFile.setLayoutParams(params);
            // The image URL is the file base URL from preferences followed by the row's image
            // path; Glide caches it on disk, shows a placeholder meanwhile, and ListItemHelper
            // rounds its corners with radius 20.
            ListItemHelper.roundedCorners(20, Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolderLock.ivFile);

            viewHolderLock.tvTitle.setSelected(true);
            viewHolderLock.tvTitle.setText(listinfo.get(position).getTitle());
            viewHolderLock.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
            // The size text comes from ListItemHelper.fileSize, formatted by Global.getFileSize.
            viewHolderLock.tvTime.setText(" حجم:" + Global.getFileSize(ListItemHelper.fileSize(listinfo.get(position))));

            // Code 0 runs onLockItemClick and code 4 runs onFreeRowClick; both apply the price
            // rules, so unless its price is "0" or "-2" a locked row ends in a toast, the payment
            // callback, the sign-in dialog or the buy dialog.
            viewHolderLock.rlItem.setOnClickListener(new PositionClickListener(this, position, 0));

            viewHolderLock.tv_download.setOnClickListener(new PositionClickListener(this, position, 4));

            // Config entry 0 with type 1 and status 0 hides the tags; this runs after the
            // tag-count check, so it overrides it.
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderLock.rvList.setVisibility(View.GONE);
                viewHolderLock.viewMiddle.setVisibility(View.GONE);
            }


        } else if (holder instanceof ViewHolderPayedOrFree) {
            ViewHolderPayedOrFree viewHolderPayedOrFree = (ViewHolderPayedOrFree) holder;

            setDes(viewHolderPayedOrFree.tv_desc, viewHolderPayedOrFree.tv_more_desc, viewHolderPayedOrFree.llDes, listinfo.get(position));

            // getItemViewType sends only prices "-2" and "0" to this layout, so one of these two
            // labels is set.
            if (listinfo.get(position).getPrice().equals("0")) {
                viewHolderPayedOrFree.tvPrice.setText("رایگان");
            } else if (listinfo.get(position).getPrice().equals("-2")) {
                viewHolderPayedOrFree.tvPrice.setText("پرداخت شده");
            }

            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderPayedOrFree.tv_type_file.setText(R.string.video_type);
                viewHolderPayedOrFree.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderPayedOrFree.tv_type_file.setText(R.string.voice);
                viewHolderPayedOrFree.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                viewHolderPayedOrFree.tv_type_file.setText(R.string.image);
                viewHolderPayedOrFree.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                viewHolderPayedOrFree.tv_type_file.setText(R.string.pdf);
                viewHolderPayedOrFree.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }
            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderPayedOrFree.rvList.setVisibility(View.VISIBLE);
                viewHolderPayedOrFree.viewMiddle.setVisibility(View.VISIBLE);
            } else {
                viewHolderPayedOrFree.rvList.setVisibility(View.GONE);
                viewHolderPayedOrFree.viewMiddle.setVisibility(View.GONE);
            }

            // The stream button appears only for video files (type 1), and not at all when config
            // entry 23 has type 24 and status 0.
            if ((configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0) || listinfo.get(position).getFile().getType() != 1) {
                viewHolderPayedOrFree.rl_online.setVisibility(View.GONE);
            } else {
                viewHolderPayedOrFree.rl_online.setVisibility(View.VISIBLE);
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<> ();
            viewHolderPayedOrFree.rvList.setHasFixedSize(true);
            viewHolderPayedOrFree.rvList.setNestedScrollingEnabled(true);
            viewHolderPayedOrFree.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, LinearLayout.HORIZONTAL, false));
            for (int j = 0; j < listinfo.get(position).getTags().size(); j++) {
                carets.add(listinfo.get(position).getTags().get(j));
            }
            adapter_carets.setData(carets);
            viewHolderPayedOrFree.rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams params = viewHolderPayedOrFree.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderPayedOrFree.ivFile.setLayoutParams(params);
            ListItemHelper.roundedCorners(20, Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolderPayedOrFree.ivFile);

            viewHolderPayedOrFree.tvTitle.setSelected(true);
            viewHolderPayedOrFree.tvTitle.setText(listinfo.get(position).getTitle());
            viewHolderPayedOrFree.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
            viewHolderPayedOrFree.tvTime.setText(" حجم:" + Global.getFileSize(ListItemHelper.fileSize(listinfo.get(position))));

            // Sets the download button's text, icon and background from the file's status and
            // local copy; it can also insert a missing database record.
            setStatusDownload(position, viewHolderPayedOrFree);

            // Code 5 streams through onOnlinePlayClick, while 6 (row) and 7 (button) both go
            // through the price checks to insertFile.
            viewHolderPayedOrFree.tv_online.setOnClickListener(new PositionClickListener(this, position, 5));

            viewHolderPayedOrFree.rlItem.setOnClickListener(new PositionClickListener(this, position, 6));

            viewHolderPayedOrFree.tv_download.setOnClickListener(new PositionClickListener(this, position, 7));

            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderPayedOrFree.rvList.setVisibility(View.GONE);
                viewHolderPayedOrFree.viewMiddle.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewHolderDownloaded) {
            ViewHolderDownloaded viewHolderDownloaded = (ViewHolderDownloaded) holder;

            setDes(viewHolderDownloaded.tv_desc, viewHolderDownloaded.tv_more_desc, viewHolderDownloaded.llDes, listinfo.get(position));


            // Bookmark 1 shows the red heart; any other value shows the gray one.
            if (listinfo.get(position).getBookmark() == 1) {
                viewHolderDownloaded.ivFav.setImageResource(R.drawable.ic_fav_red_24dp);
            } else {
                viewHolderDownloaded.ivFav.setImageResource(R.drawable.ic_fav_gray_24dp);
            }
            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderDownloaded.rvList.setVisibility(View.VISIBLE);
                viewHolderDownloaded.viewMiddle.setVisibility(View.VISIBLE);
            } else {
                viewHolderDownloaded.rvList.setVisibility(View.GONE);
                viewHolderDownloaded.viewMiddle.setVisibility(View.GONE);
            }

            // Files with downloadable 0 get no save control.
            if (listinfo.get(position).getFile().getDownloadable() == 0) {
                viewHolderDownloaded.fl_save.setVisibility(View.GONE);
            } else {
                viewHolderDownloaded.fl_save.setVisibility(View.VISIBLE);
            }

            // Because && binds tighter than ||, this hides the stream button when config entry 23
            // disables it or when the file is not a video.
            if (configs.get(23).getType() == 24 && configs.get(23).getStatus() == 0 || listinfo.get(position).getFile().getType() != 1) {
                viewHolderDownloaded.rl_online.setVisibility(View.GONE);
            } else {
                viewHolderDownloaded.rl_online.setVisibility(View.VISIBLE);
            }

            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderDownloaded.tv_type_file.setText(R.string.video_type);
                viewHolderDownloaded.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderDownloaded.tv_type_file.setText(R.string.voice);
                viewHolderDownloaded.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                viewHolderDownloaded.tv_type_file.setText(R.string.image);
                viewHolderDownloaded.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                viewHolderDownloaded.tv_type_file.setText(R.string.pdf);
                viewHolderDownloaded.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }


            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<> ();
            viewHolderDownloaded.rvList.setHasFixedSize(true);
            viewHolderDownloaded.rvList.setNestedScrollingEnabled(true);
            viewHolderDownloaded.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, LinearLayout.HORIZONTAL, false));
            for (int j = 0; j < listinfo.get(position).getTags().size(); j++) {
                carets.add(listinfo.get(position).getTags().get(j));
            }
            adapter_carets.setData(carets);
            viewHolderDownloaded.rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams params = viewHolderDownloaded.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderDownloaded.ivFile.setLayoutParams(params);
            ListItemHelper.roundedCorners(20, Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolderDownloaded.ivFile);

            viewHolderDownloaded.tvTitle.setSelected(true);
            viewHolderDownloaded.tvTitle.setText(listinfo.get(position).getTitle());

            setStatusDownload(position, viewHolderDownloaded);


            // Repeats the signed-in and price test from getItemViewType; the else branch only runs
            // if that state changed between choosing the layout and binding, and then it shows the
            // size in gray.
            if ((sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("-2")) ||
                    sharedPreference.isLoggedIn() && listinfo.get(position).getPrice().equals("0")) {
                String file_token = "";
                try {
                    file_token = decrypte_link(listinfo.get(position).getFile().getPath());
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
                File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_token), listinfo.get(position).getFile().getType());
                // A copy counted as downloaded but with no database row for its token (id 0) gets
                // a row with status 2, and the list item is set to 2 so later binds take the
                // status shortcut.
                if ((listinfo.get(position).getStatus() == 2) || (file.exists() && (file.length() == ListItemHelper.fileSize(listinfo.get(position))))) {
                    dbAdapter.open();
                    int id_f_media = dbAdapter.getIdFileMediaByLink(file_token);
                    dbAdapter.close();
                    if (id_f_media == 0) {
                        dbAdapter.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(listinfo.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(file_token);
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(listinfo.get(position).getFile().getSize());
                        obj_file.setTime(listinfo.get(position).getFile().getTime());
                        obj_file.setType(listinfo.get(position).getFile().getType());
                        obj_file.setId(listinfo.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setSort(listinfo.get(position).getSort());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(listinfo.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        // Price "0" or "-2" parses to 0 or -2, which is stored as is_free.
                        obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                        dbAdapter.INSERT_Files(obj_file);
                        dbAdapter.close();
                        listinfo.get(position).setStatus(2);
                    }
                    // Replaces the size text with the downloaded label, in bold and blue, with
                    // compound icons removed.
                    viewHolderDownloaded.tvTime.setText("دانلود شده");
                    // The typeface is loaded from assets on every bind of this row.
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/isn.ttf");
                    viewHolderDownloaded.tvTime.setTypeface(typeface, Typeface.BOLD);
                    viewHolderDownloaded.tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    viewHolderDownloaded.tvTime.setTextColor(context.getResources().getColor(R.color.blue_34bedb));
                }
            } else {
                viewHolderDownloaded.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
                viewHolderDownloaded.tvTime.setText(" حجم:" + Global.getFileSize(ListItemHelper.fileSize(listinfo.get(position))));
            }


            // Code 8 (save) decrypts a public copy through onVoiceClick, 9 streams, and 10 (row)
            // and 11 (button) go through onClickTvDownload, which also records the last activity.
            viewHolderDownloaded.fl_save.setOnClickListener(new PositionClickListener(this, position, 8));

            viewHolderDownloaded.tv_online.setOnClickListener(new PositionClickListener(this, position, 9));

            viewHolderDownloaded.rlItem.setOnClickListener(new PositionClickListener(this, position, 10));

            viewHolderDownloaded.tv_download.setOnClickListener(new PositionClickListener(this, position, 11));

            // Auto-opens the row recorded as the last activity; the uuid is cleared first, so
            // rebinds, including one caused by notifyDataSetChanged inside onClickTvDownload, do
            // not open it again.
            if (listinfo.get(position).getUuid().equals(last_activity_file_uuid)) {
                last_activity_file_uuid = null;
                onClickTvDownload(position);
                // a dialog it shows (pdf reader, stop playing, sign in, buy) needs this screen
                if ((Dialog_CustomeInst == null || !Dialog_CustomeInst.isShowing()) && (mBottomSheetDialog == null || !mBottomSheetDialog.isShowing())) {
                    ((Activity) context).finish();
                }
            }
            // Active_favFile is set only in the constructor, so every downloaded row gets the same
            // result here.
            if (!Active_favFile) {
                viewHolderDownloaded.ivFav.setVisibility(View.GONE);
            }
            // Type 3 is the only case CourseAdapterClickListener handles; the holder goes along so
            // the host can update the icon and loading indicator.
            viewHolderDownloaded.ivFav.setOnClickListener(new CourseAdapterClickListener(this, position, viewHolderDownloaded, 3));

            // Code 1 stops playback if it is running and then asks before deleting.
            viewHolderDownloaded.ivDelete.setOnClickListener(new PositionClickListener(this, position, 1));
            // Config entry 3 with type 4 and status 0 hides the whole favourite area.
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                viewHolderDownloaded.rlFav.setVisibility(View.GONE);
            }
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderDownloaded.rvList.setVisibility(View.GONE);
                viewHolderDownloaded.viewMiddle.setVisibility(View.GONE);
            }


        } else {
            // The remaining holders are buy rows.
            ViewHolderBuy viewHolderBuy = (ViewHolderBuy) holder;

            setDes(viewHolderBuy.tv_desc, viewHolderBuy.tv_more_desc, viewHolderBuy.llDes, listinfo.get(position));

            // The price string is money-formatted, its digits converted by replaceEngToArb, and
            // then a currency word is appended.
            viewHolderBuy.tvPrice.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");

            if (listinfo.get(position).getFile().getType() == 1) {
                viewHolderBuy.tv_type_file.setText(R.string.video_type);
                viewHolderBuy.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_video_file));
            } else if (listinfo.get(position).getFile().getType() == 2) {
                viewHolderBuy.tv_type_file.setText(R.string.voice);
                viewHolderBuy.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_voice_file));
            } else if (listinfo.get(position).getFile().getType() == 0) {
                viewHolderBuy.tv_type_file.setText(R.string.image);
                viewHolderBuy.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_image_file));
            } else {
                viewHolderBuy.tv_type_file.setText(R.string.pdf);
                viewHolderBuy.tv_type_file.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pdf_file));
            }
            if (listinfo.get(position).getTags().size() > 0) {
                viewHolderBuy.rvList.setVisibility(View.VISIBLE);
                viewHolderBuy.viewMiddle.setVisibility(View.VISIBLE);
            } else {
                viewHolderBuy.rvList.setVisibility(View.GONE);
                viewHolderBuy.viewMiddle.setVisibility(View.GONE);
            }

            adapter_carets = new Adapter_Carets(context, "file");
            carets = new ArrayList<> ();
            viewHolderBuy.rvList.setHasFixedSize(true);
            viewHolderBuy.rvList.setNestedScrollingEnabled(true);
            viewHolderBuy.rvList.setLayoutManager(new Global.RtlGridLayoutManager(context, 1, LinearLayout.HORIZONTAL, false));
            for (int j = 0; j < listinfo.get(position).getTags().size(); j++) {
                carets.add(listinfo.get(position).getTags().get(j));
            }
            adapter_carets.setData(carets);
            viewHolderBuy.rvList.setAdapter(adapter_carets);

            ViewGroup.LayoutParams params = viewHolderBuy.ivFile.getLayoutParams();
            params.width = Global.getSizeScreen(context) / 3;
            params.height = Global.getSizeScreen(context) / 4;
            viewHolderBuy.ivFile.setLayoutParams(params);
            ListItemHelper.roundedCorners(20, Glide.with(context).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolderBuy.ivFile);

            viewHolderBuy.tvTitle.setSelected(true);
            viewHolderBuy.tvTitle.setText(listinfo.get(position).getTitle());
            viewHolderBuy.tvTime.setTextColor(context.getResources().getColor(R.color.gray_b0b0b0));
            viewHolderBuy.tvTime.setText(" حجم:" + Global.getFileSize(ListItemHelper.fileSize(listinfo.get(position))));

            // Code 2 (buy button) and code 3 (row) both open dialogForBuy.
            viewHolderBuy.tvBuy.setOnClickListener(new PositionClickListener(this, position, 2));

            viewHolderBuy.rlItem.setOnClickListener(new PositionClickListener(this, position, 3));
            if (configs.get(0).getType() == 1 && configs.get(0).getStatus() == 0) {
                viewHolderBuy.rvList.setVisibility(View.GONE);
                viewHolderBuy.viewMiddle.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Tap path for downloaded rows; signed-out users get the sign-in dialog. Signed in, it records
     * the last activity, applies the price rules and calls insertFile unless a rule refuses. With
     * Active_price false: file "-1" and course "25000" shows a toast and calls
     * listener.Payment(false), file "-1" and course "-1" only shows a toast, and course "-3" shows
     * a toast and stops. With Active_price true, file "-1" or "-3" shows a toast and stops.
     */
    private void onClickTvDownload(int position) {

        if (sharedPreference.isLoggedIn()) {
            // Recorded before the price checks, so even a refused tap updates the last activity.
            Obj_LastActivity.setLastActivity(Obj_LastActivity.LAST_ACTIVITY_FILE, listinfo.get(position).getParent_uuid(), listinfo.get(position).getUuid(), sharedPreference);
            if (!Active_price) {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                        return;
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (listinfo.get(position).getPrice().equals("-1")) {
                    Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                    return;
                } else if (listinfo.get(position).getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            insertFile(listinfo, position);
        } else {
            showdialog();
        }
    }

    /**
     * Requires price "0" or "-2"; any other price gets the buy dialog. With a complete local copy,
     * it ensures a database row with status 2 and opens the file, choosing the path by whether
     * PlayerService runs. Otherwise it sets the download record to status 0 according to the
     * item's status, refreshes the list and opens the download list for this file.
     */
    public void insertFile(final List<Obj_Data> listinfo_moe, final int position) {
        if (listinfo_moe.get(position).getPrice().equals("0") || listinfo_moe.get(position).getPrice().equals("-2")) {
            String file_token = "";
            try {
                file_token = decrypte_link(listinfo_moe.get(position).getFile().getPath());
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
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_token), listinfo_moe.get(position).getFile().getType());
            // Complete means the lookup returned a file that exists and whose length equals
            // ListItemHelper.fileSize for the item.
            if ((file != null) && (file.exists()) && (file.length() == ListItemHelper.fileSize(listinfo_moe.get(position)))) {
                dbAdapter.open();
                int id_f_media = dbAdapter.getIdFileMediaByLink(file_token);
                dbAdapter.close();
                if (id_f_media == 0) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo_moe.get(position).getTitle());
                    obj_file.setStatus(2);
                    obj_file.setToken(file_token);
                    obj_file.setImg(listinfo_moe.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo_moe.get(position).getFile().getSize());
                    obj_file.setTime(listinfo_moe.get(position).getFile().getTime());
                    obj_file.setType(listinfo_moe.get(position).getFile().getType());
                    obj_file.setId(listinfo_moe.get(position).getUuid());
                    obj_file.setSort(listinfo_moe.get(position).getSort());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo_moe.get(position).getImagePath());
                    obj_file.setDescription(listinfo_moe.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo_moe.get(position).getPrice()));
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo_moe.get(position).setStatus(2);
                    // The refresh moves the row into the downloaded layout on the next bind.
                    notifyDataSetChanged();
                }
                // A running service takes the init path for audio and asks before stopping
                // playback for video.
                if (isMyServiceRunning(PlayerService.class)) {
                    play_file_whenservicerun(position, file_token);
                } else {
                    play_file(position, file_token);
                }
            } else {
                // Status -1 means no record yet, so a new one is inserted with status 0.
                if (listinfo_moe.get(position).getStatus() == -1) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo_moe.get(position).getTitle());
                    obj_file.setStatus(0);
                    obj_file.setToken(file_token);
                    obj_file.setImg(listinfo_moe.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo_moe.get(position).getFile().getSize());
                    obj_file.setTime(listinfo_moe.get(position).getFile().getTime());
                    obj_file.setType(listinfo_moe.get(position).getFile().getType());
                    obj_file.setId(listinfo_moe.get(position).getUuid());
                    obj_file.setSort(listinfo_moe.get(position).getSort());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo_moe.get(position).getImagePath());
                    obj_file.setDescription(listinfo_moe.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo_moe.get(position).getPrice()));
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo_moe.get(position).setStatus(0);
                } else if (listinfo_moe.get(position).getStatus() == 1) {
                    dbAdapter.open();
                    dbAdapter.UPDATE_STATUS_DOWNLOAD(file_token, 0);
                    dbAdapter.close();
                    listinfo_moe.get(position).setStatus(0);
                } else if (listinfo_moe.get(position).getStatus() == 2) {
                    dbAdapter.open();
                    dbAdapter.DELETE_BYID_File(listinfo_moe.get(position).getUuid());
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo_moe.get(position).getTitle());
                    obj_file.setStatus(0);
                    obj_file.setToken(file_token);
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setImg(listinfo_moe.get(position).getImagePath());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo_moe.get(position).getFile().getSize());
                    obj_file.setTime(listinfo_moe.get(position).getFile().getTime());
                    obj_file.setType(listinfo_moe.get(position).getFile().getType());
                    obj_file.setId(listinfo_moe.get(position).getUuid());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setSort(listinfo_moe.get(position).getSort());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo_moe.get(position).getImagePath());
                    obj_file.setDescription(listinfo_moe.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo_moe.get(position).getPrice()));
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo_moe.get(position).setStatus(0);
                }
                // Reached on every path of this branch, so the list refreshes and the download
                // screen opens with the file's uuid and a scale animation.
                notifyDataSetChanged();
                Intent intent = new Intent(context, Act_ListDownload.class);
                intent.putExtra("id_file", listinfo_moe.get(position).getUuid());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        } else {
            showdialogBuy();
        }

    }

    /**
     * Opens a complete local file by type when no player service runs. Type 2 starts PlayerService
     * with the start action and opens Act_PlayFilePro, 1 opens the video player, 3 the pdf chooser
     * and 0 the picture viewer. Other types do nothing.
     */
    private void play_file(int position, final String file_token) {
        if (listinfo.get(position).getFile().getType() == 2) {
            Intent startIntent = new Intent(context, PlayerService.class);
            startIntent.setAction("garvidor.company.training.component.action.startservicep");
            startIntent.putExtra("idfile", listinfo.get(position).getUuid());
            startIntent.putExtra("course_uuid", model_course.get_uuid());
            startIntent.putExtra("course_img", model_course.get_image_path());
            startIntent.putExtra("train_img", model_train.get_image_path());
            startIntent.putExtra("time_file", listinfo.get(position).getFile().getTime());
            startIntent.putExtra("size_file", listinfo.get(position).getFile().getSize());
            // The current class id is stored before the service starts.
            sharedPreference.setIdClassCurrent(model_course.get_uuid());
            context.startService(startIntent);
            Intent intent = new Intent(context, Act_PlayFilePro.class);
            intent.putExtra("downloadable", listinfo.get(position).getFile().getDownloadable());
            context.startActivity(intent);
        } else if (listinfo.get(position).getFile().getType() == 1) {
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", file_token);
            intent.putExtra("name_course", model_course.get_title());
            intent.putExtra("name_train", model_train.get_title());
            intent.putExtra("name_file", listinfo.get(position).getTitle());
            intent.putExtra("id_file", listinfo.get(position).getUuid());
            intent.putExtra("id_train", model_train.get_uuid());
            intent.putExtra("id_course", model_course.get_uuid());
            intent.putExtra("train_img", model_train.get_image_path());
            intent.putExtra("course_img", model_course.get_image_path());
            intent.putExtra("img_file", listinfo.get(position).getImagePath());
            intent.putExtra("downloadable", listinfo.get(position).getFile().getDownloadable());
            intent.putExtra("favVisibility", true);
            context.startActivity(intent);
        } else if (listinfo.get(position).getFile().getType() == 3) {
            show_pdffile(file_token, listinfo, position);
        } else if (listinfo.get(position).getFile().getType() == 0) {
            intentToPic(file_token, position);
        }
    }

    /**
     * Same dispatch while PlayerService runs. Audio goes to the running service with the init
     * action, and pdf and image files open without touching playback. Every other type, such as
     * video, goes through dialog_stopservice first.
     */
    private void play_file_whenservicerun(int position, final String file_token) {
        if (listinfo.get(position).getFile().getType() == 2) {
            Intent startIntent = new Intent(context, PlayerService.class);
            startIntent.setAction("garvidor.company.training.component.action.init");
            startIntent.putExtra("idfile", listinfo.get(position).getUuid());
            startIntent.putExtra("course_uuid", model_course.get_uuid());
            startIntent.putExtra("course_img", model_course.get_image_path());
            startIntent.putExtra("img_file", listinfo.get(position).getImagePath());
            startIntent.putExtra("train_img", model_train.get_image_path());
            startIntent.putExtra("time_file", listinfo.get(position).getFile().getTime());
            startIntent.putExtra("size_file", listinfo.get(position).getFile().getSize());
            sharedPreference.setIdClassCurrent(model_course.get_uuid());
            context.startService(startIntent);
            Intent intent = new Intent(context, Act_PlayFilePro.class);
            intent.putExtra("downloadable", listinfo.get(position).getFile().getDownloadable());
            context.startActivity(intent);
        } else if (listinfo.get(position).getFile().getType() == 3) {
            show_pdffile(file_token, listinfo, position);
        } else if (listinfo.get(position).getFile().getType() == 0) {
            intentToPic(file_token, position);
        } else {
            dialog_stopservice(position, listinfo.get(position).getFile().getType(), file_token);
        }
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }


    /**
     * Stores the caller's list object, so status changes made here are visible through getData and
     * through the caller's reference; it does not notify, so the caller must refresh the view.
     */
    public void setData(List<Obj_Data> listinfo, String path, Obj_Model model_train, Obj_Model model_course) {
        this.listinfo = listinfo;
        this.model_train = model_train;
        this.model_course = model_course;
    }

    /**
     * configs becomes whatever Splash.CONFIGS references when the adapter is built.
     */
    private void setConfigs() {
        try {
            configs = Splash.CONFIGS;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet with two choices for the pdf in pdfPath: the external reader, hidden when
     * Global.cafebazaar is "product", or local viewing.
     */
    private void showDialogPdfReader() {
        View view_bottomSheet = LayoutInflater.from(context).
                inflate(R.layout.bottomsheet_pdfreader, null);
        view_bottomSheet.findViewById(R.id.tvExternal).setOnClickListener(v -> {
            Global.openWithExternalPdfReaderGarvidor(pdfPath, context);
        });
        if ("product".equals(Global.cafebazaar)) {
            view_bottomSheet.findViewById(R.id.tvExternal).setVisibility(View.GONE);
        }
        // Local viewing cancels any running task and forces downloadMode 0 and the PDF type, so
        // the copy goes to the private pdf path and opens in Pdfact whatever the downloadable flag
        // was.
        view_bottomSheet.findViewById(R.id.tvLocal).setOnClickListener(v -> {
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
            downloadMode = 0;
            mediaType = TYPE_DECRYPT.PDF.getValue();
            downloadTask = new DownloadFileAsync();
            // doInBackground ignores this parameter array and reads the adapter's fields instead.
            downloadTask.execute(new String[]{""});
        });
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view_bottomSheet);
        mBottomSheetDialog.show();
    }

    /**
     * Stores the token, downloadable flag and title in the fields that the chooser and
     * DownloadFileAsync read.
     */
    private void show_pdffile(String tkn, List<Obj_Data> listinfo, int position) {
        pdfPath = tkn;
        downloadMode = listinfo.get(position).getFile().getDownloadable();
        fileTitle = listinfo.get(position).getTitle();
        showDialogPdfReader();
    }

    /**
     * Confirm goes through AdapterClickListener code 2 to onLoginClick; cancel only dismisses the
     * dialog.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(context, new AdapterClickListener(this, 2), v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Confirm hands payment to the listener with the current Active_price; cancel only dismisses
     * the dialog.
     */
    private void showdialogBuy() {
        Dialog_CustomeInst = new Dialog_Custom(context, v -> {
            Dialog_CustomeInst.dismiss();
            listener.Payment(Active_price);
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("خرید");
        Dialog_CustomeInst.setMessag("برای استفاده از درس ها ابتدا باید خریداری کنید");
        Dialog_CustomeInst.setOkText("مایل به خریدم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * The token is decrypted when the dialog opens and is captured with the position and uuid in
     * DeleteConfirmListener; cancel goes through AdapterClickListener code 1.
     */
    private void showdialog_delete(final int postion, final String id_file) {
        String file_token = "";
        try {
            file_token = decrypte_link(listinfo.get(postion).getFile().getPath());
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
        Dialog_CustomeInst = new Dialog_Custom(context, new DeleteConfirmListener(this, file_token, postion, id_file), new AdapterClickListener(this, 1));
        Dialog_CustomeInst.setTitle("حذف فایل");
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید؟");
        Dialog_CustomeInst.setOkText("بلی ");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * cancel(true) also interrupts the worker thread, and a cancelled AsyncTask does not call
     * onPostExecute.
     */
    public void cancel_asyntask() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    /**
     * Builds the public Downloads target from fileTitle, replacing slashes and backslashes so the
     * title cannot name a subfolder; for example, "Part 1/2" with ".pdf" becomes "Part 1_2.pdf",
     * and a null title becomes "null".
     */
    private File publicDownloadFile(String extension) {
        String name = String.valueOf(fileTitle).replace('/', '_').replace('\\', '_');
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name + extension);
    }


    /**
     * Raw AsyncTask whose parameters and progress travel as Object arrays holding Strings; the
     * result is null on success or the error text. It reads pdfPath, mediaType and downloadMode
     * from the adapter. Those fields must not change while it runs, because onPostExecute derives
     * the target path from them again.
     */
    public class DownloadFileAsync extends AsyncTask {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Horizontal progress from 0 to 100; the negative button cancels the task through
            // cancel_asyntask.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("در حال آماده سازی فایل ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "توقف آماده سازی", (dialog, which) -> {
                cancel_asyntask();
            });
            mProgressDialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // publishProgress receives a String array, so values is that array and its first
            // element is the percent text.
            String[] params = (String[]) values;
            Log.d("ANDRO_ASYNC", params[0]);
            mProgressDialog.setProgress(Integer.parseInt(params[0]));
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The source is the encrypted stored file for the token and mediaType, found with the
            // same lookup rows use to check for a downloaded copy.
            File file_enc = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(pdfPath), mediaType);
            FileInputStream fis = null;
            OutputStream output = null;
            File file_des = null;
            // A PDF with downloadMode 0 goes to a fixed name in the local pdf folder, so each
            // local view overwrites the previous one. Other modes and types go to Downloads with
            // .pdf, .mp4, .mp3 or, for any other type, .jpeg.
            if (mediaType == TYPE_DECRYPT.PDF.getValue()) {
                if (downloadMode == 0) {
                    file_des = new File(Global.getProviderFindFile(context).getLocalDirFilePdf() + "/namePdfFile.pdf");
                } else {
                    file_des = publicDownloadFile(".pdf");
                }
            } else if (mediaType == TYPE_DECRYPT.VIDEO.getValue()) {
                file_des = publicDownloadFile(".mp4");
            } else if (mediaType == TYPE_DECRYPT.VOICE.getValue()) {
                file_des = publicDownloadFile(".mp3");
            } else {
                file_des = publicDownloadFile(".jpeg");
            }
            try {
                try {
                    fis = new FileInputStream(file_enc);
                    output = new FileOutputStream(file_des);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec skeySpec = new SecretKeySpec(Global.key_file.getBytes(), "AES");
                // CTR without padding decrypts as a stream, so the copy has the same length as the
                // stored file and the encrypted length works as the progress total.
                Cipher cipher = Cipher.
                        getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                CipherInputStream cis = new CipherInputStream(fis, cipher);
                int lenghtOfFile = (int) file_enc.length();
                try {
                    byte[] buffer = new byte[1024 * 1024];
                    long count = 0;
                    long total = 0;
                    // Progress is total*100/length; for example, a 3,145,728-byte file read in one
                    // full 1 MiB buffer reports 33. An empty file returns -1 on the first read, so
                    // the division is never reached.
                    while ((count = cis.read(buffer)) != -1) {
                        total += count;
                        publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                        output.write(buffer, 0, (int) count);
                    }
                } finally {
                    // Both streams are closed even when reading or writing fails.
                    cis.close();
                    output.close();
                }
            } catch (Exception e) {
                // a failed copy deletes what it wrote and hands its error to onPostExecute, which reports it
                if (output != null) {
                    file_des.delete();
                }
                return e.toString();
            }
            // null tells onPostExecute that the copy succeeded.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Recomputes the target the same way as doInBackground and counts success as no error
            // text plus an existing file.
            String error = (String) result;
            mProgressDialog.dismiss();
            File file_des = null;
            if (mediaType == TYPE_DECRYPT.PDF.getValue()) {
                if (downloadMode == 0) {
                    file_des = new File(Global.getProviderFindFile(context).getLocalDirFilePdf() + "/namePdfFile.pdf");
                } else {
                    file_des = publicDownloadFile(".pdf");
                }
            } else if (mediaType == TYPE_DECRYPT.VIDEO.getValue()) {
                file_des = publicDownloadFile(".mp4");
            } else if (mediaType == TYPE_DECRYPT.VOICE.getValue()) {
                file_des = publicDownloadFile(".mp3");
            } else {
                file_des = publicDownloadFile(".jpeg");
            }


            if (error == null && file_des.exists()) {
                // downloadMode 0 opens Pdfact; other modes show a toast and close the bottom sheet
                // if one was set.
                if (downloadMode == 0) {
                    Intent intent = new Intent(context, Pdfact.class);
                    context.startActivity(intent);

                } else {
                    Toast.makeText(context, R.string.download, Toast.LENGTH_SHORT).show();
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                }
            } else {
                Toast.makeText(context, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes the stored copy if present, with a toast only when deletion succeeds. It then
     * removes the database record by uuid and sets status -1, the value insertFile treats as
     * having no record. The final refresh lets the row choose its layout again.
     */
    private void onDeleteConfirm(String path, int position, String id_file, View view) {
        Dialog_CustomeInst.dismiss();
        File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(path), listinfo.get(position).getFile().getType());
        if (file.exists()) {
            if (file.delete()) {
                Toast.makeText(context, "فایل حذف شد", Toast.LENGTH_SHORT).show();
            }
        }
        dbAdapter.open();
        dbAdapter.DELETE_BYID_File(id_file);
        dbAdapter.close();
        listinfo.get(position).setStatus(-1);
        notifyDataSetChanged();
    }

    private void onDeleteCancel(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Needs setListener to have set act_inst; the hosting activity finishes after the login screen
     * starts.
     */
    private void onLoginClick(View v) {
        Dialog_CustomeInst.dismiss();
        Intent inte_login = new Intent(context, Act_Login.class);
        context.startActivity(inte_login);
        act_inst.finish();
    }

    private void onDownloadClick(int postion, View v) {
        onClickTvDownload(postion);
    }

    private void onDrownloadTap(int position, View view) {
        onClickTvDownload(position);

    }

    /**
     * Opens Dialog_Description as an activity with the full description text.
     */
    private void onDescClick(Obj_Data model, View v) {
        context.startActivity(new Intent(context, Dialog_Description.class).putExtra("des", model.getDescription()));
    }

    /**
     * Renders the description and wires the more link; the container stays hidden for a null or
     * zero-length description.
     */
    public void setDes(RichText tv_desc, TextView tv_more_desc, View view, Obj_Data model) {
        tv_desc.setRichText(model.getDescription(), context);
        tv_more_desc.setOnClickListener(new MultiTargetClickListener<Obj_Data>(this, model, 0));

        view.setVisibility(View.GONE);
        if (model.getDescription() != null) {
            if (model.getDescription().length()>0) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Code 1 closes the delete dialog and code 2 goes to sign-in; other codes do nothing. The
     * adapter is cast to this class, so it must be an Adapter_List_File_New.
     */
    class AdapterClickListener implements View.OnClickListener {
        private RecyclerView.Adapter adapter;
        private int clickType;

        public AdapterClickListener(RecyclerView.Adapter adapter, int clickType) {
            this.adapter = adapter;
            this.clickType = clickType;
        }

        @Override
        public void onClick(View v) {
            switch (clickType) {
                case 1:
                    ((Adapter_List_File_New) adapter).onDeleteCancel(v);
                    break;
                case 2:
                    ((Adapter_List_File_New) adapter).onLoginClick(v);
                    break;
            }
        }
    }

    /**
     * Passes the token, position and uuid fixed when the delete dialog opened on to
     * onDeleteConfirm.
     */
    class DeleteConfirmListener implements View.OnClickListener {
        private RecyclerView.Adapter adapter;
        private String token;
        private int position;
        private String uuid;

        public DeleteConfirmListener(RecyclerView.Adapter adapter, String token, int position, String uuid) {
            this.adapter = adapter;
            this.token = token;
            this.position = position;
            this.uuid = uuid;
        }

        @Override
        public void onClick(View v) {
            ((Adapter_List_File_New) adapter).onDeleteConfirm(token, position, uuid, v);
        }
    }

    /**
     * Only type 3 does anything; it hands the downloaded holder to onFavClick.
     */
    class CourseAdapterClickListener implements View.OnClickListener {
        private RecyclerView.Adapter adapter;
        private int type;
        private int position;
        private ViewHolderDownloaded holder;

        public CourseAdapterClickListener(RecyclerView.Adapter adapter, int position, ViewHolderDownloaded holder, int type) {
            this.adapter = adapter;
            this.type = type;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 3:
                    ((Adapter_List_File_New) adapter).onFavClick(position, holder, v);
                    break;
            }
        }
    }

    /**
     * Maps the codes set in onBindViewHolder to handlers; the position is captured at bind time,
     * so it only changes when the row is bound again.
     */
    class PositionClickListener implements View.OnClickListener {
        private RecyclerView.Adapter adapter;
        private int clickType, position;

        public PositionClickListener(RecyclerView.Adapter adapter, int position, int clickType) {
            this.adapter = adapter;
            this.position = position;
            this.clickType = clickType;
        }

        @Override
        public void onClick(View v) {
            switch (clickType) {
                case 0:
                    ((Adapter_List_File_New) adapter).onLockItemClick(position, v);
                    break;
                case 1:
                    ((Adapter_List_File_New) adapter).onDeleteClick(position, v);
                    break;
                case 2:
                    ((Adapter_List_File_New) adapter).onBuyButtonTap(position, v);
                    break;
                case 3:
                    ((Adapter_List_File_New) adapter).onBuyRowTap(position, v);
                    break;

                case 4:
                    ((Adapter_List_File_New) adapter).onFreeRowClick(position, v);
                    break;
                case 5:
                    ((Adapter_List_File_New) adapter).onOnlinePlayClick(position, v);
                    break;
                case 6:
                    ((Adapter_List_File_New) adapter).onRowTap(position, v);
                    break;
                case 7:
                    ((Adapter_List_File_New) adapter).onBuyPayClick(position, v);
                    break;
                case 8:
                    ((Adapter_List_File_New) adapter).onVoiceClick(position, v);
                    break;
                case 9:
                    ((Adapter_List_File_New) adapter).onOnlineClickLock(position, v);
                    break;
                case 10:
                    ((Adapter_List_File_New) adapter).onDownloadClick(position, v);
                    break;
                case 11:
                    ((Adapter_List_File_New) adapter).onDrownloadTap(position, v);
                    break;

            }
        }
    }

    /**
     * Generic listener whose code 0 casts the model to Obj_Data and opens its description.
     */
    class MultiTargetClickListener<T> implements View.OnClickListener {
        private RecyclerView.Adapter adapter;
        private int clickType;
        private T model;

        public MultiTargetClickListener(RecyclerView.Adapter adapter, T model, int clickType) {
            this.adapter = adapter;
            this.model = model;
            this.clickType = clickType;
        }

        @Override
        public void onClick(View v) {
            switch (clickType) {
                case 0:
                    ((Adapter_List_File_New) adapter).onDescClick((Obj_Data) model, v);
                    break;
            }
        }
    }


    /**
     * Decrypts the online path, prefixes the file base URL and streams the result in the video
     * player with type 1 and no favourite button; signed-out users get the sign-in dialog.
     */
    private void onOnlineClickLock(int postion, View v) {

        if (sharedPreference.isLoggedIn()) {
            String token = "";
            try {
                token = decrypte_link(listinfo.get(postion).getFile().getOnline_path());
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
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", sharedPreference.get_file_url() + token);
            intent.putExtra("type", 1);
            intent.putExtra("favVisibility", false);
            context.startActivity(intent);

        } else {
            showdialog();
        }
    }


    /**
     * Applies the same price rules as onClickTvDownload but does not record the last activity;
     * reached from code 4 on locked rows.
     */
    private void onFreeRowClick(int postion, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                        return;
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                    return;
                } else if (listinfo.get(postion).getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            insertFile(listinfo, postion);
        } else {
            showdialog();
        }

    }

    /**
     * Saves a public decrypted copy of the row's file, whatever its type. downloadMode 1 routes
     * DownloadFileAsync to Downloads. mediaType, first set to VOICE, is replaced by the file's own
     * type code before the task starts.
     */
    private void onVoiceClick(int postion, View v) {

        mediaType = TYPE_DECRYPT.VOICE.getValue();
        // Any running task is cancelled before a new one replaces it.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        String file_token = "";
        try {
            file_token = decrypte_link(listinfo.get(postion).getFile().getPath());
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
        pdfPath = file_token;
        downloadMode = 1;
        fileTitle = listinfo.get(postion).getTitle();
        mediaType = listinfo.get(postion).getFile().getType();
        downloadTask = new DownloadFileAsync();
        downloadTask.execute(new String[]{""});
    }

    /**
     * Same streaming path as onOnlineClickLock, reached from code 5 on paid-or-free rows.
     */
    private void onOnlinePlayClick(int postion, View v) {

        if (sharedPreference.isLoggedIn()) {
            String token = "";
            try {
                token = decrypte_link(listinfo.get(postion).getFile().getOnline_path());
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
            Intent intent = new Intent(context, Act_VideoPlayer.class);
            intent.putExtra("file_name", sharedPreference.get_file_url() + token);
            intent.putExtra("type", 1);
            intent.putExtra("favVisibility", false);
            context.startActivity(intent);
        } else {
            showdialog();
        }

    }

    /**
     * Code 6 row tap on paid-or-free rows; it applies the same rules as onClickTvDownload without
     * recording the last activity.
     */
    private void onRowTap(int postion, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                        return;
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                    return;
                } else if (listinfo.get(postion).getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            insertFile(listinfo, postion);

        } else {
            showdialog();
        }
    }

    /**
     * Code 7 on paid-or-free rows; it makes the same checks and insertFile call as onRowTap.
     */
    private void onBuyPayClick(int postion, View v) {

        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                        return;
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                    return;
                } else if (listinfo.get(postion).getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            insertFile(listinfo, postion);
        } else {
            showdialog();
        }

    }

    /**
     * Code 0 on locked rows; it makes the same checks as onRowTap.
     */
    private void onLockItemClick(int postion, View v) {

        if (sharedPreference.isLoggedIn()) {
            if (!Active_price) {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    if (model_course.getPrice().equals("-1")) {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(context, "آموزش به صورت تکی قابل خرید نیست!", Toast.LENGTH_SHORT).show();
                        listener.Payment(Active_price);
                        return;
                    }
                } else if (model_course.getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (listinfo.get(postion).getPrice().equals("-1")) {
                    Toast.makeText(context, "فایل به صورت تکی قابل خرید نیست", Toast.LENGTH_SHORT).show();
                    return;
                } else if (listinfo.get(postion).getPrice().equals("-3")) {
                    Toast.makeText(context, "ابتدا باید کلاس های قبلی را خریداری کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            insertFile(listinfo, postion);
        } else {
            showdialog();
        }
    }

    /**
     * The listener gets the whole list plus the row's icon and indicator, so it can change the
     * bookmark and show progress in place.
     */
    private void onFavClick(int position, ViewHolderDownloaded holder, View view) {
        listener.set_clicked_fav(position, listinfo, holder.ivFav, holder.pbFav);
    }

    /**
     * Playback stops before the delete question, whether or not the user then confirms.
     */
    private void onDeleteClick(int postion, View v) {
        if (isMyServiceRunning(PlayerService.class)) {
            Intent stopIntent = new Intent(context, PlayerService.class);
            stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(stopIntent);
        }
        showdialog_delete(postion, listinfo.get(postion).getUuid());
    }

    /**
     * Returns the adapter's list object, including any status changes made here.
     */
    public List<Obj_Data> getData() {
        return this.listinfo;
    }

    /**
     * Acts only for price "-2" or "0". Status 3 shows in progress. Status 2 or a complete copy
     * ensures a database row with status 2 and shows view or play. Otherwise status 1 gets the
     * gray pause look, 0 the yellow wait look, and any other status, such as -1, the green
     * download look.
     */
    public void setStatusDownload(int position, ViewHolderPayedOrFree viewHolderPayedOrFree) {
        if (listinfo.get(position).getPrice().equals("-2") || listinfo.get(position).getPrice().equals("0")) {
            String file_token = "";
            try {
                file_token = decrypte_link(listinfo.get(position).getFile().getPath());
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
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_token), listinfo.get(position).getFile().getType());

            // Status 3 is tested before the copy check, so a row still marked 3 keeps that look
            // even when its file is already complete.
            if (listinfo.get(position).getStatus() == 3) {
                viewHolderPayedOrFree.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                viewHolderPayedOrFree.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                viewHolderPayedOrFree.tv_download.setText("در حال دانلود");
            } else if ((listinfo.get(position).getStatus() == 2) || (file.exists() && (file.length() == ListItemHelper.fileSize(listinfo.get(position))))) {
                dbAdapter.open();
                int id_f_media = dbAdapter.getIdFileMediaByLink(file_token);
                dbAdapter.close();
                if (id_f_media == 0) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo.get(position).getTitle());
                    obj_file.setStatus(2);
                    obj_file.setToken(file_token);
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo.get(position).getFile().getSize());
                    obj_file.setTime(listinfo.get(position).getFile().getTime());
                    obj_file.setType(listinfo.get(position).getFile().getType());
                    obj_file.setId(listinfo.get(position).getUuid());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setSort(listinfo.get(position).getSort());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setDescription(listinfo.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(2);
                }

                // Pdf (3) and image (0) files get the view look; other types get the play look
                // with white text.
                if (listinfo.get(position).getFile().getType() == 3 || listinfo.get(position).getFile().getType() == 0) {
                    viewHolderPayedOrFree.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_view_white_new, 0);
                    viewHolderPayedOrFree.tv_download.setText("نمایش فایل");
                    viewHolderPayedOrFree.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
                } else {
                    viewHolderPayedOrFree.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_online, 0);
                    viewHolderPayedOrFree.tv_download.setText("پخش فایل");
                    viewHolderPayedOrFree.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
                    viewHolderPayedOrFree.tv_download.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                if (listinfo.get(position).getStatus() == 1) {
                    viewHolderPayedOrFree.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray_new));
                    viewHolderPayedOrFree.tv_download.setText("متوقف شده");
                    viewHolderPayedOrFree.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pause_white_new, 0);
                } else if (listinfo.get(position).getStatus() == 0) {
                    viewHolderPayedOrFree.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                    viewHolderPayedOrFree.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                    viewHolderPayedOrFree.tv_download.setText("صف دانلود");
                } else {
                    viewHolderPayedOrFree.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green_new));
                    viewHolderPayedOrFree.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_file, 0);
                    viewHolderPayedOrFree.tv_download.setText("دانلود فایل");
                }
            }


        }
    }

    /**
     * Same rules for the downloaded layout; here the blue background is set once for both the view
     * and play looks.
     */
    public void setStatusDownload(int position, ViewHolderDownloaded viewHolderDownloaded) {
        if (listinfo.get(position).getPrice().equals("-2") || listinfo.get(position).getPrice().equals("0")) {
            String file_token = "";
            try {
                file_token = decrypte_link(listinfo.get(position).getFile().getPath());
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
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_token), listinfo.get(position).getFile().getType());

            if (listinfo.get(position).getStatus() == 3) {
                viewHolderDownloaded.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                viewHolderDownloaded.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                viewHolderDownloaded.tv_download.setText("در حال دانلود");
            } else if ((listinfo.get(position).getStatus() == 2) || (file.exists() && (file.length() == ListItemHelper.fileSize(listinfo.get(position))))) {
                dbAdapter.open();
                int id_f_media = dbAdapter.getIdFileMediaByLink(file_token);
                dbAdapter.close();
                if (id_f_media == 0) {
                    dbAdapter.open();
                    Obj_File obj_file = new Obj_File();
                    obj_file.setName(listinfo.get(position).getTitle());
                    obj_file.setStatus(2);
                    obj_file.setToken(file_token);
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setName_course(model_course.get_title());
                    obj_file.setName_train(model_train.get_title());
                    obj_file.setId_course(model_course.get_uuid());
                    obj_file.setSize(listinfo.get(position).getFile().getSize());
                    obj_file.setTime(listinfo.get(position).getFile().getTime());
                    obj_file.setType(listinfo.get(position).getFile().getType());
                    obj_file.setId(listinfo.get(position).getUuid());
                    obj_file.setId_train(model_train.get_uuid());
                    obj_file.setUser_id(sharedPreference.get_uuid());
                    obj_file.setImg_train(model_train.get_image_path());
                    obj_file.setSort(listinfo.get(position).getSort());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setImg(listinfo.get(position).getImagePath());
                    obj_file.setCourse_img(model_course.get_image_path());
                    obj_file.setDescription(listinfo.get(position).getDescription());
                    obj_file.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                    dbAdapter.INSERT_Files(obj_file);
                    dbAdapter.close();
                    listinfo.get(position).setStatus(2);
                }

                if (listinfo.get(position).getFile().getType() == 3 || listinfo.get(position).getFile().getType() == 0) {
                    viewHolderDownloaded.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_view_white_new, 0);
                    viewHolderDownloaded.tv_download.setText("نمایش فایل");
                } else {
                    viewHolderDownloaded.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_online, 0);
                    viewHolderDownloaded.tv_download.setText("پخش فایل");
                }
                viewHolderDownloaded.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_blue_new));
            } else {
                if (listinfo.get(position).getStatus() == 1) {
                    viewHolderDownloaded.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray_new));
                    viewHolderDownloaded.tv_download.setText("متوقف شده");
                    viewHolderDownloaded.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pause_white_new, 0);
                } else if (listinfo.get(position).getStatus() == 0) {
                    viewHolderDownloaded.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow_new));
                    viewHolderDownloaded.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wait_file_new, 0);
                    viewHolderDownloaded.tv_download.setText("صف دانلود");
                } else {
                    viewHolderDownloaded.tv_download.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_green_new));
                    viewHolderDownloaded.tv_download.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_file, 0);
                    viewHolderDownloaded.tv_download.setText("دانلود فایل");
                }
            }


        }
    }


    /**
     * Besides storing the listener, it creates the formatter, database adapter and preferences and
     * casts the context to Activity; getItemViewType and onBindViewHolder read these, so it must
     * run before the first bind.
     */
    public void setListener(OnclickListener listener) {
        this.listener = listener;
        this.number_formater_aln = new Number_Formater_Aln();
        this.dbAdapter = new DbAdapter(context);
        this.sharedPreference = new ClsSharedPreference(context);
        this.act_inst = (Activity) context;
    }
    /**
     * Callbacks the host implements: favourite toggling for a row, and payment, which receives the
     * current Active_price.
     */
    public interface OnclickListener {
        void set_clicked_fav(int position, List<Obj_Data> listinfo, ImageView iv_fav, AVLoadingIndicatorView pb_fav);

        void Payment(boolean Active_price);
    }
    
    public void setId_current_play_file(String id_current_play_file) {
        this.id_current_play_file = id_current_play_file;
    }

    /**
     * Builds the wallet payment intent for this file. Signed in with Global.cafebazaar "product"
     * or Global.hideWallet set goes straight to Global.goToWalletPayDialog. Otherwise a signed-in
     * user gets a sheet offering wallet or online payment through Dialog_Codeoff. A signed-out
     * user gets the sign-in dialog.
     */
    private void dialogForBuy(int positin) {
        Intent payIntent = new Intent(context, Dialog_Codeoffe_wallet.class);
        payIntent.putExtra("uuid_value", listinfo.get(positin).getUuid());
        payIntent.putExtra("product_uuid", model_course.get_uuid());
        payIntent.putExtra("price", listinfo.get(positin).getPrice());
        payIntent.putExtra("type_param", "file");
        if ((sharedPreference.isLoggedIn()) && ("product".equals(Global.cafebazaar) || Global.hideWallet)) {
            Global.goToWalletPayDialog(context, payIntent);
        } else if (sharedPreference.isLoggedIn()) {
            View view_bottomSheet = LayoutInflater.from(context).
                    inflate(R.layout.bottomsheetpayment, null);
            view_bottomSheet.findViewById(R.id.tv_pay_bag).setOnClickListener(v -> {
                Global.goToWalletPayDialog(context, payIntent);
            });
            view_bottomSheet.findViewById(R.id.tv_pay_online).setOnClickListener(v -> {
                Intent intent = new Intent(context, Dialog_Codeoff.class);
                intent.putExtra("uuid_value", listinfo.get(positin).getUuid());
                intent.putExtra("price", listinfo.get(positin).getPrice());
                intent.putExtra("product_uuid", model_course.get_uuid());
                intent.putExtra("type_param", "file");
                context.startActivity(intent);
            });
            mBottomSheetDialog = new BottomSheetDialog(context);
            mBottomSheetDialog.setContentView(view_bottomSheet);
            mBottomSheetDialog.show();
        } else {
            showdialog();
        }
    }

    // Entry points of the top-level AdapterClickListener, PositionClickListener and
    // MultiTargetClickListener; each hands on to the handler above.
    static void onLoginClick(Adapter_List_File_New adapter, View view) {
        adapter.onLoginClick(view);
    }

    static void onDeleteCancel(Adapter_List_File_New adapter, View view) {
        adapter.onDeleteCancel(view);
    }

    /**
     * Closes whichever dialog Dialog_CustomeInst holds at that moment.
     */
    static void onStopServiceCancel(Adapter_List_File_New adapter, View view) {
        adapter.Dialog_CustomeInst.dismiss();
    }

    static void onDescClick(Adapter_List_File_New adapter, Obj_Data model, View view) {
        adapter.onDescClick(model, view);
    }

    static void onLockItemClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onLockItemClick(position, view);
    }

    static void onDeleteClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onDeleteClick(position, view);
    }

    static void onBuyButtonClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onBuyButtonTap(position, view);
    }

    static void onBuyRowClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onBuyRowTap(position, view);
    }

    static void onRowTap(Adapter_List_File_New adapter, int position, View view) {
        adapter.onRowTap(position, view);
    }

    static void onOnlineClickLock(Adapter_List_File_New adapter, int position, View view) {
        adapter.onOnlineClickLock(position, view);
    }

    static void onFreeRowClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onFreeRowClick(position, view);
    }

    static void onBuyPayClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onBuyPayClick(position, view);
    }

    static void onVoiceClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onVoiceClick(position, view);
    }

    static void onOnlinePlayClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onOnlinePlayClick(position, view);
    }

    /**
     * Forwards to onDrownloadTap, the handler behind code 11.
     */
    static void onDownloadTap(Adapter_List_File_New adapter, int position, View view) {
        adapter.onDrownloadTap(position, view);
    }

    static void onDownloadClick(Adapter_List_File_New adapter, int position, View view) {
        adapter.onDownloadClick(position, view);
    }
}
