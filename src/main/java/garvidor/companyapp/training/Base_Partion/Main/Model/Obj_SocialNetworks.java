/*
 * Gson-mapped holder of five social-page link strings, filled only by deserialization since it has
 * no setters or constructor; each getter returns the raw string, or null when the JSON lacks that
 * key.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links of the social pages the main screen opens (instagram, telegram, bale, aparat, web site).
 */
public class Obj_SocialNetworks {
    @SerializedName("instagram")
    @Expose
    private String instagram;
    @SerializedName("telegram")
    @Expose
    private String telegram;
    @SerializedName("bale")
    @Expose
    private String bale;
    @SerializedName("aparat")
    @Expose
    private String aparat;
    @SerializedName("site")
    @Expose
    private String site;

    public String getInstagram() {
        return instagram;
    }
    public String getTelegram() {
        return telegram;
    }
    public String getBale() {
        return bale;
    }
    public String getAparat() {
        return aparat;
    }
    public String getSite() {
        return site;
    }
}
