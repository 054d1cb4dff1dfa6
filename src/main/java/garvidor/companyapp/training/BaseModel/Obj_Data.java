/*
 * Maps one server course-list entry through Gson and carries the device's download state for it.
 * Act_Course_Single_New reads each entry's uuid, sets status from the stored files before any row
 * is shown, and sets bookmark after the server accepts a bookmark change. The other fields only
 * hold what the server sent.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;

/**
 * One item of a course list (a file) as the server sends it. price is text: "0" free and the
 * negative codes the adapters test; status is the local download state (0 queued, 1 paused,
 * 2 complete, 3 downloading) and is not part of the server data.
 */
public class Obj_Data {
    /**
     * Compared against Obj_File.getId() to match a stored download, and against the file_uuid
     * extra to choose the row to scroll to.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_path")
    @Expose
    private String imagePath;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("file")
    @Expose
    private Obj_FileInfo file;
    /**
     * Act_Course_Single_New resets this to -1 on every load and then copies a stored row's status,
     * so a value sent by the server never reaches the rows.
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * Starts as an empty list, so a reply with no tags key still gives an empty list rather than
     * null.
     */
    @SerializedName("tags")
    @Expose
    private List<Obj_Carets> tags = new ArrayList<>();
    /**
     * Holds 1 when bookmarked; set_clicked_fav sends the other value of 0 or 1 and stores it only
     * after the server reports success.
     */
    @SerializedName("bookmark")
    @Expose
    private int bookmark;
    @SerializedName("sort")
    @Expose
    private int sort;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("parent_uuid")
    @Expose
    private String parent_uuid;

    public String getUuid() {
        return uuid;
    }
    public String getTitle() {
        return title;
    }
    public String getImagePath() {
        return imagePath;
    }
    public String getPrice() {
        return price;
    }
    public Obj_FileInfo getFile() {
        return file;
    }
    public int getStatus() {
        return status;
    }
    public List<Obj_Carets> getTags() {
        return tags;
    }
    public int getBookmark() {
        return bookmark;
    }
    public int getSort() {
        return sort;
    }
    public String getDescription() {
        return description;
    }
    public String getParent_uuid() {
        return parent_uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
