package garvidor.companyapp.training.Base_Partion.Main.Model;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_List;

/**
 * Body of the banner, slider, special offer and ad requests.
 */
public class Ser_Sliders extends Ser_List<Obj_Slider> {
}
