package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * File part of a course item (Obj_Data) or a search result (Obj_Search): the encrypted
 * link (path / online_path), the type code (0 image, 1 video, 2 voice, 3 pdf), whether it may be
 * downloaded (0 = no) and the size in bytes and playing time as the server sends them.
 */
public class Obj_FileInfo {
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("online_path")
    @Expose
    private String online_path;
    /**
     * Type codes: 0 image, 1 video, 2 voice, 3 pdf.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("downloadable")
    @Expose
    private int downloadable;
    /**
     * Text, not a number, as the server sends it. Parse it before doing arithmetic with it.
     */
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("time")
    @Expose
    private String time;

    public String getPath() {
        return path;
    }
    public String getOnline_path() {
        return online_path;
    }
    public int getType() {
        return type;
    }
    public int getDownloadable() {
        return downloadable;
    }
    public String getSize() {
        return size;
    }
    public String getTime() {
        return time;
    }
}
