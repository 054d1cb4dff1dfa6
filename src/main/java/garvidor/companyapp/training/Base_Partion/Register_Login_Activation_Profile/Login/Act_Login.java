/*
 * Signs a user in from the mobile and password fields. A tap on the login text sends one request
 * through the injected Retrofit interface, with the progress bar shown until it answers. The call
 * runs on an io thread and its answer is handled on the main thread; onDestroy drops any pending
 * call.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sign-in with mobile number and password. On success the user's uuid and api token are stored
 * (ClsSharedPreference.createLoginSession) and the screen closes; otherwise the server's message
 * is shown and the screen stays.
 */
public class Act_Login extends AppCompatActivity {
    /**
     * Filled by the component's inject_login call in onCreate and null until then, so no request
     * can be sent before that call.
     */
    @Inject
    RetrofitApiInterface retrofitApi;
    private EditText et_mobile, et_password;
    private TextView tv_login;
    private ProgressBar pb_login;
    private ClsSharedPreference sharedPreference;
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ((Global) getApplication()).getGitHubComponent().inject_login(this);
        sharedPreference = new ClsSharedPreference(this);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        tv_login = findViewById(R.id.tv_login);
        pb_login = findViewById(R.id.pb_login);
        tv_login.setOnClickListener(v -> login());
    }

    private void login() {
        pb_login.setVisibility(View.VISIBLE);
        // Disabling the trigger stops a second tap from starting a parallel request; both the
        // success path and the error path turn it back on.
        tv_login.setEnabled(false);
        // The mobile number is trimmed but the password is sent exactly as typed. The last
        // argument is always the fixed value 27.
        disposable.add(retrofitApi.Login(et_mobile.getText().toString().trim(), et_password.getText().toString(), 27)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    pb_login.setVisibility(View.GONE);
                    tv_login.setEnabled(true);
                    // A 200 answer with status 1 logs in. A 200 answer with any other status, for
                    // example status 0 with a msg, only toasts that msg and keeps the screen. Any
                    // other HTTP code shows the generic failure text.
                    if (response.code() == 200 && response.body().getStatus() == 1) {
                        sharedPreference.createLoginSession(response.body().getUuid(), response.body().getApi_token());
                        finish();
                    } else if (response.code() == 200) {
                        Toast.makeText(this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    pb_login.setVisibility(View.GONE);
                    tv_login.setEnabled(true);
                    Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy cancels a request still in flight, so its callbacks
        // cannot touch the views of a finished screen.
        disposable.clear();
        super.onDestroy();
    }
}
