package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the online payment request: status 1 comes with the payment gateway's url.
 */
public class Ser_Pay_Online {
    /**
     * A missing "status" reads as 0; a url is expected only with status 1.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("url")
    @Expose
    private String url;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public String getUrl() {
        return url;
    }
}
