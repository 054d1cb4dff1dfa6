package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;

import garvidor.companyapp.training.Component.Dialog_Description;

// Click listener of a submit button; kind selects the screen whose handler receives the click.
public final class SubmitClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog_Description target;

    public SubmitClickListener(Dialog_Description target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 8 is handled. Any other kind makes the click do nothing.
        switch (kind) {
            case 8:
                Dialog_Description.dispatchSubmitClick(target, view);
                break;
        }
    }
}
