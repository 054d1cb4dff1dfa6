/*
 * Dispatches a click to a static handler on one of three owner classes, casting the stored target
 * and item to the types that handler takes. A target or item of the wrong type for the kind fails
 * with ClassCastException only when the click happens.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.view.View;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_Add_Hashtag;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

// Shared click listener; kind selects which owner and handler receive the click.
public final class MultiTargetClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;
    public final Object item;
    public MultiTargetClickListener(Object target,Object item,int kind){
        this.kind = kind;
        this.target = target;
        this.item = item;

    }

    @Override public final void  onClick(View view){
   // Kinds 0 and 1 are matched; any other value goes to Act_Main.onBannerClick.
   switch(kind){
     case 0: Adapter_List_File_New.onDescClick((Adapter_List_File_New) this.target,(Obj_Data) this.item,view);
        break;
     case 1:  Adapter_Add_Hashtag.onHashtagItemClick((Adapter_Add_Hashtag) this.target,(Adapter_Add_Hashtag.ItemViewHolder)this.item,view);
    break;
   default:  Act_Main.onBannerClick((Act_Main) this.target,(Obj_Slider) this.item,view);
    break;
   }
  }
}
