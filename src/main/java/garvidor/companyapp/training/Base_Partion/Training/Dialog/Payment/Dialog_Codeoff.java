/*
 * Shows the price passed in by the launching screen and, on a tap, sends the payment request with
 * the typed discount code. A successful answer carries a url, which is opened as a view intent
 * before this screen closes. Any other answer shows a message and keeps the screen, so the user
 * can change the code and try again. The request runs on an io thread and its answer is handled on
 * the main thread; onDestroy cancels anything still pending.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Pay_Online;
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

/**
 * Online payment of a file or course (extras uuid_value, product_uuid, price, type_param) with an
 * optional discount code: the backend answers with the payment gateway's url, opened in the browser.
 */
public class Dialog_Codeoff extends AppCompatActivity {
    /**
     * Filled by inject_codeoff in onCreate, before any click listener can call pay().
     */
    @Inject
    public RetrofitApiInterface injectedApi;

    private Context context;
    private TextView tvPay;
    private EditText etCode;
    private View pbLoading;
    /**
     * Read once from the launching intent and sent unchanged with every payment request. price is
     * also shown, formatted, in tvPrice.
     */
    private String uuid_value, product_uuid, price, type_param;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_codeoff);
        context = this;
        ((Global) getApplication()).getGitHubComponent().inject_codeoff(this);
        uuid_value = getIntent().getStringExtra("uuid_value");
        product_uuid = getIntent().getStringExtra("product_uuid");
        price = getIntent().getStringExtra("price");
        type_param = getIntent().getStringExtra("type_param");
        tvPay = findViewById(R.id.tvPay);
        etCode = findViewById(R.id.etCode);
        pbLoading = findViewById(R.id.pbLoading);
        Number_Formater_Aln number_formater_aln = new Number_Formater_Aln();
        ((TextView) findViewById(R.id.tvPrice)).setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(price)) + " تومان");
        tvPay.setOnClickListener(v -> pay());
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
    }

    private void pay() {
        pbLoading.setVisibility(View.VISIBLE);
        // Disabling the trigger stops duplicate payment requests while one is pending; onNext and
        // onError both turn it back on.
        tvPay.setEnabled(false);
        // The discount code is sent as typed, untrimmed and possibly empty; the last argument is
        // the fixed value 27.
        injectedApi.Pay_Online(uuid_value, product_uuid, price, type_param, etCode.getText().toString(), 27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Pay_Online>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Pay_Online> response) {
                        pbLoading.setVisibility(View.GONE);
                        tvPay.setEnabled(true);
                        // Only a 200 answer with status 1 opens the returned url with ACTION_VIEW.
                        // The platform hands it to an app that can show it, such as a browser, and
                        // then this screen closes.
                        if (response.code() == 200 && response.body().getStatus() == 1) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getUrl())));
                            finish();
                        } else if (response.code() == 200) {
                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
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
        // dispose, unlike clear, leaves the container unusable afterwards. That does not matter
        // here because the screen is ending, and any pending request is cancelled.
        disposable.dispose();
        super.onDestroy();
    }
}
