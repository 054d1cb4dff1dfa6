package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the sort-config request; its settings carry the file url, rules url and social links.
 */
public class Ser_SortConfigs {
    @SerializedName("settings")
    @Expose
    private Obj_Settings settings;

    /**
     * Null when the answer has no "settings" key. Check before reading the urls.
     */
    public Obj_Settings getSettings() {
        return settings;
    }
}
