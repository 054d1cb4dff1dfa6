package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the login request: status 1 with the user's uuid and api token, or status 0 and the
 * server's message.
 */
public class Ser_Login {
    /**
     * Status 1 is the only success; Act_Login reads uuid and api_token only then, and msg
     * otherwise.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("api_token")
    @Expose
    private String api_token;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public String getUuid() {
        return uuid;
    }
    public String getApi_token() {
        return api_token;
    }
}
