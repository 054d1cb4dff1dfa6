/*
 * Forwards a row's click to a static handler, with the adapter and row position it was built with.
 * Only kind 12 goes to Adapter_Pay_Cafebazaar.dispatchItemClick.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter.Adapter_Pay_Cafebazaar;

// Click listener for a row of an adapter; kind 12 is the pay button of Adapter_Pay_Cafebazaar.
public final class AdapterItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Adapter_Pay_Cafebazaar adapter;
    public final int position;

    public AdapterItemClickListener(Adapter_Pay_Cafebazaar adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind ignores the click.
        if (kind == 12) {
            Adapter_Pay_Cafebazaar.dispatchItemClick(this.adapter, this.position, view);
        }
    }
}
