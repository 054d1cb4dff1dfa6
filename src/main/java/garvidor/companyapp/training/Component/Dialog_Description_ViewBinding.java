/*
 * Binds Dialog_Description's views by id into its public fields, failing at once if any required
 * view is missing or has the wrong type. It also wires ivClose to target.ivClose through a
 * debouncing listener. unbind reverses this and may run only once; a second call throws
 * IllegalStateException.
 */
package garvidor.companyapp.training.Component;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.R;

public class Dialog_Description_ViewBinding implements Unbinder {
  private Dialog_Description target;

  private View ivCloseView;

  @UiThread
  public Dialog_Description_ViewBinding(Dialog_Description target) {
    // Views are looked up from the window's decor view, so the target's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Dialog_Description_ViewBinding(final Dialog_Description target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'ivClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Dialog_Description target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.webView = null;
    target.llLoading = null;
    target.tv_submit = null;

    // The anonymous listener captures the target, so detaching it drops that reference.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
