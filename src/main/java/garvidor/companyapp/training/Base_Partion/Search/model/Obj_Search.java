/*
 * One search hit as Gson reads it from JSON: text fields for the item and its parent, plus a
 * nested Obj_FileInfo for file hits. Read-only for the rest of the app, since it has getters only.
 */
package garvidor.companyapp.training.Base_Partion.Search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_FileInfo;

/**
 * One search result: a file (with its file part) or a training / shop product (type).
 */
public class Obj_Search {
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The JSON key is parent_title while the field is parentTitle. Gson follows the SerializedName
     * value, so the field can be renamed but the annotation string cannot.
     */
    @SerializedName("parent_title")
    @Expose
    private String parentTitle;
    @SerializedName("parent_uuid")
    @Expose
    private String parent_uuid;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("file")
    @Expose
    private Obj_FileInfo file;

    public String getUuid() {
        return uuid;
    }
    public String getTitle() {
        return title;
    }
    public String getParentTitle() {
        return parentTitle;
    }
    public String getParent_uuid() {
        return parent_uuid;
    }
    public String getImage() {
        return image;
    }
    public String getSize() {
        return size;
    }
    public String getPrice() {
        return price;
    }
    public String getType() {
        return type;
    }
    public Obj_FileInfo getFile() {
        return file;
    }
}
