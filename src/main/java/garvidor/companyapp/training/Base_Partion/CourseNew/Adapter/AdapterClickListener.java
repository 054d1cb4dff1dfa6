/*
 * Forwards a click to one of three static handlers on Adapter_List_File_New, passing along the
 * adapter captured at construction and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.view.View;

// Click listener bound to the adapter; kind selects the handler.
public final class AdapterClickListener implements View.OnClickListener{
    public final int kind;
    public final Adapter_List_File_New adapter;

    public AdapterClickListener(Adapter_List_File_New adapter,int kind){
        this.kind = kind;
        this.adapter = adapter;

    }

    @Override public final void  onClick(View view){
   // Only 0 and 1 are matched; every other kind value, negative ones included, reaches
   // onStopServiceCancel.
   switch(kind){
     case 0: Adapter_List_File_New.onLoginClick(this.adapter,view);
        break;
     case 1:  Adapter_List_File_New.onDeleteCancel(this.adapter,view);
    break;
   default: Adapter_List_File_New.onStopServiceCancel(this.adapter,view);
    break;
   }
  }
}
