/*
 * A dialog on the comp_dialog_custom layout with a title, a message, and OK and cancel buttons.
 * Its window background is made transparent so only the layout's own look shows. The constructors
 * differ in whether cl_close_download is shown and which buttons get listeners. Where a null
 * listener is handled, it falls back to defaultClickListener, which only dismisses the dialog. The
 * setters change the texts, and setOnClickDialog_Custom rebinds both button listeners after
 * construction.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import garvidor.companyapp.training.R;

public class Dialog_Custom extends Dialog {

    public static final int ICON_WARNING = 1;
    public static final int ICON_WARNING_RED = 2;
    public static final int ICON_QUESTION = 3;
    public static final int ICON_INFO = 4;


    @BindView(R.id.tvDialogc_title)
    public TextView tvTitle;
    @BindView(R.id.tvDialogc_desc)
    public TextView tvMessage;
    @BindView(R.id.btn_dialog_ok)
    public TextView btnOk;
    @BindView(R.id.cl_close_download)
    public ConstraintLayout cl_close_download;
    @BindView(R.id.btn_dialog_cancel)
    public TextView btnCancel;

    public Dialog dialog;

    public Dialog_Custom(Context context, View.OnClickListener onClickOk, int icon) {
        super(context);

        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comp_dialog_custom);
        // Binding must happen before any use of the bound views below, or those fields are still
        // null.
        ButterKnife.bind(this);

        // defaultClickListener dismisses through this field, so it has to be set before any click
        // can arrive.
        this.dialog = this;
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.cl_close_download.setVisibility(View.GONE);
        // getMessage reads the view's current text, so this writes back the text the layout
        // already holds.
        this.tvMessage.setText(getMessage());

        btnOk.setCompoundDrawables(null, null, null, null);
        btnOk.setGravity(Gravity.CENTER_HORIZONTAL);

        // Field initializers run before the constructor body, so defaultClickListener already
        // exists here. A null onClickOk therefore gives an OK button that only dismisses.
        btnOk.setOnClickListener(onClickOk == null ? defaultClickListener : onClickOk);
    }

    public Dialog_Custom(Context context, View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comp_dialog_custom);
        ButterKnife.bind(this);

        this.dialog = this;
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.cl_close_download.setVisibility(View.VISIBLE);
        this.tvMessage.setText(getMessage());
        this.tvTitle.setText(getTitle());

        // Unlike the cancel button, OK is not defaulted, so passing null here leaves OK without a
        // listener.
        this.btnOk.setOnClickListener(onClickOk);
        this.btnCancel.setOnClickListener(onClickCancel == null ? defaultClickListener : onClickCancel);
    }

    /**
     * This constructor binds no button listeners; call setOnClickDialog_Custom afterwards to wire
     * them.
     */
    public Dialog_Custom(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comp_dialog_custom);
        ButterKnife.bind(this);

        this.dialog = this;
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.cl_close_download.setVisibility(View.VISIBLE);
        this.tvMessage.setText(getMessage());
        this.tvTitle.setText(getTitle());
    }

    public void init() {
    }

    public String getMessage() {
        return tvMessage.getText().toString();
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };

    public void setMessag(String message) {
        this.tvMessage.setText(message);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setOkText(String message) {
        this.btnOk.setText(message);
    }

    public void setCancelText(String message) {
        this.btnCancel.setText(message);
    }

    public void setIcon(int iconType) {
    }

    /**
     * Replaces the listeners on both buttons with the same defaulting as the two-listener
     * constructor: cancel falls back to dismiss, OK does not.
     */
    public void setOnClickDialog_Custom(final View.OnClickListener onClickOk_, final View.OnClickListener onClickCancel_) {

        btnOk.setOnClickListener(onClickOk_);
        btnCancel.setOnClickListener(onClickCancel_ == null ? defaultClickListener : onClickCancel_);
    }

}
