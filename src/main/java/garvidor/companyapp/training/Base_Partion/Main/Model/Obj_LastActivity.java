/*
 * Holds and replays a user's "last activity": an action code plus a uuid and an optional extra.
 * The two setLastActivity helpers wrap these values in an Obj_LastActivity and hand it to
 * ClsSharedPreference.setLastActivity. goToLastActivity takes such a record (or null) and turns
 * its code into an Intent for the matching screen, with the uuid and extra attached under keys
 * that screen reads. For the training and profile codes, the target screen is picked from flags in
 * Splash.CONFIGS, which must already be filled. A null record or an unrecognised code shows a
 * short toast instead of starting anything.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList.Act_Forum;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;

public class Obj_LastActivity {
    /**
     * One of the LAST_ACTIVITY_ codes below; goToLastActivity compares it against each code in
     * turn, and any other value falls to the toast branch.
     */
    private int action;
    /**
     * Its meaning depends on action. It is sent as "uuid" for a channel, as "product_uuid" for
     * training, file, blog and category, and as "uuid_course" for an offline file. Forum, contact,
     * download and profile ignore it.
     */
    private String action_uuid;
    /**
     * Read only for FILE and FILE_OFFLINE, where it is passed as "last_activity_file_uuid"; it
     * stays null when the two-argument constructor is used.
     */
    private String extra;

    /**
     * These numbers are what goToLastActivity matches on. No constant uses 5, so a stored code of
     * 5 reaches the toast branch.
     */
    public static final int LAST_ACTIVITY_FILE = 1;
    public static final int LAST_ACTIVITY_CHANNEL = 2;
    public static final int LAST_ACTIVITY_FORUM = 3;
    public static final int LAST_ACTIVITY_TRAIN = 4;
    public static final int LAST_ACTIVITY_BLOG = 6;
    public static final int LAST_ACTIVITY_CONTACTUS = 7;
    public static final int LAST_ACTIVITY_CATEGORY = 8;
    public static final int LAST_ACTIVITY_MY_DOWNLOAD = 9;
    public static final int LAST_ACTIVITY_PROFILE = 10;
    public static final int LAST_ACTIVITY_FILE_OFFLINE = 11;

    /**
     * Leaves extra null, so a FILE or FILE_OFFLINE record made this way sends a null
     * "last_activity_file_uuid".
     */
    public Obj_LastActivity(int action, String action_uuid) {
        this.action = action;
        this.action_uuid = action_uuid;
    }

    public Obj_LastActivity(int action, String action_uuid,String extra) {
        this.action = action;
        this.action_uuid = action_uuid;
        this.extra = extra;
    }

    /**
     * Builds a record with an extra and passes it to sp.setLastActivity, which handles storage.
     */
    public static void setLastActivity(int action,String action_uuid,String extra,ClsSharedPreference sp){
        Obj_LastActivity last_activity = new Obj_LastActivity(action, action_uuid, extra);
        sp.setLastActivity(last_activity);
    }

    /**
     * Variant for screens that need no extra; the stored record carries a null extra.
     */
    public static void setLastActivity(int action,String action_uuid,ClsSharedPreference sp){
        Obj_LastActivity last_activity = new Obj_LastActivity(action, action_uuid);
        sp.setLastActivity(last_activity);
    }

    /**
     * Maps the record's action code to a target activity and starts it with context.startActivity.
     * The codes are distinct, so the order of the if-chain does not change the result.
     */
    public static void goToLastActivity(Obj_LastActivity last_activity,Context context){
        if (last_activity != null){
            Intent i = null;
            if (last_activity.action == LAST_ACTIVITY_CHANNEL)
                i = new Intent(context, Act_ChannelSingle.class).putExtra("uuid", last_activity.action_uuid);
            else if (last_activity.action == LAST_ACTIVITY_FORUM)
                i = new Intent(context, Act_Forum.class);
            else if (last_activity.action == LAST_ACTIVITY_TRAIN){
                // Requires CONFIGS to hold at least 12 entries, or get(11) throws
                // IndexOutOfBoundsException. Example: if entry 11 has type 12 and status 1, the
                // percent-style training screen opens; any other type or status opens
                // Act_Training_Single. Both are given type_load 1.
                List<Obj_Configs> configs = Splash.CONFIGS;
                if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1)
                    i = new Intent(context, Act_Training_Single_Percent.class).putExtra("product_uuid", last_activity.action_uuid).putExtra("type_load",1);
                else
                    i = new Intent(context, Act_Training_Single.class).putExtra("product_uuid", last_activity.action_uuid).putExtra("type_load",1);
            }
            else if (last_activity.action == LAST_ACTIVITY_FILE)
                i = new Intent(context, Act_Course_Single_New.class).putExtra("product_uuid", last_activity.action_uuid).putExtra("last_activity_file_uuid",last_activity.extra);
            else if (last_activity.action == LAST_ACTIVITY_FILE_OFFLINE)
                i = new Intent(context, Act_Offline_File.class).putExtra("uuid_course", last_activity.action_uuid).putExtra("last_activity_file_uuid",last_activity.extra);
            else if (last_activity.action == LAST_ACTIVITY_BLOG)
                i = new Intent(context, Act_BlogSingle.class).putExtra("product_uuid", last_activity.action_uuid);
            else if (last_activity.action == LAST_ACTIVITY_CONTACTUS)
                i = new Intent(context, Act_contact.class);
            else if (last_activity.action == LAST_ACTIVITY_CATEGORY)
                i = new Intent(context,Act_Category_Single.class).putExtra("product_uuid",last_activity.action_uuid);
            else if (last_activity.action == LAST_ACTIVITY_MY_DOWNLOAD)
                i = new Intent(context, Act_Offline_Train.class);
            else if (last_activity.action == LAST_ACTIVITY_PROFILE){
                // Requires at least 10 entries. If entry 9 has type 10 and status 1, the profile
                // screen with discussion opens; otherwise the no_discuss variant opens.
                List<Obj_Configs> configs = Splash.CONFIGS;
                if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 1)
                    i = new Intent(context, Act_Profile_with_fragment.class);
                else
                    i = new Intent(context, Act_Profile_with_fragment_no_discuss.class);
            }
            else
                Toast.makeText(context, "فعالیتی وجود ندارد", Toast.LENGTH_SHORT).show();

            // i stays null only in the unknown-code branch, where a toast has already been shown,
            // so this guard keeps startActivity from receiving null.
            if (i != null)
                context.startActivity(i);
        }
        else Toast.makeText(context, "فعالیتی وجود ندارد", Toast.LENGTH_SHORT).show();
    }
}
