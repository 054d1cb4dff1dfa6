/*
 * Maps one row of the user's stored downloads, holding the file, its training and its course. A
 * row is found by id, which matches Obj_Data.getUuid() on the course screen. It is downloaded and
 * stored by token. Act_ListDownload changes status as the row goes through its download states.
 * getter and setter pairs are plain.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A downloaded file as stored in the "files" table, with the training and course it belongs
 * to, so the offline screens can list trainings, courses and files without the server.
 */
public class Obj_File {
    /**
     * Equal to the server uuid of the file; setStatusDownload matches a course file to this row by
     * comparing the two.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Names the file in three places: the download address is get_file_url() + token, the stored
     * copy is named from namefileEncrtput(token), and UPDATE_STATUS_DOWNLOAD finds the database
     * row by token.
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Act_ListDownload uses 0 queued, 1 paused or failed, 3 downloading and 2 complete. Its rows
     * show any value other than 0, 1 and 3 as downloaded, with no button.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("img")
    @Expose
    private String img;
    /**
     * Passed to getFileByType, so it picks where the downloaded copy is stored.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("sort")
    @Expose
    private int sort;
    @SerializedName("is_free")
    @Expose
    private int is_free;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("id_train")
    @Expose
    private String id_train;
    @SerializedName("name_train")
    @Expose
    private String name_train;
    @SerializedName("img_train")
    @Expose
    private String img_train;
    @SerializedName("id_course")
    @Expose
    private String id_course;
    @SerializedName("name_course")
    @Expose
    private String name_course;
    @SerializedName("course_img")
    @Expose
    private String course_img;
    /**
     * The stored rows are read per user: Act_ListDownload and the course screen both query with
     * the current user's uuid.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("status_play")
    @Expose
    private int statusPlay;

    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getToken() {
        return token;
    }
    public int getStatus() {
        return status;
    }
    public String getImg() {
        return img;
    }
    public int getType() {
        return type;
    }
    public String getSize() {
        return size;
    }
    public String getTime() {
        return time;
    }
    public int getSort() {
        return sort;
    }
    public int getIs_free() {
        return is_free;
    }
    public String getDescription() {
        return description;
    }
    public String getId_train() {
        return id_train;
    }
    public String getName_train() {
        return name_train;
    }
    public String getImg_train() {
        return img_train;
    }
    public String getId_course() {
        return id_course;
    }
    public String getName_course() {
        return name_course;
    }
    public String getCourse_img() {
        return course_img;
    }
    public String getUser_id() {
        return user_id;
    }
    public int getStatusPlay() {
        return statusPlay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Changes only this object. Act_ListDownload.setStatus also writes the new value to the
     * database.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId_train(String id_train) {
        this.id_train = id_train;
    }

    public void setName_train(String name_train) {
        this.name_train = name_train;
    }

    public void setImg_train(String img_train) {
        this.img_train = img_train;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public void setName_course(String name_course) {
        this.name_course = name_course;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setStatusPlay(int statusPlay) {
        this.statusPlay = statusPlay;
    }
}
