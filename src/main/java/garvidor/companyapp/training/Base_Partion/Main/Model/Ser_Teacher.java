package garvidor.companyapp.training.Base_Partion.Main.Model;

import garvidor.companyapp.training.BaseModel.Obj_Item;
import garvidor.companyapp.training.BaseModel.Ser_List;

/**
 * Body of the teachers request.
 */
public class Ser_Teacher extends Ser_List<Obj_Item> {
}
