/*
 * Connects each view field of Adapter_List_PlayerFilePro.ItemViewHolder to its view in the row
 * layout by resource id, and detaches them again. The constructor fills all ten fields from the
 * source view. unbind() sets them back to null and can run only once per instance.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Indicator;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

/**
 * Holds the holder until unbind() so that the fields can be cleared on it.
 */
public class Adapter_List_PlayerFilePro$ItemViewHolder_ViewBinding implements Unbinder {
  private Adapter_List_PlayerFilePro.ItemViewHolder target;

  @UiThread
  public Adapter_List_PlayerFilePro$ItemViewHolder_ViewBinding(
      Adapter_List_PlayerFilePro.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the result to the given class.
    // The quoted field text is used in the error when the view is missing or of the wrong type.
    target.ll_Item = Utils.findRequiredViewAsType(source, R.id.ll_Item, "field 'll_Item'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvtrain_name = Utils.findRequiredViewAsType(source, R.id.tvtrain_name, "field 'tvtrain_name'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // The fields h_line and llDes are plain Views, so they are found without a cast.
    target.h_line = Utils.findRequiredView(source, R.id.view, "field 'h_line'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", Indicator.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", RichText.class);
    target.tv_more_desc = Utils.findRequiredViewAsType(source, R.id.tv_more_desc, "field 'tv_more_desc'", CustomTextView.class);
    target.llDes = Utils.findRequiredView(source, R.id.llDes, "field 'llDes'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_List_PlayerFilePro.ItemViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind() call hits this check
    // and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_Item = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvtrain_name = null;
    target.iv_img = null;
    target.h_line = null;
    target.indicator = null;
    target.tv_desc = null;
    target.tv_more_desc = null;
    target.llDes = null;
  }
}
