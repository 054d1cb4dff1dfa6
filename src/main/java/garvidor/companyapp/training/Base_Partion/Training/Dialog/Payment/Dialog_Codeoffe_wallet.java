/*
 * Works in one of two modes, chosen once in onCreate by a global flag. In the wallet mode it shows
 * the price and, on a tap, sends a wallet payment with the typed discount code, closing only when
 * the server reports status 1. In the store mode it hides the wallet block, loads the charge
 * packages into a list and buys a tapped package through the store. Both modes load over the
 * injected Retrofit interface on an io thread and handle the answer on the main thread, and
 * onDestroy cancels every pending request.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Adapter.Adapter_Pay_Cafebazaar;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Pay_Cafebazaar;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import standin.store.StoreStandIn;

/**
 * Pays a file or course from the user's wallet (extras uuid_value, product_uuid, price, type_param).
 * In the store flavour it lists the store's wallet charge packages instead, bought through the store.
 */
public class Dialog_Codeoffe_wallet extends AppCompatActivity {
    /**
     * Filled by inject_wallet in onCreate, before getPackages or pay can run.
     */
    @Inject
    public RetrofitApiInterface injectedApi;

    private Context context;
    private TextView tvPay;
    private EditText etCode;
    private View pbLoading;
    /**
     * Created only in the store mode and null otherwise; getPackages writes into it.
     */
    private Adapter_Pay_Cafebazaar adapter;
    /**
     * Read from the intent in both modes but sent only by pay(), which runs only in the wallet
     * mode.
     */
    private String uuid_value, product_uuid, price, type_param;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_codeoffe_wallet);
        context = this;
        ((Global) getApplication()).getGitHubComponent().inject_wallet(this);
        uuid_value = getIntent().getStringExtra("uuid_value");
        product_uuid = getIntent().getStringExtra("product_uuid");
        price = getIntent().getStringExtra("price");
        type_param = getIntent().getStringExtra("type_param");
        tvPay = findViewById(R.id.tvPay);
        etCode = findViewById(R.id.etCode);
        pbLoading = findViewById(R.id.pbLoading);
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
        // Global.cafebazaar equal to "product" selects the store mode. In that mode tvPay gets no
        // listener, so pay() never runs there.
        if ("product".equals(Global.cafebazaar)) {
            findViewById(R.id.llWallet).setVisibility(View.GONE);
            RecyclerView rvPackages = findViewById(R.id.rvPackages);
            rvPackages.setVisibility(View.VISIBLE);
            adapter = new Adapter_Pay_Cafebazaar(context);
            // Buying is enabled or disabled by the store connect call's result, read once at
            // creation.
            adapter.setBuyAvailable(StoreStandIn.connect());
            // A tap buys the package by its title. The callback always toasts the store's message
            // but closes the screen only when paid is true.
            adapter.setClick((position, item) -> StoreStandIn.purchase(item.getTitle(), (paid, message) -> {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if (paid) {
                    finish();
                }
            }));
            rvPackages.setLayoutManager(new LinearLayoutManager(context));
            rvPackages.setAdapter(adapter);
            // Called only after the adapter is attached, because onNext writes the loaded packages
            // into it.
            getPackages();
        } else {
            Number_Formater_Aln number_formater_aln = new Number_Formater_Aln();
            ((TextView) findViewById(R.id.tvPrice)).setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(price)) + " تومان");
            tvPay.setOnClickListener(v -> pay());
        }
    }

    private void getPackages() {
        pbLoading.setVisibility(View.VISIBLE);
        // Both arguments are sent as fixed values, 0 and 27.
        injectedApi.Get_Store_Packages(0, 27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Pay_Cafebazaar>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Pay_Cafebazaar> response) {
                        pbLoading.setVisibility(View.GONE);
                        // Any 200 answer replaces the package list, since no status field is
                        // checked here. A list that already exists stays as it is on failure.
                        if (response.code() == 200) {
                            adapter.setData(response.body().getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        pbLoading.setVisibility(View.GONE);
                        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void pay() {
        pbLoading.setVisibility(View.VISIBLE);
        // Disabling the trigger stops a second wallet payment while one is pending; onNext and
        // onError both turn it back on.
        tvPay.setEnabled(false);
        // The discount code from etCode is sent as typed, even when empty.
        injectedApi.Pay_Wallet(uuid_value, product_uuid, price, type_param, etCode.getText().toString(), 27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        pbLoading.setVisibility(View.GONE);
                        tvPay.setEnabled(true);
                        // Unlike the online payment dialog, every 200 answer toasts msg. Only
                        // status 1 also closes the screen, so after any other status the user can
                        // retry.
                        if (response.code() == 200) {
                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            if (response.body().getStatus() == 1) {
                                finish();
                            }
                        } else {
                            Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        pbLoading.setVisibility(View.GONE);
                        tvPay.setEnabled(true);
                        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the package load or payment still in flight. dispose leaves the container
        // unusable, which is fine because the screen is ending.
        disposable.dispose();
        super.onDestroy();
    }
}
