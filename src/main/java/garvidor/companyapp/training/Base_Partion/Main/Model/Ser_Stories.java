package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the stories request.
 */
public class Ser_Stories {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<Obj_Story> data;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public List<Obj_Story> getData() {
        return data;
    }
}
