/*
 * Carries one watching of a file between JSON and the local database. Gson reads and writes the
 * six fields by their serialized names. DbAdapter.INSERT_ViewFile copies each getter into the
 * view_file column of the same name.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A record that a user watched a file up to a position (time, ms), stored in "view_file".
 */
public class Obj_ViewFile {
    /**
     * Matched against files.id when SELECT_LISTFile puts a course's most recently viewed files
     * first.
     */
    @SerializedName("id_file")
    @Expose
    private String id_file;
    @SerializedName("id_user")
    @Expose
    private String id_user;
    /**
     * Held as text like every field here, so the position goes into view_file exactly as given,
     * with no parsing or range check.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("type_file")
    @Expose
    private String type_file;
    @SerializedName("start_date")
    @Expose
    private String start_date;
    @SerializedName("end_date")
    @Expose
    private String end_date;

    public String getId_file() {
        return id_file;
    }
    public String getId_user() {
        return id_user;
    }
    public String getTime() {
        return time;
    }
    public String getType_file() {
        return type_file;
    }
    public String getStart_date() {
        return start_date;
    }
    public String getEnd_date() {
        return end_date;
    }

    public void setId_file(String id_file) {
        this.id_file = id_file;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType_file(String type_file) {
        this.type_file = type_file;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
