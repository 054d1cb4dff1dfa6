package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet charge amount offered for payment through the store; loading is set while its
 * purchase runs.
 */
public class Obj_Pay_Cafebazaar {
    /**
     * Text; before it goes through GetMoneyFormat it must hold only digits, since Long.parseLong
     * rejects anything else.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Reads as false when the JSON has no "loading".
     */
    @SerializedName("loading")
    @Expose
    private boolean loading;

    public String getPrice() {
        return price;
    }
    public String getTitle() {
        return title;
    }
    public boolean isLoading() {
        return loading;
    }
}
