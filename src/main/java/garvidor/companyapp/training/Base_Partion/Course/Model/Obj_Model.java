/*
 * Gson holds the title, uuid, picture and price of a course or training header. The course screen
 * shows the title, queries stored files by uuid and passes uuid and price to payment.
 */
package garvidor.companyapp.training.Base_Partion.Course.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Header of the course or training a file list belongs to.
 */
public class Obj_Model {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("image_path")
    @Expose
    private String image_path;
    /**
     * Text as the server sends it. Payment passes it unchanged as the price extra.
     */
    @SerializedName("price")
    @Expose
    private String price;

    public String get_title() {
        return title;
    }
    public String get_uuid() {
        return uuid;
    }
    public String get_image_path() {
        return image_path;
    }
    public String getPrice() {
        return price;
    }
}
