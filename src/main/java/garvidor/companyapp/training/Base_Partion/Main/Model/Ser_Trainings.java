package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;

/**
 * Body of the trainings and shop products requests.
 */
public class Ser_Trainings {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<Obj_Search> data;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public List<Obj_Search> getData() {
        return data;
    }
}
