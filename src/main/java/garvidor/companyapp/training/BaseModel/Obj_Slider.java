package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One picture of a slider, banner, ad or special offer; link and type say what a tap opens.
 */
public class Obj_Slider extends Obj_Item {
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Text, not an int. Compare it as a string.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getLink() {
        return link;
    }
    public String getType() {
        return type;
    }
}
