package garvidor.companyapp.training.Base_Partion.Splash.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the bootstrap config request: status 1 gives the API base url and the feature flags,
 * otherwise msg says why.
 */
public class Ser_ApplicationConfig {
    /**
     * Status 1 is the only success; apiUrl and configs are meaningful only then, and msg
     * otherwise.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("api_url")
    @Expose
    private String apiUrl;
    @SerializedName("configs")
    @Expose
    private List<Obj_Configs> configs;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getStatus() {
        return status;
    }
    public String getApiUrl() {
        return apiUrl;
    }
    public List<Obj_Configs> getConfigs() {
        return configs;
    }
    public String getMsg() {
        return msg;
    }
}
