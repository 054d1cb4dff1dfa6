/*
 * Routes a click on a list row to one of twelve static handlers on Adapter_List_File_New, passing
 * the adapter, the stored row position and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.view.View;

// Click listener for a list position; kind selects the adapter handler.
public final class PositionClickListener implements View.OnClickListener{
    public final int kind;
    public final Adapter_List_File_New adapter;
    /**
     * Fixed at construction; the handler receives this value as it was then, not the row's
     * position at click time.
     */
    public final int position;
    public PositionClickListener(Adapter_List_File_New adapter,int position,int kind){
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;

    }

    @Override public final void  onClick(View view){
   // Kinds 0 through 10 each map to one handler. A kind of 11 or more, or a negative kind, reaches
   // onDownloadClick, so a new case must be given its own number ahead of the default.
   switch(kind){
     case 0:  Adapter_List_File_New.onLockItemClick(this.adapter,this.position,view);
    break;
       case 1: Adapter_List_File_New.onDeleteClick(this.adapter,this.position,view);
        break;
       case 2: Adapter_List_File_New.onBuyButtonClick(this.adapter,this.position,view);
        break;
       case 3: Adapter_List_File_New.onBuyRowClick(this.adapter,this.position,view);
        break;
       case 4: Adapter_List_File_New.onRowTap(this.adapter,this.position,view);
        break;
       case 5: Adapter_List_File_New.onOnlineClickLock(this.adapter,this.position,view);
        break;
       case 6: Adapter_List_File_New.onFreeRowClick(this.adapter,this.position,view);
        break;
       case 7: Adapter_List_File_New.onBuyPayClick(this.adapter,this.position,view);
        break;
       case 8: Adapter_List_File_New.onVoiceClick(this.adapter,this.position,view);
        break;
       case 9: Adapter_List_File_New.onOnlinePlayClick(this.adapter,this.position,view);
        break;
       case 10: Adapter_List_File_New.onDownloadTap(this.adapter,this.position,view);
        break;
   default: Adapter_List_File_New.onDownloadClick(this.adapter,this.position,view);
    break;
   }
  }
}
