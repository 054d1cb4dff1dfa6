package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the home request: the user's name, unread forum and channel counts, and new_version 1
 * when a newer app version is out.
 */
public class Ser_First_Page {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("count_forum")
    @Expose
    private int count_forum;
    @SerializedName("count_channel")
    @Expose
    private int count_channel;
    @SerializedName("new_version")
    @Expose
    private int new_version;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public String getName() {
        return name;
    }
    public int getCount_forum() {
        return count_forum;
    }
    public int getCount_channel() {
        return count_channel;
    }
    public int getNew_version() {
        return new_version;
    }
}
