package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;

/**
 * Body of the banner, slider, special offer and ad requests.
 */
public class Ser_Sliders {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<Obj_Slider> data;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public List<Obj_Slider> getData() {
        return data;
    }
}
