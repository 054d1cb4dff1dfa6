package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a request that only reports success or failure (e.g. logout).
 */
public class Ser_Status_Change {
    /**
     * 0 when the key is missing, as for any int field Gson does not fill.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
}
