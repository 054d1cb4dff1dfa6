package garvidor.companyapp.training.Base_Partion.Main.Model;

import garvidor.companyapp.training.BaseModel.Obj_Item;
import garvidor.companyapp.training.BaseModel.Ser_List;

/**
 * Body of the blogs request.
 */
public class Ser_Blogs extends Ser_List<Obj_Item> {
}
