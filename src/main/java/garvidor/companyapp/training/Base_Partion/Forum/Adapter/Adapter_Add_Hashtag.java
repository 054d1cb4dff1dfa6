package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.view.View;

/**
 * Only the names CourseNew's MultiTargetClickListener (kind 1) calls; the forum's hashtag picker
 * they belong to is not part of this app yet, so a click does nothing.
 */
public class Adapter_Add_Hashtag {

    /**
     * This does nothing and ignores its arguments, so any of them may be null.
     */
    public static void onHashtagItemClick(Adapter_Add_Hashtag adapter, ItemViewHolder holder, View view) {
    }

    public static class ItemViewHolder {
    }
}
