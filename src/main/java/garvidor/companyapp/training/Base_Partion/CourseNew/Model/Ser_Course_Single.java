package garvidor.companyapp.training.Base_Partion.CourseNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;

/**
 * Body of the course request: the course, the training it belongs to and the course's files;
 * active_price sells the files one by one, active_fav_file shows the bookmark button.
 */
public class Ser_Course_Single {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("course")
    @Expose
    private Obj_Model course;
    @SerializedName("train")
    @Expose
    private Obj_Model train;
    @SerializedName("active_price")
    @Expose
    private boolean active_price;
    @SerializedName("active_fav_file")
    @Expose
    private boolean active_fav_file;
    @SerializedName("data")
    @Expose
    private List<Obj_Data> data;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public Obj_Model getCourse() {
        return course;
    }
    public Obj_Model getTrain() {
        return train;
    }
    public boolean isActive_price() {
        return active_price;
    }
    public boolean isActive_fav_file() {
        return active_fav_file;
    }
    public List<Obj_Data> getData() {
        return data;
    }
}
