package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model;

import garvidor.companyapp.training.BaseModel.Ser_List;

/**
 * Body of the store packages request: the wallet charges sold through the store.
 */
public class Ser_Pay_Cafebazaar extends Ser_List<Obj_Pay_Cafebazaar> {
}
