package garvidor.companyapp.training.Base_Partion.Forum.Model;

import garvidor.companyapp.training.BaseModel.Obj_Item;
import garvidor.companyapp.training.BaseModel.Ser_List;

/**
 * Body of the categories request.
 */
public class Ser_Category extends Ser_List<Obj_Item> {
}
