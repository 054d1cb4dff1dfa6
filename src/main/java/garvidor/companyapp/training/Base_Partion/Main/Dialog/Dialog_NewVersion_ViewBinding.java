/*
 * Holds ButterKnife's view binding for Dialog_NewVersion: ButterKnife.bind in the activity's
 * onCreate finds this class by name and builds it against the window's decor view. The constructor
 * looks up each required view, stores it in the activity's field, keeps its own reference and
 * attaches a click listener that calls the matching activity method. unbind reverses this by
 * clearing the activity's fields and every listener, and a second call throws.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how unbind detects a repeated call.
     */
    private Dialog_NewVersion target;
    /**
     * Own references kept so that unbind can detach listeners, including from the decline button,
     * which has no field in the activity.
     */
    private View viewTvGetAppCafebazaar;
    private View viewTvGetApp;
    private View viewTvGetAppExplorer;
    private View viewTvNotdl;

    @UiThread
    public Dialog_NewVersion_ViewBinding(Dialog_NewVersion dialog_NewVersion) {
        // Using the decor view lets the lookups search the whole window content.
        this(dialog_NewVersion, dialog_NewVersion.getWindow().getDecorView());
    }

    @UiThread
    public Dialog_NewVersion_ViewBinding(final Dialog_NewVersion dialog_NewVersion, View view) {
        this.target = dialog_NewVersion;
        // findRequiredView throws, quoting the given description, when the id is missing from the
        // layout, so a layout without these ids fails at bind time rather than on first use.
        dialog_NewVersion.tvUpdate = Utils.findRequiredViewAsType(view, R.id.tvUpdate, "field 'tvUpdate'", RichText.class);
        View tvGetAppView = Utils.findRequiredView(view, R.id.tvGetApp, "field 'tvGetApp' and method 'tvGetApp'");
        dialog_NewVersion.tvGetApp = tvGetAppView;
        this.viewTvGetApp = tvGetAppView;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being handled, so a quick double tap does not start two downloads.
        tvGetAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog_NewVersion.tvGetApp();
            }
        });
        View tvGetAppExplorerView = Utils.findRequiredView(view, R.id.tvGetApp_explorer, "field 'tvGetApp_explorer' and method 'tvGetApp_explorer'");
        dialog_NewVersion.tvGetApp_explorer = tvGetAppExplorerView;
        this.viewTvGetAppExplorer = tvGetAppExplorerView;
        tvGetAppExplorerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog_NewVersion.tvGetApp_explorer();
            }
        });
        View tvGetAppCafebazaarView = Utils.findRequiredView(view, R.id.tvGetApp_cafebazaar, "field 'tvGetApp_cafebazaar' and method 'tvGetApp_cafebazaar'");
        dialog_NewVersion.tvGetApp_cafebazaar = tvGetAppCafebazaarView;
        this.viewTvGetAppCafebazaar = tvGetAppCafebazaarView;
        tvGetAppCafebazaarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog_NewVersion.tvGetApp_cafebazaar();
            }
        });
        // Only a listener is bound here, because the activity has no field for this view.
        View tvNotdlView = Utils.findRequiredView(view, R.id.tvNotdl, "method 'tvNotdl'");
        this.viewTvNotdl = tvNotdlView;
        tvNotdlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog_NewVersion.tvNotdl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Dialog_NewVersion dialog_NewVersion = this.target;
        if (dialog_NewVersion != null) {
            // Cleared before anything else, so that a later unbind takes the throwing path.
            this.target = null;
            dialog_NewVersion.tvUpdate = null;
            dialog_NewVersion.tvGetApp = null;
            dialog_NewVersion.tvGetApp_explorer = null;
            dialog_NewVersion.tvGetApp_cafebazaar = null;
            this.viewTvGetApp.setOnClickListener(null);
            this.viewTvGetApp = null;
            this.viewTvGetAppExplorer.setOnClickListener(null);
            this.viewTvGetAppExplorer = null;
            this.viewTvGetAppCafebazaar.setOnClickListener(null);
            this.viewTvGetAppCafebazaar = null;
            this.viewTvNotdl.setOnClickListener(null);
            this.viewTvNotdl = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
