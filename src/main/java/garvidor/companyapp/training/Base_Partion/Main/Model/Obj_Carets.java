package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tag (hashtag) of a file or of the main screen.
 */
public class Obj_Carets {
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Adapter_Carets shows this text with a "#" put in front.
     */
    public String getTitle() {
        return title;
    }
}
