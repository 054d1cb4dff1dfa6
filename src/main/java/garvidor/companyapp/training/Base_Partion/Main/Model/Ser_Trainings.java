package garvidor.companyapp.training.Base_Partion.Main.Model;

import garvidor.companyapp.training.BaseModel.Ser_List;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;

/**
 * Body of the trainings and shop products requests.
 */
public class Ser_Trainings extends Ser_List<Obj_Search> {
}
