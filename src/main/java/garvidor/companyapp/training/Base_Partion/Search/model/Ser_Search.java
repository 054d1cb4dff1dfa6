/*
 * Holds the four hit lists of the search answer, one per kind. Act_Search hands each list to its
 * own page's adapter.
 */
package garvidor.companyapp.training.Base_Partion.Search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the search call: the hits of each kind.
 */
public class Ser_Search {
    /**
     * Gson leaves any list as null when its key is absent from the JSON.
     */
    @SerializedName("trains")
    @Expose
    private List<Obj_Search> trains;
    @SerializedName("courses")
    @Expose
    private List<Obj_Search> courses;
    @SerializedName("shop_products")
    @Expose
    private List<Obj_Search> shop_products;
    @SerializedName("files")
    @Expose
    private List<Obj_Search> files;

    public List<Obj_Search> getTrains() {
        return trains;
    }
    public List<Obj_Search> getCourses() {
        return courses;
    }
    public List<Obj_Search> getShop_products() {
        return shop_products;
    }
    public List<Obj_Search> getFiles() {
        return files;
    }
}
