package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a home-screen section (category, blog post, story, teacher): what its row shows and
 * the uuid a tap opens.
 */
public class Obj_Item {
    /**
     * The uuid a tap passes on. Obj_Slider adds link and type to say where the tap goes.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    public String getUuid() {
        return uuid;
    }
    public String getTitle() {
        return title;
    }
    public String getImage() {
        return image;
    }
}
