package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a request that answers with a list of items; each section's body names its item type.
 */
public class Ser_List<T> {
    /**
     * Null, not empty, when the body has no data key, since no initializer is set. Check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
