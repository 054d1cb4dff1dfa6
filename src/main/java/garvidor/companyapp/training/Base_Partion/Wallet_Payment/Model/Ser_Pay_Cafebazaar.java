package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the store packages request: the wallet charges sold through the store.
 */
public class Ser_Pay_Cafebazaar {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<Obj_Pay_Cafebazaar> data;

    public int getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }
    public List<Obj_Pay_Cafebazaar> getData() {
        return data;
    }
}
