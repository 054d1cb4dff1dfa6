package garvidor.companyapp.training.Base_Partion.Main.Model;

import garvidor.companyapp.training.BaseModel.Ser_List;

/**
 * Body of the hashtags request.
 */
public class Ser_Carets extends Ser_List<Obj_Carets> {
}
