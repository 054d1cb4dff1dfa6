/*
 * An activity sized as a full-width window only as tall as its content. It loads the "des" intent
 * extra into a WebView through ProviderWebView, passing llLoading along with it. Touches outside
 * the window do not close it. It finishes from the ivClose button, and the submit button's path
 * through onSubmitClicked and initSubmit also ends in finish().
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.SubmitClickListener;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.R;

public class Dialog_Description extends AppCompatActivity {

    private Context contInst;
    @BindView(R.id.llLoading)
    public LinearLayout llLoading;
    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.tv_submit)
    public TextView tv_submit;

    @OnClick(R.id.ivClose)
    public void ivClose() {
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_description);

        // Set after setContentView so the window takes the full width but only the height its
        // content needs.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(false);

        this.contInst = this;
        // initAction uses the bound views, so binding must happen before it runs.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        initAction();
    }

    private void initAction() {
        // getExtras() must be non-null, so the starting intent has to carry extras. A missing
        // "des" key yields an empty string.
        String text = getIntent().getExtras().getString("des", "");
        new ProviderWebView(contInst, webView, text, llLoading);

        tv_submit.setText("بستن");
        // SubmitClickListener is given this activity and 8. Submit handling then runs through
        // dispatchSubmitClick and ends in finish().
        tv_submit.setOnClickListener(new SubmitClickListener(this,8));
    }

    private void initSubmit() {
        finish();
    }

    // Entry point used by the submit button's click listener
    public static void dispatchSubmitClick(Dialog_Description description, View view) {
        description.onSubmitClicked(view);
    }

    private void onSubmitClicked(View view) {
        initSubmit();
    }

}
