package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the home request: the user's name and the unread forum and channel counts.
 */
public class Ser_First_Page {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Gson leaves an absent count at 0, so a missing key reads as nothing unread.
     */
    @SerializedName("count_forum")
    @Expose
    private int count_forum;
    @SerializedName("count_channel")
    @Expose
    private int count_channel;

    public String getName() {
        return name;
    }
    public int getCount_forum() {
        return count_forum;
    }
    public int getCount_channel() {
        return count_channel;
    }
}
