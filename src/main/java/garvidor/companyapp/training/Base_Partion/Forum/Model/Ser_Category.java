package garvidor.companyapp.training.Base_Partion.Forum.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the categories request.
 */
public class Ser_Category {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<Obj_Category> data;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public List<Obj_Category> getData() {
        return data;
    }
}
